package y1;

/** app.analytics.ConfigHolder (an app's loaded script) as the config cache hands it out. */
public interface o0_2 {
}
