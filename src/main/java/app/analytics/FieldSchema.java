/*
 * Message schema whose content lives in one field reached through a MessageAccessor, plus optional
 * extensions through a SchemaAccessor. Merging, sizing, equality and hashing all read that field
 * through the accessor. Whether extensions exist is decided once, in the constructor, from the
 * message info.
 */
package app.analytics;

public final class FieldSchema implements Schema {
    public final MessageAccessor schema;
    public final boolean hasExtensions;
    public final SchemaAccessor extensionSchema;
    public final MessageInfo messageInfo;

    public FieldSchema(MessageAccessor messageAccessor, SchemaAccessor schemaAccessor, MessageInfo messageInfo2) {
        this.schema = messageAccessor;
        // Computed once here; every later method branches on this cached value.
        boolean hasExtensions2 = schemaAccessor.hasExtensions(messageInfo2);
        this.hasExtensions = hasExtensions2;
        this.extensionSchema = schemaAccessor;
        this.messageInfo = messageInfo2;
    }

    /**
     * Merges the accessor field of obj2 into obj's and stores the result back on obj.
     */
    @Override
    public final void mergeFrom(Object obj, Object obj2) {
        MessageAccessor messageAccessor = this.schema;
        messageAccessor.setField(obj, messageAccessor.mergeFields(messageAccessor.getField(obj), messageAccessor.getField(obj2)));
        if (this.hasExtensions) {
            this.extensionSchema.getExtensions(obj2);
            throw null;
        }
    }

    /**
     * When the message info is itself a MessageBase it creates the instance directly; otherwise
     * its default instance does.
     */
    @Override
    public final Object newInstance() {
        MessageInfo messageInfo2 = this.messageInfo;
        if (messageInfo2 instanceof MessageBase) {
            return ((MessageBase) messageInfo2).newDefaultInstance();
        }
        return ((MessageBase) messageInfo2.getDefaultInstanceForType()).newDefaultInstance();
    }

    /**
     * Clears the field through the accessor and then has the extension accessor freeze obj.
     */
    @Override
    public final void makeImmutable(Object obj) {
        this.schema.clear(obj);
        this.extensionSchema.makeImmutable(obj);
    }

    @Override
    public final void writeTo(Object obj, Marker2 marker2) {
        this.extensionSchema.getExtensions(obj);
        throw null;
    }

    @Override
    public final int getSerializedSize(Object obj) {
        MessageAccessor messageAccessor = this.schema;
        int sizeOf = messageAccessor.sizeOf(messageAccessor.getField(obj));
        if (this.hasExtensions) {
            this.extensionSchema.getExtensions(obj);
            throw null;
        }
        return sizeOf;
    }

    /**
     * Messages are unequal as soon as their fields differ under equals.
     */
    @Override
    public final boolean isEqual(Object obj, Object obj2) {
        if (!this.schema.getField(obj).equals(this.schema.getField(obj2))) {
            return false;
        }
        if (this.hasExtensions) {
            SchemaAccessor schemaAccessor = this.extensionSchema;
            schemaAccessor.getExtensions(obj);
            schemaAccessor.getExtensions(obj2);
            throw null;
        }
        return true;
    }

    @Override
    public final void mergeFrom(Object obj, byte[] bArr, int i, int i2, ExtensionRegistryHolder extensionHolder) {
        MessageBase messageBase = (MessageBase) obj;
        // EMPTY is a shared value, so a message still holding it gets its own instance before any
        // parse can add unknown fields.
        if (messageBase.unknownFields == UnknownFields.EMPTY) {
            messageBase.unknownFields = UnknownFields.newInstance();
        }
        MutableMessage extendableMessage = (MutableMessage) obj;
        throw null;
    }

    @Override
    public final boolean isInitialized(Object obj) {
        this.extensionSchema.getExtensions(obj);
        throw null;
    }

    @Override
    public final int hashCodeOf(Object obj) {
        int hashCode = this.schema.getField(obj).hashCode();
        if (this.hasExtensions) {
            this.extensionSchema.getExtensions(obj);
            throw null;
        }
        return hashCode;
    }
}
