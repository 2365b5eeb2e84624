package anticheat;

/**
 * How far, in degrees, a rotation may point off an entity and still count as looking at it.
 */
public enum LookMode {
    /**
     * Allows 40 degrees either way, on yaw and on pitch alike.
     */
    ATTACK(40.0F);

    final float tolerance;

    LookMode(final float tolerance) {
        this.tolerance = tolerance;
    }
}
