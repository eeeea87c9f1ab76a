/*
 * Holds a no-op schema handler and a second handler that is loaded reflectively once, at class
 * initialization, by class name through its no-argument constructor.
 */
package app.analytics;

import app.util.XorStrings;

public final class ProviderLoader {
    public static final SchemaAccessor NO_OP_HANDLER = new NoOpSchemaHandler();
    /**
     * May be null, so every read needs a null check.
     */
    public static final SchemaAccessor loadedHandler = loadGeneratedSchemaHandler();

    // Yields null when the class cannot be loaded or instantiated.
    private static SchemaAccessor loadGeneratedSchemaHandler() {
        try {
            Class<?> clazz = Class.forName(XorStrings.decodeXor("", ""));
            return (SchemaAccessor) clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
