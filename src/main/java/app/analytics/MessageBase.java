/*
 * Base for message classes that hand equality, hashing, size calculation, merging and writing to
 * the per-class Schema from SchemaRegistry. The high bit of memoizedSize decides whether the
 * serialized size and the hash are cached (bit clear) or recomputed on every call (bit set).
 * Creation is routed through the abstract dynamicMethod, using code 4 for a new default instance,
 * 5 for a builder and 6 for the default instance. A class-keyed map keeps one default instance per
 * message class, filled by registerDefaultInstance or on demand by getDefaultInstance.
 */
package app.analytics;

import app.util.XorStrings;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import format.MessageFormatter;

public abstract class MessageBase<MessageType extends MessageBase<MessageType, BuilderType>,
          BuilderType extends MessageBuilder<MessageType, BuilderType>>
        extends AbstractMessage<MessageType, BuilderType> {

    /**
     * Shared by all message classes and written from static code, which is why it is a
     * ConcurrentHashMap.
     */
    private static final Map defaultInstances = new ConcurrentHashMap();

    /**
     * The high bit is the flag tested by {@link #isMemoized()}; the low 31 bits hold the cached
     * serialized size, or Integer.MAX_VALUE while it has not been computed.
     */
    private int memoizedSize = -1;

    /**
     * Starts as the shared EMPTY set, which is not mutable, so storing a field there throws
     * UnsupportedOperationException.
     */
    public UnknownFields unknownFields = UnknownFields.EMPTY;

    /**
     * Returns a mutable copy of the list with twice its size as capacity, or 10 when it is empty.
     *
     * @param array Input list.
     * @return Mutable list, which is large enough to hold more elements.
     */
    public static MutableList
    doubleCapacity(MutableList array) {
        MutableList list = array;
        int count = list.size();
        // For example, 4 elements give capacity 8 and an empty list gives 10.
        return list.mutableCopyWithCapacity(
                count == 0 ? 10 : count + count);
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        // Exact class equality is required, so two different subclasses never compare equal even
        // with the same fields.
        return SchemaRegistry.INSTANCE.schemaFor(getClass()).isEqual(this, (MessageBase<?, ?>) o);
    }

    @Override
    public final int getSerializedSize() {
        if (this.isMemoized()) {
            // With the flag bit set, the size is computed on every call and never stored.
            int size = this.computeSerializedSize((Schema)null);
            if (size < 0) {
                throw new IllegalStateException(MessageFormatter.joinWithInt("", "", new StringBuilder(), size));
            } else {
                return size;
            }
        } else {
            // With the flag clear, the low 31 bits act as the cache, and Integer.MAX_VALUE in them
            // means not computed yet.
            int size = this.memoizedSize & Integer.MAX_VALUE;
            if (size == Integer.MAX_VALUE) {
                int newSize = this.computeSerializedSize((Schema)null);
                if (newSize < 0) {
                    throw new IllegalStateException(MessageFormatter.joinWithInt("", "", new StringBuilder(), newSize));
                }
                // This keeps the flag bit and puts the size in the low bits. For example,
                // 0x7FFFFFFF with a computed size of 42 becomes 42, and later calls return 42
                // directly.
                this.memoizedSize = this.memoizedSize & -2147483648 | newSize;
                size = newSize;
            }

            return size;
        }
    }

    /**
     * A null schema means the class's own schema is looked up in SchemaRegistry.
     */
    public final int computeSerializedSize(Schema schema) {
        return schema == null ? SchemaRegistry.INSTANCE.schemaFor(this.getClass()).getSerializedSize(this) : schema.getSerializedSize(this);
    }

    @Override
    public final int getSerializedSize(Schema schema) {
        if (this.isMemoized()) {
            int size = this.computeSerializedSize(schema);
            if (size < 0) {
                throw new IllegalStateException(MessageFormatter.joinWithInt("", "", new StringBuilder(), size));
            } else {
                return size;
            }
        } else {
            int size = this.memoizedSize & Integer.MAX_VALUE;
            // A cached size is returned no matter which schema produced it, so the given schema is
            // used only when nothing is cached.
            if (size != Integer.MAX_VALUE) {
                return size;
            } else {
                int newSize = this.computeSerializedSize(schema);
                if (newSize < 0) {
                    throw new IllegalStateException(MessageFormatter.joinWithInt("", "", new StringBuilder(), newSize));
                } else {
                    this.memoizedSize = this.memoizedSize & -2147483648 | newSize;
                    return newSize;
                }
            }
        }
    }

    public final boolean isMemoized() {
        return (this.memoizedSize & -2147483648) != 0;
    }

    /**
     * Resets the low 31 bits to Integer.MAX_VALUE, which drops any cached size, and leaves the
     * flag bit as it is.
     */
    public final void markMemoized(int value) {
        this.memoizedSize = this.memoizedSize & -2147483648 | Integer.MAX_VALUE;
    }

    /**
     * Clears the flag bit and turns on caching, while the low bits stay as they are. For example,
     * the initial -1 becomes 0x7FFFFFFF, meaning caching is on but no size has been computed.
     */
    public final void clearMemoizedSize() {
        this.memoizedSize &= 2147483647;
    }

    @Override
    public final int hashCode() {
        // With caching on, a stored hash of 0 counts as not computed, so a message whose hash
        // really is 0 is rehashed on every call.
        if (!this.isMemoized()) {
            int hashCode = this.memoizedHash;
            if (hashCode == 0) {
                hashCode = SchemaRegistry.INSTANCE.schemaFor(this.getClass()).hashCodeOf(this);
                this.memoizedHash = hashCode;
            }

            return hashCode;
        } else {
            return SchemaRegistry.INSTANCE.schemaFor(this.getClass()).hashCodeOf(this);
        }
    }

    public final MessageBuilder toBuilder() {
        // Code 5 returns a fresh builder. This message is merged into it only when it differs from
        // the builder's default instance.
        MessageBuilder builder = (MessageBuilder)this.dynamicMethod(5, (Object)null, (Object)null);
        if (!builder.defaultInstance.equals(this)) {
            // The builder is made mutable only when its message has the flag bit clear, and this
            // happens before the merge writes into builder.message.
            if (!builder.message.isMemoized()) {
                builder.ensureMutable();
            }
            MessageBase target = builder.message;
            SchemaRegistry.INSTANCE.schemaFor(target.getClass()).mergeFrom(target, this);
        }
        return builder;
    }

    public final void writeTo(CodedOutput output) {
        Schema schema = SchemaRegistry.INSTANCE.schemaFor(getClass());
        CodedWriter writer = output.writer;
        // The output's existing writer is reused when it has one, and otherwise a new CodedWriter
        // wraps the output.
        schema.writeTo(this, writer == null ? new CodedWriter(output) : writer);
    }

    @Override
    public final String toString() {
        String base = super.toString();
        StringBuilder builder = new StringBuilder();
        builder.append(XorStrings.decodeXor("", ""));
        builder.append(base);
        // The fields are appended after the decoded prefix and the superclass text, starting from
        // level 0.
        MessagePrinter.print(this, builder, 0);
        return builder.toString();
    }

    /**
     * Returns the registered default instance of the class, initializing the class first if
     * needed and creating one through {@link #dynamicMethod} as a last resort.
     */
    @SuppressWarnings("unchecked")
    public static MessageBase getDefaultInstance(Class tClass) {
        MessageBase result = (MessageBase) defaultInstances.get(tClass);
        if (result == null) {
            try {
                // Loading the class runs its static initializer, which may register the instance.
                Class.forName(tClass.getName(), true, tClass.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(XorStrings.decodeXor("", ""), e);
            }
            result = (MessageBase) defaultInstances.get(tClass);
        }
        if (result == null) {
            // As a last resort, an instance is allocated without running any constructor and asked
            // through code 6 for its default instance, which is then cached.
            result = (MessageBase)
                    ((MessageBase) MemoryAccessor.allocateInstance(tClass))
                            .dynamicMethod(6, null, null);
            if (result == null) {
                throw new IllegalStateException();
            }
            defaultInstances.put(tClass, result);
        }
        return result;
    }

    /**
     * Subclasses implement this as a dispatcher keyed by the integer code. This class uses code 4
     * for a new default instance, 5 for a builder and 6 for the default instance, and passes null
     * for both arguments.
     */
    public abstract Object dynamicMethod(
            int method,
            Object arg0,
            Object arg1);

    public final MessageBase newDefaultInstance() {
        return (MessageBase) dynamicMethod(4, null, null);
    }

    @SuppressWarnings("unchecked")
    public static Object invokeMethod(Method method, Object target, Object... args) {
        try {
            // Checked exceptions from the invoked method are wrapped in RuntimeException, while
            // RuntimeException and Error causes are rethrown unchanged.
            Object object = method.invoke(target, args);
            return object;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(XorStrings.decodeXor("", ""), e);
        } catch (InvocationTargetException e) {
            final Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            } else if (cause instanceof Error) {
                throw (Error) cause;
            } else {
                throw new RuntimeException(XorStrings.decodeXor("", ""), cause);
            }
        }
    }

    public static void registerDefaultInstance(Class tClass, MessageBase instance) {
        // Clearing the flag bit turns on caching of size and hash for the registered default
        // instance.
        instance.clearMemoizedSize();
        defaultInstances.put(tClass, instance);
    }

    /**
     * Returns a mutable copy of the list with twice its size as capacity, or 10 when it is empty.
     */
    public static MutableList growArray(MutableList list) {
        int size = list.size();
        // For example, 3 elements give capacity 6 and an empty list gives 10.
        return list.mutableCopyWithCapacity(size == 0 ? 10 : size + size);
    }

    @Override
    public final BuilderApi newBuilderForType() {
        // Uses the same code 5 as createBuilder, so both return a fresh builder.
        return (MessageBuilder) dynamicMethod(5, null, null);
    }

    @Override
    public final MessageInfo getDefaultInstanceForType() {
        return (MessageBase) dynamicMethod(6, null, null);
    }

    public final MessageBuilder createBuilder() {
        return (MessageBuilder) dynamicMethod(5, null, null);
    }
}
