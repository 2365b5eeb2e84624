/*
 * Keeps Formatter entries tied to players and finds or removes them by player identity. When the
 * Check flags are off, each scan also drops entries whose player has gone offline, so lookups
 * double as cleanup.
 */
package anticheat;

import java.util.ArrayList;
import java.util.Iterator;

import org.bukkit.entity.Player;

public final class PlayerRegistry {

   /**
    * Kept in insertion order with duplicates allowed, so findEntry returns the earliest match.
    */
   private ArrayList<Formatter> entries = new ArrayList<>();


   public final void addEntry(Formatter entry) {
      this.entries.add(entry);
   }

   /**
    * Players are compared by reference (==), not equals.
    */
   private void removeEntries(Player player) {
      Iterator<Formatter> iterator = this.entries.iterator();

      while(iterator.hasNext()) {
         Formatter entry = iterator.next();
         Player entryPlayer = entry.getPlayer();
         if(!Check.verbose && !Check.debugMode) {
            // Removal goes through the iterator so the list can shrink mid-loop without a
            // ConcurrentModificationException.
            if(!entryPlayer.isOnline()) {
               iterator.remove();
               continue;
            }

            entryPlayer = entry.getPlayer();
         }

         if(entryPlayer == player) {
            iterator.remove();
         }

         // In debug mode only the first entry is examined.
         if(Check.debugMode) {
            break;
         }
      }

   }

   private boolean containsPlayer(Player player) {
      Iterator<Formatter> iterator = this.entries.iterator();

      while(iterator.hasNext()) {
         Formatter entry = iterator.next();
         Player entryPlayer = entry.getPlayer();
         if(!Check.verbose && !Check.debugMode) {
            boolean online = entryPlayer.isOnline();
            if(Check.debugMode) {
               return online;
            }

            if(!online) {
               iterator.remove();
            }

            entryPlayer = entry.getPlayer();
         }

         if(entryPlayer == player) {
            return true;
         }

         if(Check.debugMode) {
            break;
         }
      }

      return false;
   }

   /**
    * Returns the first entry whose player is the same object as the argument, or null if none
    * matches or the list is empty.
    */
   public final Formatter findEntry(Player player) {
      Iterator<Formatter> iterator = this.entries.iterator();

      while(iterator.hasNext()) {
         Formatter entry = iterator.next();
         Player entryPlayer = entry.getPlayer();
         if(!Check.verbose) {
            if(!entryPlayer.isOnline()) {
               // The entry is removed but still compared below, so it can be returned.
               iterator.remove();
            }

            if(Check.verbose) {
               return entry;
            }

            entryPlayer = entry.getPlayer();
         }

         if(entryPlayer == player) {
            return entry;
         }

         if(Check.verbose) {
            return null;
         }
      }

      return null;
   }
}
