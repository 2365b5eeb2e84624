/*
 * A Runnable that clears the given Formatter's cache and then cancels the Bukkit task whose id
 * that Formatter holds.
 */
package anticheat;

import org.bukkit.Bukkit;

final class TaskCanceller implements Runnable
{
    private Formatter parent;
    
    TaskCanceller(final Formatter parent) {
        this.parent = parent;
    }
    
    @Override
    public final void run() {
        Formatter.getCache(this.parent).clear();
        Bukkit.getScheduler().cancelTask(Formatter.getTaskId(this.parent));
    }
}
