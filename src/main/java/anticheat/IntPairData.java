package anticheat;

/**
 * Two int fields and a data field read from one packet.
 */
public final class IntPairData {
    private final int first;
    private final int second;
    private final Object data;

    /**
     * Stores the three values exactly as passed.
     */
    public IntPairData(final int first, final int second, final Object data) {
        this.first = first;
        this.second = second;
        this.data = data;
    }
}
