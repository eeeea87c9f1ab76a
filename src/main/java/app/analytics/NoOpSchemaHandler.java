/*
 * Schema accessor that accepts a message info only when it is a MutableMessage.
 */
package app.analytics;

public final class NoOpSchemaHandler extends SchemaAccessor {
    @Override
    public boolean accepts(MessageInfo messageInfo) {
        return messageInfo instanceof MutableMessage;
    }

    @Override
    public FieldSet newWriter(Object object) {
        FieldSet fields = ((MutableMessage) object).fields;
        throw null;
    }

    @Override
    public void writeTo(Object fieldSet) {
        FieldSet fields = ((MutableMessage) fieldSet).fields;
        throw null;
    }
}
