/*
 * Holds one int constant, NONE, set to 0 in a static initializer.
 */
package app.analytics;

import libcore.io.Memory;

public final class LimitConstants {
    public static final int NONE;

    static {
        NONE = 0;
        Class<Memory> cls = Memory.class;
    }
}
