package anticheat;

import java.util.ArrayList;

/**
 * Count, score and items for one owner. The score always starts at 0.
 */
final class Bucket {
    private Owner2 owner;
    
    int count;
    
    float score;
    
    ArrayList items;
    
    /**
     * Stores the caller's list itself, so later changes to it show up here.
     */
    Bucket(Owner2 owner, int count, ArrayList items) {
      this.owner = owner;
      this.score = 0.0F;
      this.count = count;
      this.items = items;
    }
  }
