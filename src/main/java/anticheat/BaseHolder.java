package anticheat;

/**
 * Base of the packet holders: keeps the packet it was built from.
 */
public abstract class BaseHolder {
    public static int counter;

    public static boolean enabled;

    private final Object packet;

    /**
     * Keeps the packet as given, and a null packet is stored as is.
     */
    public BaseHolder(final Object o) {
        this.packet = o;
    }
}
