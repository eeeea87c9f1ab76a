package com.google.android.gms.common;

/** The app's manifest holds no value for the services-app version it was built against. */
public final class GooglePlayServicesMissingManifestValueException extends IllegalStateException {
    public GooglePlayServicesMissingManifestValueException() {
        super("The app's manifest has no services-app version value.");
    }
}
