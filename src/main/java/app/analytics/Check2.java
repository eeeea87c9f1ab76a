package app.analytics;

/** The getter of the ObjectFactory flag set, which ObjectSupplier holds. */
public interface Check2 {
    boolean check();
}
