/*
 * Protocol exception whose only constructor always passes the same decoded message.
 */
package app.analytics;

import app.util.XorStrings;


public final class FixedMessageException extends InvalidProtocolException {
    public FixedMessageException() {
        super(XorStrings.decodeXor("", ""));
    }

}
