/*
 * Saves a link, built from a path and a bundle, into the event store together with the time it was
 * saved. It also reports whether a link is stored and whether it is older than the configured week
 * spec. record writes both preferences; hasStoredLink and isLinkStale read only the saved time,
 * treating any value above zero as a stored link.
 */
package app.measurement;

import app.util.XorStrings;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.time.LoaderLocale;

public final class DeepLinkRecorder {

    public final MeasurementSystem app;

    public final void record(String path, Bundle bundle) {

        app.getExecutor().stop();
        // Nothing is saved when isConsentGranted returns true.
        if (!app.isConsentGranted()) {
            String link = null;
            // An empty bundle produces no link, so neither preference is written; an empty path is
            // replaced with a default, and each bundle key becomes a query parameter.
            if (!bundle.isEmpty()) {
                if (path.isEmpty()) {
                    path = XorStrings.decodeXor("", "");
                }
                Uri.Builder builder = new Uri.Builder();
                builder.path(path);
                for (String key : bundle.keySet()) {
                    builder.appendQueryParameter(key, bundle.getString(key));
                }
                link = builder.build().toString();
            }
            if (!TextUtils.isEmpty(link)) {
                app.getEventStore().secondaryId.setValue(link);
                LongPreference sampleRate = app.getEventStore().sampleRate;
                ((LoaderLocale) app.clock).getClass();
                sampleRate.set(System.currentTimeMillis());
            }
        }
    }

    public final boolean hasStoredLink() {
        return app.getEventStore().sampleRate.get() > 0;
    }

    public final boolean isLinkStale() {
        if (!hasStoredLink()) {
            return false;
        }
        ((LoaderLocale) app.clock).getClass();
        // The link is stale when now minus the saved time exceeds the limit; for example, with a
        // save at 1,000 and a limit of 500, it is stale at 1,600 but not at 1,400.
        return System.currentTimeMillis() - app.getEventStore().sampleRate.get() > app.configStore.getLong(null, CacheSpecs.weekSpec);
    }

    public DeepLinkRecorder(MeasurementSystem measurementSystem) {
        app = measurementSystem;
    }
}
