package app.analytics;

public final class ProtoBuilder extends GeneratedBuilder implements MessageOrBuilderApi {
   public ProtoBuilder() {
      super(CounterMessage.getDefaultInstance());
   }

   public ProtoBuilder(FunctionCallEvaluator evaluator) {
      super(CounterMessage.getDefaultInstance());
   }
}
