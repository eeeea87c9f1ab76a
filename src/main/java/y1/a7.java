package y1;

import app.analytics.ExtensionRegistryHolder;
import app.analytics.MessageBase;
import app.analytics.MessageBuilder;

/** app.analytics.MessageBuilder's members under the names Store calls them by. */
public abstract class a7 extends w5 {
    // Another name its callers use for MessageBuilder.message (MessageBuilder keeps the two the same).
    public MessageBase k;

    public abstract void ensureMutable();

    public abstract MessageBase build();

    public abstract MessageBuilder mergeFrom(byte[] bytes, int offset, int length, ExtensionRegistryHolder registry);

    public final void i() {
        ensureMutable();
    }

    public final MessageBase g() {
        return build();
    }

    public final a7 f(byte[] bytes, int offset, int length, q6 registry) throws app.analytics.InvalidProtocolException {
        mergeFrom(bytes, offset, length, registry.registry);
        return this;
    }
}
