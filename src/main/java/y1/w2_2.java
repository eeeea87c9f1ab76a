/*
 * Reads a ConfigMessage3 by casting this: a boxed count and a boxed enabled flag, each with a
 * has-check, and two EventBatch parts typed as o3_2, of which only the second has a has-check.
 */
package y1;

import app.analytics.ConfigMessage3;

/** app.analytics.ConfigMessage3 (an audience's result in a bundle) under the names Store calls. */
public interface w2_2 {
    default boolean F() {
        return ((ConfigMessage3) this).hasCount();
    }

    default Integer v() {
        return ((ConfigMessage3) this).getCount();
    }

    default boolean G() {
        return ((ConfigMessage3) this).hasEnabled();
    }

    default Boolean E() {
        return ((ConfigMessage3) this).isEnabled();
    }

    default o3_2 y() {
        return ((ConfigMessage3) this).getFirst();
    }

    default boolean H() {
        return ((ConfigMessage3) this).hasSecond();
    }

    default o3_2 z() {
        return ((ConfigMessage3) this).getSecond();
    }
}
