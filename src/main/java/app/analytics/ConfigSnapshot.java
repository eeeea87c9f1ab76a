package app.analytics;

import java.util.Map;

/** Flag values pinned for the process: per provider URI, a SimpleArrayMap of flag name to value. */
public final class ConfigSnapshot {
    public final Map cache;

    public ConfigSnapshot(Map cache) {
        this.cache = cache;
    }
}
