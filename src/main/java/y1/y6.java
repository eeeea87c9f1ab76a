package y1;

import app.analytics.ExtensionRegistryHolder;

/** Makes the registry Store.mergeFrom shares. */
public final class y6 {
    public static q6 b(Class type) {
        return new q6(new ExtensionRegistryHolder());
    }
}
