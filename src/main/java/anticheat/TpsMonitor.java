package anticheat;

/**
 * The server's ticks per second, as TpsScheduler measures them.
 */
public final class TpsMonitor {
    public long lastMeasure;
    public double ticks;
    /**
     * Starts at 20, a full-speed server, until the first measurement.
     */
    public double tps = 20.0;
}
