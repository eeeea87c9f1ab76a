package analytics;

/** An app's script could not be loaded from its config. */
public final class ConfigException extends Exception {
    public ConfigException(Throwable cause) {
        super(cause);
    }
}
