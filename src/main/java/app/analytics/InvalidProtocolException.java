/*
 * An IOException for malformed binary input. Its static factories each return a new instance with
 * a fixed message for one kind of failure: truncation, a bad wire type, a negative size or general
 * malformation.
 */
package app.analytics;

import app.util.XorStrings;
import java.io.IOException;

/**
 * Thrown when a binary protocol is malformed.
 */
public class InvalidProtocolException extends IOException {

    public static final int DEFAULT_CODE;

    static {
        // Set in the static block; it is always 0.
        DEFAULT_CODE = 0;
    }

    public InvalidProtocolException() {
    }

    public InvalidProtocolException(String msg) {
        super(msg);
    }

    public static InvalidProtocolException truncatedMessage() {
        return new InvalidProtocolException(XorStrings.decodeXor("", ""));
    }

    public static InvalidProtocolException invalidWireType() {
        return new InvalidProtocolException(XorStrings.decodeXor("", ""));
    }

    public static InvalidProtocolException negativeSize() {
        return new InvalidProtocolException(XorStrings.decodeXor("", ""));
    }

    public static InvalidProtocolException malformed() {
        return new InvalidProtocolException(XorStrings.decodeXor("", ""));
    }
}
