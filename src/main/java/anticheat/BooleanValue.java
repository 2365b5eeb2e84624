/*
 * Wraps an object and reads its on-ground boolean by reflection once, when constructed; a failed
 * read prints its trace and leaves the field false.
 */
package anticheat;

public final class BooleanValue extends BaseHolder
{
    private boolean onGround;
    
    public BooleanValue(final Object o) {
        super(o);
        try {
            this.onGround = (boolean)Reflect.getField(o, Keys.onGroundKey.getName());
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    private boolean isOnGround() {
        return this.onGround;
    }
}
