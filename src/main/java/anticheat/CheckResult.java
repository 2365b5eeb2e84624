package anticheat;

/**
 * What CheckService.run decided for one flag.
 */
public final class CheckResult {
    /**
     * True means act on the flag. CheckService.run sets it false only when a listener cancelled
     * the PlayerViolationEvent.
     */
    private final boolean cancelled;
    /**
     * Counts from 1 upward for a flag that was not cancelled.
     */
    private final int level;

    CheckResult(final boolean cancelled, final int level) {
        this.cancelled = cancelled;
        this.level = level;
    }

    /**
     * True when the check should act on the flag.
     */
    public final boolean isCancelled() {
        return this.cancelled;
    }

    /**
     * The player's violation level for the check; 0 when a listener cancelled the violation.
     */
    public final int getLevel() {
        return this.level;
    }
}
