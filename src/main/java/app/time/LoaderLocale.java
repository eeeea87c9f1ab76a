/*
 * A Clock backed by System.currentTimeMillis, in wall-clock milliseconds since the epoch;
 * DEFAULT_CLOCK is a shared instance.
 */
package app.time;

/** The system clock. */
public final class LoaderLocale implements Clock {
    public static final LoaderLocale DEFAULT_CLOCK = new LoaderLocale();

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
