/*
 * Immutable settings (content URI, skipCheck, cached) shared by the flags it creates; each flag
 * keeps a reference to the builder that made it.
 */
package app.analytics;

import android.net.Uri;

public final class FlagBuilder {
    public final Uri uri;
    public final boolean skipCheck;
    public final boolean cached;


    public FlagBuilder(Uri uri, boolean skipCheck, boolean cached) {
        this.uri = uri;
        this.skipCheck = skipCheck;
        this.cached = cached;
    }
    public FlagValue longFlag(String key, long defaultValue) {
        return new LongFlag(this, key, Long.valueOf(defaultValue));
    }

    public FlagValue booleanFlag(String key, boolean defaultValue) {
        return new BooleanFlag(this, key, Boolean.valueOf(defaultValue));
    }

    /**
     * Returns a new builder with cached set; the receiver is left unchanged.
     */
    public FlagBuilder withCached() {
        return new FlagBuilder(this.uri, this.skipCheck, true);
    }
}
