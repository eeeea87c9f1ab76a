/*
 * A builder base for ConfigBuilder2: t() casts this to read its item list, and n() adds a
 * parameter builder, which must also be an EventProtoBuilder, and returns the builder for
 * chaining.
 */
package y1;

import app.analytics.ConfigBuilder2;
import app.analytics.EventProtoBuilder;
import app.analytics.MessageBase;
import app.analytics.MessageBuilder;
import java.util.List;

/** app.analytics.ConfigBuilder2 (the event's builder) under the names Store calls. */
public abstract class z2_2 extends MessageBuilder {
    public z2_2(MessageBase defaultInstance) {
        super(defaultInstance);
    }

    public final List t() {
        return ((ConfigBuilder2) this).getItemsList();
    }

    public final z2_2 n(c3_2 param) {
        return ((ConfigBuilder2) this).addParam((EventProtoBuilder) param);
    }
}
