/*
 * A builder base for EventProtoBuilder: each setter casts this to EventProtoBuilder and returns
 * its result, so calls chain only when the object really is one; otherwise a ClassCastException
 * follows.
 */
package y1;

import app.analytics.EventProtoBuilder;
import app.analytics.MessageBase;
import app.analytics.MessageBuilder;

/** app.analytics.EventProtoBuilder (the event parameter's builder) under the names Store calls. */
public abstract class c3_2 extends MessageBuilder {
    public c3_2(MessageBase defaultInstance) {
        super(defaultInstance);
    }

    public final c3_2 k(long value) {
        return ((EventProtoBuilder) this).setLongValue(value);
    }

    public final c3_2 l(String name) {
        return ((EventProtoBuilder) this).setName(name);
    }

    public final c3_2 m(String value) {
        return ((EventProtoBuilder) this).setStringValue(value);
    }
}
