package anticheat;

public final class OffsetValues extends BaseHolder
{
    private double offsetX;
    private double offsetY;
    private double offsetZ;
    private float width;
    private float height;
    private boolean enabled;
    
    public OffsetValues(final Object o) {
        super(o);
        try {
            this.offsetX = (double)Reflect.readField(o, Keys.offsetX.getName());
            this.offsetY = (double)Reflect.readField(o, Keys.offsetY.getName());
            this.offsetZ = (double)Reflect.readField(o, Keys.offsetZ.getName());
            this.width = (float)Reflect.readField(o, Keys.width.getName());
            this.height = (float)Reflect.readField(o, Keys.height.getName());
            this.enabled = (boolean)Reflect.readField(o, Keys.enabled.getName());
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public final double getOffsetX() {
        return this.offsetX;
    }
    
    public final double getOffsetY() {
        return this.offsetY;
    }
    
    public final double getOffsetZ() {
        return this.offsetZ;
    }
    
    public final float getWidth() {
        return this.width;
    }
    
    public final float getHeight() {
        return this.height;
    }
    
    private boolean isEnabled() {
        return this.enabled;
    }
}
