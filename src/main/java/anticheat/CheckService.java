package anticheat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ralrira.pac.api.event.PlayerViolationEvent;
import me.ralrira.pac.api.utils.Attribute;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * One player's check data and violation levels.
 */
public final class CheckService {
    /**
     * How many move samples are kept.
     */
    static final int HISTORY = 20;

    final Player player;
    /**
     * Holds the oldest sample first and at most HISTORY entries. addMove drops index 0 when a 21st
     * arrives.
     */
    public final List<MoveSample> moveHistory = new ArrayList<>();
    public final Map<Integer, Long> hitTimes = new HashMap<>();
    public long lastUseTime;
    public boolean swinging;
    public int clickCount;
    /**
     * Arm swings and moves in the current second, and in the second before.
     */
    public int currentCount;
    public int previousCount;
    public int currentSecondaryCount;
    public int previousSecondaryCount;
    public int tickCounter;
    public int cooldown;
    /**
     * Keyed by Settings identity. The three Settings constants are the only instances, so each
     * check has one level.
     */
    private final Map<Settings, Integer> levels = new HashMap<>();

    CheckService(final Player player) {
        this.player = player;
    }

    final void addMove(final MoveSample sample) {
        this.moveHistory.add(sample);
        // Trims one sample per add, which keeps the list at 20 once it is full.
        if (this.moveHistory.size() > HISTORY) {
            this.moveHistory.remove(0);
        }
    }

    /**
     * Raises the player's level for the check and fires PlayerViolationEvent; a listener that cancels
     * it makes the result neither act nor alert.
     */
    public static CheckResult run(final Player player, final Settings settings, final Attribute[] attributes) {
        final CheckService data = PlayerUtil.getData(player);
        // The level rises before the event fires and stays raised even when a listener cancels.
        // Three cancelled flags and then a fourth give level 4.
        final int level = data.levels.getOrDefault(settings, 0) + 1;
        data.levels.put(settings, level);
        final PlayerViolationEvent event = new PlayerViolationEvent(player, settings.getHackType(), level, attributes);
        Bukkit.getServer().getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            // A level of 0 makes AlertSender.send(info, level) alert nobody.
            return new CheckResult(false, 0);
        }
        return new CheckResult(true, level);
    }
}
