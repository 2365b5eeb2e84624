package anticheat;

/**
 * The x, y and z of a position packet.
 */
public final class PositionData extends BaseHolder {
    private double x;
    private double y;
    private double z;

    public PositionData(final Object o) {
        super(o);
        // If a field is missing, that field and the ones after it stay 0.0. The error is printed,
        // not thrown.
        try {
            // The cast unboxes a Double, so a field of another type throws and lands in the catch.
            this.x = (double) Reflect.readField(o, Keys.x.getName());
            this.y = (double) Reflect.readField(o, Keys.y.getName());
            this.z = (double) Reflect.readField(o, Keys.z.getName());
        } catch (Exception ex) {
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
}
