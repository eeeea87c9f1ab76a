package app.measurement;

public final class LogEntryHelper {
    public final AppLogger owner;
    public final int level;
    public final boolean enabled;
    public final boolean sampled;

    public LogEntryHelper(AppLogger owner, int level, boolean enabled, boolean sampled) {
        this.owner = owner;
        this.level = level;
        this.enabled = enabled;
        this.sampled = sampled;
    }

    public final void logMessage(String message) {
        owner.logInternal(level, enabled, sampled, message, null, null, null);
    }

    public final void logWithValue(String message, Object value) {
        owner.logInternal(level, enabled, sampled, message, value, null, null);
    }

    public final void logWithTwoValues(String message, Object value, Object value2) {
        owner.logInternal(level, enabled, sampled, message, value, value2, null);
    }

    public final void logWithThreeValues(String message, Object value, Object value2, Object value3) {
        owner.logInternal(level, enabled, sampled, message, value, value2, value3);
    }

    // Another name its callers use for logMessage.
    public final void log(String message) {
        logMessage(message);
    }

    // Another name its callers use for logWithValue.
    public final void log(String message, Object value) {
        logWithValue(message, value);
    }

    // Another name its callers use for logWithTwoValues.
    public final void log(String message, Object value, Object value2) {
        logWithTwoValues(message, value, value2);
    }

    // Another name its callers use for logWithThreeValues.
    public final void log(String message, Object value, Object value2, Object value3) {
        logWithThreeValues(message, value, value2, value3);
    }

    // Another name its callers use for logWithValue.
    public final void logWith(String message, Object value) {
        logWithValue(message, value);
    }

    // Another name its callers use for logWithValue.
    public final void logOneArg(String message, Object value) {
        logWithValue(message, value);
    }

    // Another name its callers use for logWithTwoValues.
    public final void logTwoArgs(String message, Object value, Object value2) {
        logWithTwoValues(message, value, value2);
    }


}
