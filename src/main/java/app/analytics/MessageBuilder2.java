package app.analytics;

public final class MessageBuilder2 extends MessageBuilder implements MessageSchema, analytics.EventFilterBuilder {
   public MessageBuilder2() {
      super(ConfigMessage4.getDefaultInstance());
   }

   public MessageBuilder2(FunctionCallEvaluator evaluator) {
      this();
   }
}
