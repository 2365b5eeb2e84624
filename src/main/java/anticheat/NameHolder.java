package anticheat;

/**
 * Reads the name field of the wrapped object once, at construction.
 */
public final class NameHolder extends BaseHolder {
    private String name;
    
    public NameHolder(Object obj) {
        super(obj);
        try {
            this.name = (String)Reflect.getField(obj, Keys.nameKey.getName());
        } catch (Exception e) {
            e.printStackTrace();
        } 
    }
    
    public final String getName() {
        return this.name;
    }
}
