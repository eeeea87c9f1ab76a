package internal;

import app.analytics.MessageBase;

/** The event's builder as the engine's parameter helper names it: app.analytics.ConfigBuilder2. */
public abstract class EventRecordBuilder extends y1.z2_2 {
    public EventRecordBuilder(MessageBase defaultInstance) {
        super(defaultInstance);
    }

    public abstract java.util.List getParams();
}
