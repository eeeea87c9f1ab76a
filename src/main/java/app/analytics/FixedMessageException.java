package app.analytics;

import util.StringResources;

public final class FixedMessageException extends InvalidProtocolException {
    public FixedMessageException() {
        super(StringResources.decode("", ""));
    }

}
