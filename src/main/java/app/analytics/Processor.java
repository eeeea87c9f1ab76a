package app.analytics;

/** Checks byte sequences for well-formed UTF-8. */
public abstract class Processor {
    public abstract boolean isValidUtf8(byte[] bytes, int index, int limit);
}
