package app.analytics;

public final class EmptyMessage extends Builder implements MessageLite {
    public EmptyMessage() {
        super(ConfigMessage3.getDefaultInstance());
    }

    public EmptyMessage(ErrorHandler ignored) {
        super(ConfigMessage3.getDefaultInstance());
    }
}
