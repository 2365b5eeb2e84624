package anticheat;

public final class BooleanValue extends BaseHolder
{
    private boolean enabled;
    
    public BooleanValue(final Object o) {
        super(o);
        try {
            this.enabled = (boolean)Reflect.getField(o, Keys.enabled.getName());
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    private boolean isEnabled() {
        return this.enabled;
    }
}
