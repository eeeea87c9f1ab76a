/*
 * Named configuration flag that resolves to an explicit override, a cached value or a fresh
 * provider result, with defaultValue as the fallback. When AppUtils.cache is unset it returns the
 * default at once. On the main thread it answers from cachedValue under GLOBAL_LOCK; off the main
 * thread it first refreshes cachedValue for every entry in FlagSpecs.registry, then calls its own
 * provider directly.
 */
package app.measurement;

import app.analytics.ValueSource;
import app.util.XorStrings;
import java.util.List;

import app.compat.CompatHelper;
import app.support.AppUtils;

public final class LazyValue {
    public final String name;
    public final Object defaultValue;
    public final Object fallbackValue;
    public final ValueSource provider; // may be null
    public volatile Object cachedValue;
    public final Object lock = new Object();
    public static final Object GLOBAL_LOCK = new Object();

    public LazyValue(String str, Object defaultValue, Object fallbackValue, ValueSource provider) {
        this.cachedValue = null;
        this.name = str;
        this.defaultValue = defaultValue;
        this.fallbackValue = fallbackValue;
        this.provider = provider;
    }

    public final Object resolve(Object passedValue) {
        // Waits for any current holder of the lock.
        synchronized (this.lock) {
        }

        // A non-null argument always wins and skips every lookup below.
        if (passedValue != null) {
            return passedValue;
        }

        if (AppUtils.cache == null) {
            return this.defaultValue;
        }

        synchronized (GLOBAL_LOCK) {
            // Main-thread callers never reach a provider; they get the last refreshed value, or
            // the default if none has been stored.
            if (CompatHelper.isMainThread()) {
                return this.cachedValue == null ? this.defaultValue : this.cachedValue;
            }
        }

        try {
            // Refresh pass: a provider throwing IllegalStateException stores null for that entry,
            // while a SecurityException ends the whole pass and keeps the values already stored.
            for (LazyValue endpoint : (List<LazyValue>) FlagSpecs.registry) {
                if (CompatHelper.isMainThread()) {
                    throw new IllegalStateException(XorStrings.decodeXor("", ""));
                }
                Object value = null;
                try {
                    ValueSource s = endpoint.provider;
                    if (s != null) {
                        value = s.get();
                    }
                } catch (IllegalStateException ignored) {
                }
                synchronized (GLOBAL_LOCK) {
                    endpoint.cachedValue = value;
                }
            }
        } catch (SecurityException ignored) {
        }
        ValueSource p = this.provider;
        if (p == null) return this.defaultValue;
        try {
            return p.get();
        } catch (SecurityException | IllegalStateException ignored) {
            return this.defaultValue;
        }
    }

    // Another name its callers use for resolve(Object).
    public final Object get(Object passedValue) {
        return resolve(passedValue);
    }
}
