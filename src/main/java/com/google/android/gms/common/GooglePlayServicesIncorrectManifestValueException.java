package com.google.android.gms.common;

/** The app's manifest gives another services-app version than the one the app was built against. */
public final class GooglePlayServicesIncorrectManifestValueException extends IllegalStateException {
    public GooglePlayServicesIncorrectManifestValueException(int manifestVersion) {
        super("The app's manifest gives the wrong services-app version: " + manifestVersion);
    }
}
