package app.compat;

import android.content.Context;

/** Hands out a reader of package data for a context. */
public final class PackageInfoProvider {
    private PackageInfoProvider() {
    }

    public static PackageManagerAccess forContext(Context context) {
        return new PackageManagerAccess(context);
    }

    // Another name its callers use for forContext(Context).
    public static PackageManagerAccess of(Context context) {
        return forContext(context);
    }

    // Another name its callers use for forContext(Context).
    public static PackageManagerAccess from(Context context) {
        return forContext(context);
    }
}
