/*
 * Holds an index, count and timestamp, tied to the PlayerManager passed at construction.
 */
package anticheat;

final class EntryInfo {

   int index;
   int count;
   long timestamp;
   private PlayerManager owner;


   EntryInfo(PlayerManager owner, int index, int count, long timestamp) {
      this.owner = owner;
      this.index = index;
      this.count = count;
      this.timestamp = timestamp;
   }
}
