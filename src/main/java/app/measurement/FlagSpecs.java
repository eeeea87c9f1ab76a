package app.measurement;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.analytics.ValueSource;

/**
 * The measurement flag specs. Every spec of FlagSpecs, CacheSpecs and Constants is listed in
 * {@link #registry}, which LazyValue.resolve refreshes as a whole from the specs' providers (the
 * *Supplier and *Provider classes). The specs' names are hidden in this build (empty), so no
 * per-app override matches them. A spec whose provider this build does not hold has none and reads
 * its default; the defaults are not in the tree either and are chosen plainly (see CacheSpecs).
 */
public final class FlagSpecs {
    public static final List registry = new CopyOnWriteArrayList();
    public static final LazyValue defaultSpec = spec(false, null);
    public static final LazyValue valueDedupSpec = spec(false, BooleanConfigProvider.INSTANCE);

    /** A spec with the given default (also its fallback) and provider, listed in the registry. */
    public static LazyValue spec(Object defaultValue, ValueSource provider) {
        LazyValue spec = new LazyValue("", defaultValue, defaultValue, provider);
        registry.add(spec);
        return spec;
    }
}
