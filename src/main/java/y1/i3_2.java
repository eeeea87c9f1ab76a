package y1;

import app.analytics.MessageBase;
import app.analytics.MessageBuilder;

/** app.analytics.UploadBuilder (the bundle's builder) under the name Store takes it by. */
public abstract class i3_2 extends MessageBuilder {
    public i3_2(MessageBase defaultInstance) {
        super(defaultInstance);
    }
}
