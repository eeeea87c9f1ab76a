/*
 * IOException that keeps its cause and a decoded message, which one constructor extends with the
 * method argument. String.valueOf turns a null method into the text "null" instead of failing.
 */
package app.analytics;


import app.util.XorStrings;
import java.io.IOException;

public final class WrappedIOException extends IOException {
    public WrappedIOException(String method, Throwable errorMessage) {
        super(XorStrings.decodeXor("", "").concat(String.valueOf(method)), errorMessage);
    }

    public WrappedIOException(Throwable errorMessage) {
        super(XorStrings.decodeXor("", ""), errorMessage);
    }

}
