package anticheat;

import java.util.ArrayList;

/**
 * Per-owner record with an entry list that starts empty and a timestamp that starts at zero.
 */
final class Tracker {
    private Owner owner;
    
    private ArrayList entries;
    
    long timestamp;
    
    Tracker(Owner owner) {
      this.owner = owner;
      this.timestamp = 0L;
      this.entries = new ArrayList();
    }

    /**
     * Returns the live list, so changes made by callers are visible in the tracker.
     */
    static ArrayList getEntries(Tracker tracker) {
      return tracker.entries;
    }
  }
