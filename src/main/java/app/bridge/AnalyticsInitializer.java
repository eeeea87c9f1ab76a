package app.bridge;

/** Made by AnalyticsTracker when it is created; it holds no state of its own. */
public class AnalyticsInitializer {
}
