/*
 * Immutable attribute record. The constructor runs checkNotEmpty on the name and key and
 * checkNotNull on the value. The name parameter becomes packageName, key becomes name, and origin
 * is stored unchecked.
 */
package app.measurement;

import app.service.remote.Checks;

public final class UserAttribute {
    public final String packageName;
    public final String origin;
    public final String name;
    public final long timestamp;
    public final Object value;

    public UserAttribute(String name, String origin, String key, long timestamp, Object value) {
        Checks.checkNotEmpty(name);
        Checks.checkNotEmpty(key);
        Checks.checkNotNull(value);
        this.packageName = name;
        this.origin = origin;
        this.name = key;
        this.timestamp = timestamp;
        this.value = value;
    }
}
