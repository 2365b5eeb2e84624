/* Stand-in of the Minecraft server (Bukkit API) for building and running the plug-in here; not a server. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

/** Timer tasks run as the stand-in server ticks; asynchronous ones run on the same thread. */
public class BukkitScheduler {
    private static final class Task {
        final Runnable runnable;
        final long period;
        long next;

        Task(Runnable runnable, long next, long period) {
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }
    }

    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private long currentTick;
    private int nextId = 1;

    public int runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        tasks.put(nextId, new Task(task, currentTick + Math.max(delay, 1), Math.max(period, 1)));
        return nextId++;
    }

    public int runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        return runTaskTimer(plugin, task, delay, period);
    }

    public void cancelTask(int id) {
        tasks.remove(id);
    }

    public int getPendingTaskCount() {
        return tasks.size();
    }

    /** One server tick: runs each task that is due. */
    public void tick() {
        currentTick++;
        for (Task task : new ArrayList<>(tasks.values())) {
            if (task.next <= currentTick && tasks.containsValue(task)) {
                task.next += task.period;
                // A throwing task stops this tick here; Bukkit logs it and runs the rest.
                task.runnable.run();
            }
        }
    }
}
