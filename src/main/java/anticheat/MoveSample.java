package anticheat;

/**
 * The rotation a player moved to.
 */
public final class MoveSample {
    /**
     * Yaw is read as a field, while pitch is read through getPitch.
     */
    public final float yaw;
    private final float pitch;

    public MoveSample(final float yaw, final float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public final float getPitch() {
        return this.pitch;
    }
}
