package anticheat;

public final class IntHolder extends BaseHolder {
    private int value;
    
    /**
     * A failed read is logged and leaves the value at 0.
     */
    public IntHolder(Object obj) {
        super(obj);
        try {
            this.value = ((Integer)Reflect.getField(obj, Keys.intKey.getName())).intValue();
        } catch (Exception e) {
            e.printStackTrace();
        } 
    }
    
    /**
     * Private and not called in this class.
     */
    private int getValue() {
        return this.value;
    }
}
