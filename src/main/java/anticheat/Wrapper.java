package anticheat;

/**
 * Holds a single value that is never replaced after construction.
 */
public class Wrapper {
    private Object value;
    
    public Wrapper(Object obj) {
        this.value = obj;
    }
    
    public final Object getValue() {
        return this.value;
    }
}
