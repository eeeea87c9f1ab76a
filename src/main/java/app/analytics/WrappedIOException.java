package app.analytics;

import util.StringResources;

import java.io.IOException;

public final class WrappedIOException extends IOException {
    public WrappedIOException(String method, Throwable errorMessage) {
        super(StringResources.decode("", "").concat(String.valueOf(method)), errorMessage);
    }

    public WrappedIOException(Throwable errorMessage) {
        super(StringResources.decode("", ""), errorMessage);
    }

}
