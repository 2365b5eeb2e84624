package anticheat;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Recomputes the on-ground flag of incoming movement payloads from the server-side location and
 * writes it back into the packet.
 */
public final class MovementCheck extends Check {
    public MovementCheck() {
        super(Settings.MOVEMENT);
    }

    @Override
    public final void onPacket(ClientPacket cp) {
        // Returns before tracking, so a disabled setting leaves the player untracked and the
        // packet untouched.
        if (!Settings.MOVEMENT.isEnabled())
            return;
        Player p = cp.getPlayer();
        Object obj = p;
        PlayerUtil.track(p);
        // Chooses the object that receives the flag: the payload itself in debug mode, or in
        // verbose mode for any non-boolean payload.
        if (debugMode || (verbose && !(cp.getPayload() instanceof BooleanValue))) {
            obj = cp.getPayload();
        } else if (cp.getPayload() instanceof BooleanValue || cp.getPayload() instanceof PositionData
                || cp.getPayload() instanceof SizeValues || cp.getPayload() instanceof OffsetValues) {
            // Otherwise only the four movement payload types are handled, and the flag goes onto
            // the alternate object.
            obj = cp.getAlternate();
        } else {
            // Any other payload leaves the packet unchanged.
            return;
        }
        Location loc = cp.getPlayer().getLocation();
        boolean onGround;
        if (debugMode) {
            onGround = cp.getPayload() instanceof PositionData;
        } else {
            // The reported coordinates replace the player's current location for the ground test.
            if (!verbose && cp.getPayload() instanceof PositionData) {
                PositionData pd = (PositionData)cp.getPayload();
                loc = new Location(cp.getPlayer().getWorld(), pd.getX(), pd.getY(), pd.getZ());
            } else if (cp.getPayload() instanceof OffsetValues) {
                OffsetValues ov = (OffsetValues)cp.getPayload();
                loc = new Location(cp.getPlayer().getWorld(), ov.getX(), ov.getY(), ov.getZ(), ov.getYaw(), ov.getPitch());
            }
            // In the non-debug paths the flag comes only from the location, never from what the
            // client sent.
            onGround = LocationUtil.isOnGround(loc);
        }
        // Debug mode and non-boolean payloads look the field up through superclasses, while
        // boolean payloads use a direct field lookup.
        if (debugMode) {
            Reflect.setInheritedField(cp.getPayload(), Keys.onGroundKey.getName(), Boolean.valueOf(onGround));
        } else if (cp.getPayload() instanceof BooleanValue) {
            Reflect.setField(obj, Keys.onGroundKey.getName(), Boolean.valueOf(onGround));
        } else {
            Reflect.setInheritedField(obj, Keys.onGroundKey.getName(), Boolean.valueOf(onGround));
        }
        // The payload is always replaced, so in the alternate branch the packet carries the
        // alternate object from here on.
        cp.setPayload(obj);
    }
}
