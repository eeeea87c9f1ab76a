package app.analytics;

public interface FeatureGate {
    boolean isActive();

    boolean isReady();

    /** Loads the flag set (through its holder) before a flag of it is read. */
    static boolean check() {
        ConfigSupplier.INSTANCE.get().isActive();
        return true;
    }

    // Another name its callers use for check().
    static boolean load() {
        return check();
    }
}
