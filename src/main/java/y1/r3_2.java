package y1;

import app.analytics.MessageBase;
import app.analytics.MessageBuilder;
import app.analytics.StructBuilder;

/** app.analytics.StructBuilder (the user property's builder) under the names Store calls. */
public abstract class r3_2 extends MessageBuilder {
    public r3_2(MessageBase defaultInstance) {
        super(defaultInstance);
    }

    public final r3_2 k(long value) {
        return ((StructBuilder) this).setLongValue(value);
    }
}
