package internal;

import app.analytics.EventParam;
import app.analytics.MessageBase;

/** The event parameter's builder as the engine's parameter helper names it: app.analytics.EventProtoBuilder. */
public abstract class EventParamBuilder extends y1.c3_2 {
    public EventParamBuilder(MessageBase defaultInstance) {
        super(defaultInstance);
    }

    public final EventParamBuilder setIntValue(Long value) {
        ensureMutable();
        EventParam.setIntValue((EventParam) message, value);
        return this;
    }
}
