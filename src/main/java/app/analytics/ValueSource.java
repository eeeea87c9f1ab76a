package app.analytics;

public interface ValueSource {
    Object get();
}
