package app.measurement;

import app.service.remote.Checks;

public final class UserAttribute {
    public final String name;
    public final String origin;
    public final String key;
    public final long timestamp;
    public final Object value;

    public UserAttribute(String name, String origin, String key, long timestamp, Object value) {
        Checks.checkNotEmpty(name);
        Checks.checkNotEmpty(key);
        Checks.checkNotNull(value);
        this.name = name;
        this.origin = origin;
        this.key = key;
        this.timestamp = timestamp;
        this.value = value;
    }
}
