package anticheat;

public final class SizeValues extends BaseHolder
{
    private float width;
    private float height;
    private boolean enabled;
    
    public SizeValues(final Object o) {
        super(o);
        try {
            this.width = (float)Reflect.readField(o, Keys.width.getName());
            this.height = (float)Reflect.readField(o, Keys.height.getName());
            this.enabled = (boolean)Reflect.readField(o, Keys.enabled.getName());
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    private float getWidth() {
        return this.width;
    }
    
    private float getHeight() {
        return this.height;
    }
    
    private boolean isEnabled() {
        return this.enabled;
    }
}
