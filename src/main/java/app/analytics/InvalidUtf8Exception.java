/*
 * The IllegalArgumentException that Utf8 throws on an unpaired surrogate, with the bad char index
 * and the input length in its message.
 */
package app.analytics;

import app.util.XorStrings;


public final class InvalidUtf8Exception extends IllegalArgumentException {

    public InvalidUtf8Exception(int i,int total) {
        super(XorStrings.decodeXor("", "") + i + XorStrings.decodeXor("", "") + total);
    }
}
