/*
 * Restarts a time window kept in preferences: reset records the current time under the start key
 * and removes the first and last keys. The constructor requires minInterval to be above zero, so 0
 * is rejected by checkArgument.
 */
package app.measurement;

import app.util.XorStrings;
import android.content.SharedPreferences;

import app.service.remote.Checks;
import app.time.LoaderLocale;

public final class SessionReset {

    public final PreferencesStore owner;
    public final String startKey;
    public final String firstKey;
    public final String lastKey;
    public final long minInterval;

    public final void reset() {

        // The store must be initialized before its preferences are edited.
        owner.checkInitialized();
        ((LoaderLocale) owner.owner.clock).getClass();
        long currentTimeMillis = System.currentTimeMillis();
        // One editor keeps both removals and the new start time in a single apply.
        SharedPreferences.Editor edit = owner.getPreferences().edit();
        edit.remove(firstKey);
        edit.remove(lastKey);
        edit.putLong(startKey, currentTimeMillis);
        edit.apply();
    }

    public SessionReset(PreferencesStore preferencesStoreImpl, long minInterval) {
        owner = preferencesStoreImpl;
        Checks.checkNotEmpty(XorStrings.decodeXor("", ""));
        Checks.checkArgument(minInterval > 0);
        startKey = XorStrings.decodeXor("", "");
        firstKey = XorStrings.decodeXor("", "");
        lastKey = XorStrings.decodeXor("", "");
        this.minInterval = minInterval;
    }
}
