package app.analytics;

import text.StringDecoder;

public final class UnavailableException extends RuntimeException {
    public UnavailableException() {
        super(StringDecoder.decode("", ""));
    }
}
