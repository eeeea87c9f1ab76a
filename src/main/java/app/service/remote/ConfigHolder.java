package app.service.remote;

/** The telemetry settings the services app last sent; none until it sends them. */
public final class ConfigHolder {
    public static final ConfigHolder INSTANCE = new ConfigHolder();
    public volatile ConnectionOptions options;

    public static ConfigHolder getInstance() {
        return INSTANCE;
    }
}
