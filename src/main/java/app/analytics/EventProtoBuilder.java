/*
 * Chainable builder for EventParam messages, started from EventParam's default instance. Each
 * setter calls ensureMutable before writing into the held message and returns this, as in new
 * EventProtoBuilder().setName(n).setTimestamp(t). The LoaderLocale constructor ignores its
 * argument and starts from the same default instance.
 */
package app.analytics;

import app.base.LoaderLocale;

public final class EventProtoBuilder extends internal.EventParamBuilder implements MessageSchema {
    public EventProtoBuilder() {
        super(EventParam.getDefaultInstance());
    }

    public final EventProtoBuilder setTimestamp(long timeStamp) {
        ensureMutable();
        EventParam.setTimestamp((EventParam) this.message, timeStamp);
        return this;
    }

    public final EventProtoBuilder setName(String name) {
        ensureMutable();
        EventParam.setName((EventParam) this.message, name);
        return this;
    }

    public final EventProtoBuilder setOrigin(String origin) {
        ensureMutable();
        EventParam.setOrigin((EventParam) this.message, origin);
        return this;
    }

    public EventProtoBuilder(LoaderLocale unused) {
        super(EventParam.getDefaultInstance());
    }

    public final EventProtoBuilder setLongValue(long value) {
        ensureMutable();
        EventParam.setLongValue((EventParam) this.message, value);
        return this;
    }

    public final EventProtoBuilder setStringValue(String value) {
        ensureMutable();
        EventParam.setStringValue((EventParam) this.message, value);
        return this;
    }
}
