package app.analytics;

public final class MessageBuilder2 extends analytics.ConfigMessage4Builder implements MessageSchema, analytics.EventFilterBuilder {
   public MessageBuilder2() {
      super(ConfigMessage4.getDefaultInstance());
   }

   public MessageBuilder2(FunctionCallEvaluator evaluator) {
      this();
   }
}
