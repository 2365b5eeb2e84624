package anticheat;

import org.bukkit.Location;

final class Snapshot {
    private Owner3 owner;
    
    Location location;
    
    long time;
    
    boolean flagged;
    
    /**
     * The timestamp argument is ignored, so time always starts at zero.
     */
    public Snapshot(Owner3 owner, boolean flagged, Location location, long timestamp) {
      this.owner = owner;
      this.flagged = flagged;
      this.location = location;
      this.time = 0L;
    }
  }
