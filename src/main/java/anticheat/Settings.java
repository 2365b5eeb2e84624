package anticheat;

import java.util.Locale;

import me.ralrira.pac.api.HackType;

/**
 * One check's settings: its name, bypass permission, whether it runs, and the type of its violations.
 */
public final class Settings {
    /**
     * These are the only instances, and CheckService keys levels on them by identity.
     */
    public static final Settings COMBAT = new Settings("Combat", HackType.KILL_AURA);
    public static final Settings MOVEMENT = new Settings("Movement", HackType.NO_FALL);
    public static final Settings PITCH = new Settings("Pitch", HackType.HEAD_ROLL);

    private final String name;
    private final HackType hackType;
    /**
     * Starts true, and nothing in this class changes it.
     */
    private boolean enabled = true;

    private Settings(final String name, final HackType hackType) {
        this.name = name;
        this.hackType = hackType;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * A player holding this permission is not checked.
     */
    public final String getPermission() {
        // Lowercases with the root locale, so COMBAT gives pac.bypass.combat on any server locale.
        return "pac.bypass." + this.name.toLowerCase(Locale.ROOT);
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final HackType getHackType() {
        return this.hackType;
    }
}
