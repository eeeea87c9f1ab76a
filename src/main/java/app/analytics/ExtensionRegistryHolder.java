/*
 * Holds extensions keyed by number. The no-argument constructor makes a mutable HashMap, while the
 * boolean constructor, used for EMPTY, makes an immutable empty map whatever value it is given.
 */
package app.analytics;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ExtensionRegistryHolder {
    public static final ExtensionRegistryHolder EMPTY = new ExtensionRegistryHolder(true);
    /**
     * volatile, so a value written by one thread is seen by readers on other threads.
     */
    public static volatile ExtensionRegistryHolder globalInstance;
    public final Map extensionsByNumber;

    public ExtensionRegistryHolder() {
        this.extensionsByNumber = new HashMap<>();
    }

    public ExtensionRegistryHolder(boolean unused) {
        this.extensionsByNumber = Collections.emptyMap();
    }
}
