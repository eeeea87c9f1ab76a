package app.support;

import java.util.function.Supplier;

/**
 * Holds what the state listeners and providers of app.support read: the session that
 * StateChangeListener flushes when the app turns inactive, the registry that ProviderFactory
 * resolves its parts from, and the config it hands on.
 */
public class StateHolder {
    public final Supplier<Session> sessionSupplier;
    public final Registry registry;
    private final String config;

    public StateHolder(Supplier<Session> sessionSupplier, Registry registry, String config) {
        this.sessionSupplier = sessionSupplier;
        this.registry = registry;
        this.config = config;
    }

    public String config() {
        return config;
    }

    /** Told whether the app is active. */
    public interface Listener {
        void onStateChanged(boolean active);
    }

    public interface Session {
        void flush();
    }

    public interface Registry {
        Object resolve(Class<?> type);
    }
}
