package app.analytics;

/**
 * Finds the schema of a message class. A schema is built from the message's own
 * {@link RawMessageInfo}, whose layout string alone names the fields and their wire types.
 */
public final class SchemaRegistry {
    public static final SchemaRegistry INSTANCE = new SchemaRegistry();

    /** The message classes' own info first, then a factory loaded by its (hidden) class name: CompositeStrategy's chain. */
    public final SchemaFactory factory;

    private SchemaRegistry() {
        try {
            factory = new CompositeStrategy().factory;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Schema schemaFor(Class type) {
        // Reading the message's info fails here while its layout string is hidden.
        ComponentInstance info = factory.create(type);
        throw new UnsupportedOperationException(type.getName() + ": no field layout in its info, syntax " + info.getSyntax());
    }
}
