package anticheat;

import org.bukkit.Bukkit;

final class TaskCanceler implements Runnable {
   private TaskRegistry owner;

   TaskCanceler(TaskRegistry owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      TaskRegistry registry = this.owner;
      // The registry's entries are cleared before its timer task is cancelled.
      TaskRegistry.getEntries(registry).clear();
      Bukkit.getScheduler().cancelTask(this.owner.taskId);
   }
}
