package y1;

/** app.analytics.AppInfo (an app's remote config) as the config cache reads it back. */
public interface p2_2 {
}
