/*
 * Three int counters held for an owner, all zero at construction.
 */
package anticheat;

final class TickCounters {
   private Owner owner;
   int lagTicks;
   int skipped;
   int total;

   TickCounters(Owner owner) {
      this.owner = owner;
      this.lagTicks = 0;
      this.skipped = 0;
      this.total = 0;
   }
}
