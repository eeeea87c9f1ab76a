package app.analytics;

/** The getter of the flag set that ConfigSupplier3 holds. */
public interface FlagReader3 {
    int get();
}
