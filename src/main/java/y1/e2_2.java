/*
 * Reads an EventRecord2 by casting this in every default method. Each has-check is followed by the
 * getter for the same field: platform type, opt-out flag, app name, app version and build id.
 */
package y1;

import app.analytics.EventRecord2;

/** app.analytics.EventRecord2 (a number filter) under the names Store calls. */
public interface e2_2 {
    /**
     * G() returns a primitive int, so test B() first to know whether the field is set.
     */
    default boolean B() {
        return ((EventRecord2) this).hasPlatformType();
    }

    default int G() {
        return ((EventRecord2) this).getPlatformType();
    }

    default boolean D() {
        return ((EventRecord2) this).hasOptOut();
    }

    default Boolean A() {
        return ((EventRecord2) this).isOptedIn();
    }

    default boolean C() {
        return ((EventRecord2) this).hasAppName();
    }

    default String x() {
        return ((EventRecord2) this).getAppName();
    }

    default boolean F() {
        return ((EventRecord2) this).hasAppVersion();
    }

    default String z() {
        return ((EventRecord2) this).getAppVersion();
    }

    default boolean E() {
        return ((EventRecord2) this).hasBuildId();
    }

    default String y() {
        return ((EventRecord2) this).getBuildId();
    }
}
