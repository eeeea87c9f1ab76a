package app.analytics;

/** A value that may be absent: AbsentOptional or PresentOptional. */
public abstract class BaseFeature {
    public abstract Object get();

    public abstract boolean isPresent();
}
