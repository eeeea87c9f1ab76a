package app.analytics;

public interface FeatureGate {
    boolean isActive();

    boolean isReady();
}
