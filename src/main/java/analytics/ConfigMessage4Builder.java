package analytics;

import app.analytics.MessageBase;
import app.analytics.MessageBuilder;

/** The event filter's builder as the config cache names it: app.analytics.MessageBuilder2. */
public abstract class ConfigMessage4Builder extends MessageBuilder {
    public ConfigMessage4Builder(MessageBase defaultInstance) {
        super(defaultInstance);
    }
}
