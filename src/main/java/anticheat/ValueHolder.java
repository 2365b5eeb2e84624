package anticheat;

/**
 * Holder that adds nothing to the base type.
 */
public final class ValueHolder extends BaseHolder {
    public ValueHolder(Object obj) {
        super(obj);
    }
}
