/*
 * Holds a boolean stored in SharedPreferences under a key, which the constructor passes through
 * Checks.checkNotEmpty.
 */
package app.measurement;

import android.content.SharedPreferences;

import app.service.remote.Checks;

public final class BooleanPreference {
    public final PreferencesStore preferences;
    public final String key;
    public final boolean defaultValue;
    public boolean loaded;
    public boolean value;

    public BooleanPreference(PreferencesStore preferences, String key, boolean defaultValue) {
        this.preferences = preferences;
        Checks.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /**
     * apply() writes in the background but updates the in-memory preferences at once, so a later
     * first get() reads this value back.
     */
    public final void set(boolean value) {
        SharedPreferences.Editor edit = this.preferences.getPreferences().edit();
        edit.putBoolean(this.key, value);
        edit.apply();
        this.value = value;
    }

    public final boolean get() {
        // Only the first get() reads storage; after that the cached value is returned, as updated
        // by set().
        if (!this.loaded) {
            this.loaded = true;
            this.value = this.preferences.getPreferences().getBoolean(this.key, this.defaultValue);
        }
        return this.value;
    }
}
