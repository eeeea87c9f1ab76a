package y1;

import app.analytics.ExtensionRegistryHolder;

/** The extension registry Store hands to a7.f: app.analytics.ExtensionRegistryHolder. */
public final class q6 {
    /** The shared registry, made once by Store.mergeFrom. */
    public static volatile q6 b;
    public static final q6 c = new q6(ExtensionRegistryHolder.EMPTY);
    public final ExtensionRegistryHolder registry;

    public q6(ExtensionRegistryHolder registry) {
        this.registry = registry;
    }
}
