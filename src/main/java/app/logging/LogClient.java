package app.logging;

/** Tells the log formatter whether names are to be shown in full. */
public interface LogClient {
    boolean isEnabled();
}
