/*
 * Keeps a TPS estimate in Main.tpsMonitor and rolls per-service counters in PlayerUtil.services
 * through three repeating Bukkit tasks. updateTps runs on the main thread each tick, updates the
 * estimate, then calls each check's onTick; advanceTick runs asynchronously every 20 ticks, and
 * resetStates runs asynchronously every tick.
 */
package anticheat;

import java.util.Iterator;

import me.ralrira.pac.Main;

import org.bukkit.Bukkit;

public final class TpsScheduler {
   public   TpsScheduler()
   {
      Bukkit.getScheduler().runTaskTimerAsynchronously(Main.getInstance(), TpsScheduler::advanceTick, 20L, 20L);
      Bukkit.getScheduler().runTaskTimerAsynchronously(Main.getInstance(), TpsScheduler::resetStates, 1L, 1L);
      Bukkit.getScheduler().runTaskTimer(Main.getInstance(), TpsScheduler::updateTps, 1L, 1L);
   }

   private static void updateTps() {
      boolean measure;
      // In verbose or debug mode a measurement is taken on every call once lastMeasure is
      // non-negative, instead of after ten counted calls.
      if(Check.verbose || Check.debugMode) {
         measure = Main.tpsMonitor.lastMeasure >= 0L;
      } else if(Main.tpsMonitor.lastMeasure == 0L) {
         Main.tpsMonitor.lastMeasure = System.currentTimeMillis();
         Main.tpsMonitor.ticks = 0.0D;
         measure = false;
      } else {
         Main.tpsMonitor.ticks = Main.tpsMonitor.ticks + 1.0D;
         measure = Main.tpsMonitor.ticks >= 10.0D;
      }

      if(measure) {
         // ticks per second derived from the time passed since the last measurement
         double tps = (System.currentTimeMillis() - Main.tpsMonitor.lastMeasure) / 500.0D;
         // Example: 1000 ms elapsed gives 2, then 20 / 2 = 10 TPS; 500 ms, the time of ten 50 ms
         // ticks, gives exactly 20.
         tps = 20.0D / tps;
         boolean store = true;
         if(Check.debugMode) {
            // Debug mode keeps readings of 20 or more, including infinity from zero elapsed time,
            // and turns every other reading into 0.5.
            if(!(tps >= 20.0D)) {
               tps = 0.5D;
            }
         } else if(tps > 20.0D) {
            // Readings above 20 come from ticks that ran early and are capped at 20.
            tps = 20.0D;
            // In verbose mode a capped reading is computed but not stored, and ticks keeps
            // counting.
            store = !Check.verbose;
         } else if(tps < 0.5D) {
            // Reached when more than 20 seconds have passed since the last measurement.
            tps = 0.5D;
         }

         if(store) {
            Main.tpsMonitor.ticks = 0.0D;
            Main.tpsMonitor.tps = tps;
         }
         // The baseline moves forward even when the reading was not stored.
         Main.tpsMonitor.lastMeasure = System.currentTimeMillis();
      }

      for(Check check : Main.checkManager.checks) {
         check.onTick();
         if(Check.debugMode) {
            break;
         }
      }
   }

   /**
    * Schedules the same three tasks as the constructor, and each call adds another set.
    */
   private static void scheduleTasks() {
      Bukkit.getScheduler().runTaskTimerAsynchronously(Main.getInstance(), TpsScheduler::advanceTick, 20L, 20L);
      Bukkit.getScheduler().runTaskTimerAsynchronously(Main.getInstance(), TpsScheduler::resetStates, 1L, 1L);
      Bukkit.getScheduler().runTaskTimer(Main.getInstance(), TpsScheduler::updateTps, 1L, 1L);
   }

   private static void resetStates() {
      Iterator<CheckService> iterator = PlayerUtil.services.iterator();
      while(iterator.hasNext()) {
    	  CheckService cs = iterator.next();
    	  cs.tickCounter = 0;
      }
   }

   /**
    * Shifts each service's current counts into the previous fields, then lowers tickCounter and
    * cooldown by one, never below zero.
    */
   private static void advanceTick() {
      for(CheckService cs : PlayerUtil.services) {
         cs.previousCount = cs.currentCount;
         cs.currentCount = 0;
         cs.previousSecondaryCount = cs.currentSecondaryCount;
         cs.currentSecondaryCount = 0;
         cs.tickCounter = cs.tickCounter - 1;
         if(cs.tickCounter < 0) {
            cs.tickCounter = 0;
         }

         cs.cooldown = cs.cooldown - 1;
         if(cs.cooldown < 0) {
            cs.cooldown = 0;
         }
      }

   }
}
