package anticheat;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public final class LocationUtil {
    /**
     * Height of a player's eyes above the feet.
     */
    private static final double EYE_HEIGHT = 1.62;

    /**
     * The difference a - b, wrapped to -180..180.
     */
    public static float angleDifference(final float a, final float b) {
        // Java's % keeps the sign of a - b, so the value starts in -360..360. For example, 350 -
        // 10 gives 340, which wraps to -20.
        float difference = (a - b) % 360.0F;
        if (difference > 180.0F) {
            difference -= 360.0F;
        } else if (difference < -180.0F) {
            difference += 360.0F;
        }
        return difference;
    }

    /**
     * True when a solid block is right under the feet.
     */
    public static boolean isOnGround(final Location location) {
        // Probes 0.01 below the feet, so a player standing exactly on a block's top reads that
        // block.
        final Location below = new Location(location.getWorld(), location.getX(), location.getY() - 0.01, location.getZ());
        return below.getBlock().getType().isSolid();
    }

    public static boolean isOnGround(final Player player) {
        return isOnGround(player.getLocation());
    }

    /**
     * True when the sample's yaw and pitch, from the player's eyes, point at the entity within the
     * mode's tolerance.
     */
    public static boolean isLookingAt(final Player player, final MoveSample sample, final Entity entity, final LookMode mode) {
        // This is the feet position. EYE_HEIGHT is added to its y below.
        final Location eyes = player.getLocation();
        final Location target = entity.getLocation();
        final double dx = target.getX() - eyes.getX();
        // Aims at the target's feet plus half EYE_HEIGHT. With both at the same height, dy is 0.81
        // - 1.62 = -0.81.
        final double dy = target.getY() + EYE_HEIGHT / 2 - (eyes.getY() + EYE_HEIGHT);
        final double dz = target.getZ() - eyes.getZ();
        // Yaw 0 faces +z, so a target along +z gives 0 and one along -x gives 90.
        final float yaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
        final float pitch = (float) Math.toDegrees(-Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        // Only yaw is wrapped, since pitch stays within -90..90.
        return Math.abs(angleDifference(sample.yaw, yaw)) <= mode.tolerance
                && Math.abs(sample.getPitch() - pitch) <= mode.tolerance;
    }
}
