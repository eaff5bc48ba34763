// Stand-in for the Paper/Bukkit server API: runs repeating tasks as the server's ticks pass.
package org.bukkit.scheduler;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    /** Each task with the tick it is next due at and its period. */
    private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
    private long currentTick;

    /** Runs task delay ticks from now, then every period ticks; returns the task's id. */
    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.put(task, new long[] {currentTick + delay, period});
        return tasks.size();
    }

    /** The next tick: each task that is due runs. */
    public void tick() {
        currentTick++;
        tasks.forEach((task, timing) -> {
            if (timing[0] <= currentTick) {
                timing[0] += timing[1];
                task.run();
            }
        });
    }
}
