/*
 * Lazily cached string in the SharedPreferences supplied by a PreferencesStore, under a key
 * checked as non-empty at construction. getValue() reads preferences only on its first call;
 * setValue() writes with apply() and updates the cache, so reads see the new value at once.
 */
package app.measurement;

import android.content.SharedPreferences;

import app.service.remote.Checks;

public final class PreferenceString {
    public final PreferencesStore prefsHolder;
    public final String key;
    public boolean loaded;
    public String cachedValue;

    public PreferenceString(PreferencesStore store, String key) {
        this.prefsHolder = store;
        Checks.checkNotEmpty(key);
        this.key = key;
    }

    public final String getValue() {
        if (!this.loaded) {
            this.loaded = true;
            SharedPreferences prefs = this.prefsHolder.getPreferences();
            // A missing key caches null, and since loaded is already true the preference is not
            // read again.
            this.cachedValue = prefs.getString(this.key, null);
        }
        return this.cachedValue;
    }

    public final void setValue(String value) {
        SharedPreferences prefs = this.prefsHolder.getPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(this.key, value);
        editor.apply();
        this.cachedValue = value;
    }

    // Another name its callers use for getValue().
    public final String get() {
        return getValue();
    }

    // Another name its callers use for setValue(String).
    public final void set(String value) {
        setValue(value);
    }
}
