package anticheat;

import java.util.ArrayList;
import java.util.Iterator;

import org.bukkit.entity.Player;

public final class PlayerRegistry {

   private ArrayList entries = new ArrayList();


   public final void addEntry(Formatter entry) {
      this.entries.add(entry);
   }

   private void removeEntries(Player player) {
      boolean verbose = Check.verbose;
      boolean debugMode = Check.debugMode;
      Iterator iterator = this.entries.iterator();

      while(iterator.hasNext()) {
         Formatter entry = (Formatter)iterator.next();
         Player entryPlayer = entry.getPlayer();
         if(!verbose && !debugMode) {
            if(!entryPlayer.isOnline()) {
               iterator.remove();
               continue;
            }

            entryPlayer = entry.getPlayer();
         }

         if(entryPlayer == player) {
            iterator.remove();
         }

         if(debugMode) {
            break;
         }
      }

   }

   private boolean containsPlayer(Player player) {
      boolean verbose = Check.verbose;
      boolean debugMode = Check.debugMode;
      Iterator iterator = this.entries.iterator();

      while(iterator.hasNext()) {
         Formatter entry = (Formatter)iterator.next();
         Player entryPlayer = entry.getPlayer();
         if(!verbose && !debugMode) {
            boolean online = entryPlayer.isOnline();
            if(debugMode) {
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

         if(debugMode) {
            break;
         }
      }

      return false;
   }

   public final Formatter findEntry(Player player) {
      boolean verbose = Check.verbose;
      Iterator iterator = this.entries.iterator();

      while(iterator.hasNext()) {
         Formatter entry = (Formatter)iterator.next();
         Player entryPlayer = entry.getPlayer();
         if(!verbose) {
            if(!entryPlayer.isOnline()) {
               iterator.remove();
            }

            if(verbose) {
               return entry;
            }

            entryPlayer = entry.getPlayer();
         }

         if(entryPlayer == player) {
            return entry;
         }

         if(verbose) {
            return null;
         }
      }

      return null;
   }
}
