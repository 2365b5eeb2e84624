/*
 * Reads yaw, pitch and on-ground by reflection when constructed, in that order, like OffsetValues
 * but without coordinates. An exception prints its trace and leaves the later fields at their
 * defaults.
 */
package anticheat;

public final class SizeValues extends BaseHolder
{
    private float yaw;
    private float pitch;
    private boolean onGround;
    
    public SizeValues(final Object o) {
        super(o);
        try {
            this.yaw = (float)Reflect.readField(o, Keys.yaw.getName());
            this.pitch = (float)Reflect.readField(o, Keys.pitch.getName());
            this.onGround = (boolean)Reflect.readField(o, Keys.onGroundKey.getName());
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    private float getYaw() {
        return this.yaw;
    }
    
    private float getPitch() {
        return this.pitch;
    }
    
    private boolean isOnGround() {
        return this.onGround;
    }
}
