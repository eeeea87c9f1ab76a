package app.analytics;

public final class DefaultMessageSchema extends GeneratedMessage implements MessageSchema {
    public DefaultMessageSchema(FunctionCallEvaluator functionCallEvaluator) {
        super(ConfigMessage.getDefaultInstance());
    }
}
