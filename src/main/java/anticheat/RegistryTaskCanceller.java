/*
 * Runnable that empties the given TaskRegistry's entries, then cancels the Bukkit task whose id
 * that registry holds.
 */
package anticheat;

import org.bukkit.Bukkit;

final class RegistryTaskCanceller implements Runnable {
   private TaskRegistry owner;

   RegistryTaskCanceller(TaskRegistry owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      TaskRegistry.getEntries(this.owner).clear();
      Bukkit.getScheduler().cancelTask(this.owner.taskId);
   }
}
