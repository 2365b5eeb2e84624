/*
 * Snapshots a position-and-rotation object when constructed: x, y and z as doubles, yaw and pitch
 * as floats, and an on-ground flag. Each is read by reflection using field names from Keys, in
 * that order. The first exception stops the reads, so later fields keep their defaults. The values
 * never change afterwards.
 */
package anticheat;

public final class OffsetValues extends BaseHolder
{
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;
    private boolean onGround;
    
    public OffsetValues(final Object o) {
        super(o);
        try {
            // Each cast unboxes, so the field must hold the matching wrapper type; a Float here
            // would throw instead of widening.
            this.x = (double)Reflect.readField(o, Keys.x.getName());
            this.y = (double)Reflect.readField(o, Keys.y.getName());
            this.z = (double)Reflect.readField(o, Keys.z.getName());
            this.yaw = (float)Reflect.readField(o, Keys.yaw.getName());
            this.pitch = (float)Reflect.readField(o, Keys.pitch.getName());
            this.onGround = (boolean)Reflect.readField(o, Keys.onGroundKey.getName());
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public final double getX() {
        return this.x;
    }
    
    public final double getY() {
        return this.y;
    }
    
    public final double getZ() {
        return this.z;
    }
    
    public final float getYaw() {
        return this.yaw;
    }
    
    public final float getPitch() {
        return this.pitch;
    }
    
    private boolean isOnGround() {
        return this.onGround;
    }
}
