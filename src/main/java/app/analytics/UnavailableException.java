/*
 * Unchecked exception that always carries the same fixed message and no cause.
 */
package app.analytics;

import app.util.XorStrings;


public final class UnavailableException extends RuntimeException {
    public UnavailableException() {
        super(XorStrings.decodeXor("", ""));
    }
}
