/*
 * Creates ComponentInstance objects for MessageBase subclasses by asking the type's default
 * instance for one through dynamicMethod with code 3. supports runs the same subclass check, so
 * callers can test a class before calling create.
 */
package app.analytics;

import app.util.XorStrings;

public final class ComponentFactory implements SchemaFactory {
    public static final ComponentFactory INSTANCE = new ComponentFactory();

    @Override
    public final ComponentInstance create(Class<?> cls) {
        if (MessageBase.class.isAssignableFrom(cls)) {
            Class<? extends MessageBase> asSubclass = cls.asSubclass(MessageBase.class);
            try {
                return (ComponentInstance) MessageBase.getDefaultInstance(asSubclass).dynamicMethod(3, null, null);
            } catch (Exception e) {
                // Any failure in the default-instance lookup or the dynamic call is rethrown
                // unchecked with the class name appended and the cause kept.
                throw new RuntimeException(XorStrings.decodeXor("", "").concat(cls.getName()), e);
            }
        }
        // Reached only for classes outside the MessageBase hierarchy.
        throw new IllegalArgumentException(XorStrings.decodeXor("", "").concat(cls.getName()));
    }

    @Override
    public final boolean supports(Class<?> cls) {
        return MessageBase.class.isAssignableFrom(cls);
    }
}
