/*
 * Caches one long preference: get loads it from the store's SharedPreferences on the first call
 * and returns the cached value after that, while set writes with apply and updates the cache.
 */
package app.measurement;

import android.content.SharedPreferences;

import app.service.remote.Checks;

public final class LongPreference {

    public final PreferencesStore storage;
    public final String key;
    public final long defaultValue;
    public boolean loaded;
    public long value;

    public final long get() {
        // Lazy first read; later changes to the same key made outside set are not seen by get.
        if (!loaded) {
            loaded = true;
            value = storage.getPreferences().getLong(key, defaultValue);
        }
        return value;
    }

    public final void set(long newValue) {
        SharedPreferences.Editor edit = storage.getPreferences().edit();
        edit.putLong(key, newValue);
        edit.apply();
        // apply writes to disk asynchronously, but SharedPreferences reflects the new value in
        // memory at once.
        value = newValue;
    }

    public LongPreference(PreferencesStore preferencesStore, String key, long defaultValue) {
        storage = preferencesStore;
        Checks.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
