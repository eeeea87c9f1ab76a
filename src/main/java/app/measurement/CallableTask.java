/*
 * Runs one of two deferred jobs, chosen by mode, which only the constructors set. Mode 0 wraps a
 * ResultTask built from a ResponseCache and a string. Mode 1 returns an app's GMP app ID through
 * AppMeasurement, but only when analytics storage consent allows it. The owner and name fields
 * hold different types in each mode, so call() casts them according to mode.
 */
package app.measurement;

import java.util.concurrent.Callable;

import app.analytics.CallableFunction;
import app.service.remote.Checks;
import app.util.XorStrings;

public final class CallableTask implements Callable {
    public final int mode;
    public final Object owner;
    public final Object name;

    /**
     * Mode 0 keeps the cache in owner and the string in name.
     */
    public CallableTask(final ResponseCache cache, final String s) {
        this.mode = 0;
        this.owner = cache;
        this.name = s;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0: {
                final ResultTask resultTask = new ResultTask((ResponseCache)this.owner, (String)this.name, 0);
                XorStrings.decodeXor("", "");
                return new CallableFunction(resultTask);
            }
            default: {
                final AppMeasurement service = (AppMeasurement)this.name;
                final String str = ((AppInfoParcel)this.owner).appId;
                Checks.checkNotNull(str);
                // Consent for analytics storage must be granted twice: in the stored settings for
                // this appId, and in the settings parsed from the parcel's attributionAppId. If
                // either refuses, a warning is logged and null is returned without calling
                // upsertAppRecord.
                final ConsentSettings consentSettings = service.getConsentSettings(str);
                ConsentType consentType = ConsentType.ANALYTICS_STORAGE;
                String store2;
                if (consentSettings.isGranted(consentType) && ConsentSettings.fromString(((AppInfoParcel)this.owner).attributionAppId).isGranted(consentType)) {
                    // The record that upsertAppRecord returns for this parcel supplies the GMP app
                    // ID that is returned.
                    final AppRecord store = ((AppMeasurement)this.name).upsertAppRecord((AppInfoParcel)this.owner);
                    store2 = store.getGmpAppId();
                } else {
                    ((AppMeasurement)this.name).getLogger().warn.logMessage(XorStrings.decodeXor("", ""));
                    store2 = null;
                }
                return store2;
            }
        }
    }

    /**
     * Mode 1 stores the service in name and the parcel in owner.
     */
    public CallableTask(final AppMeasurement service, final AppInfoParcel appInfo) {
        this.mode = 1;
        this.name = service;
        this.owner = appInfo;
    }
}
