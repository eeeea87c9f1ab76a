package analytics;

import app.analytics.MessageBase;
import app.analytics.MessageBuilder;

/** An audience's builder as the config cache names it: app.analytics.DefaultBuilder2. */
public abstract class ProtoMessage4Builder extends MessageBuilder {
    public ProtoMessage4Builder(MessageBase defaultInstance) {
        super(defaultInstance);
    }
}
