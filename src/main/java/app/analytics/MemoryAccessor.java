package app.analytics;

import java.lang.reflect.Field;
import java.nio.ByteOrder;
import sun.misc.Unsafe;

/** Direct access to objects' fields and arrays through {@link Unsafe}, where the platform has it. */
public final class MemoryAccessor {
    private static final Unsafe UNSAFE = loadUnsafe();

    /** The accessor that the encoder writes through; null without {@link Unsafe}. */
    public static final UnsafeAccessor unsafe = UNSAFE == null ? null : new UnsafeMemoryAccessor(UNSAFE);

    /** Whether a byte is to be written as part of its aligned int (Android's runtime). */
    public static final boolean ALIGNED = "Dalvik".equals(System.getProperty("java.vm.name"));

    public static final boolean arrayAccessSupported = UNSAFE != null && hasMethod("arrayBaseOffset", Class.class);

    public static final boolean memoryAccessSupported = UNSAFE != null && hasMethod("getLong", Object.class, long.class);

    public static final long BYTE_ARRAY_BASE_OFFSET = arrayAccessSupported ? UNSAFE.arrayBaseOffset(byte[].class) : -1;

    /** Array writes through {@link #unsafe} may replace the checked ones. */
    public static final boolean ENABLED = arrayAccessSupported && ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN;

    private MemoryAccessor() {
    }

    private static Unsafe loadUnsafe() {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return (Unsafe) field.get(null);
        } catch (Throwable e) {
            return null;
        }
    }

    private static boolean hasMethod(String name, Class<?>... parameterTypes) {
        try {
            Unsafe.class.getMethod(name, parameterTypes);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /** Creates an instance of the class without running a constructor. */
    public static Object allocateInstance(Class type) {
        try {
            return UNSAFE.allocateInstance(type);
        } catch (InstantiationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Object getObject(Object target, long offset) {
        return UNSAFE.getObject(target, offset);
    }

    public static void putObject(Object target, long offset, Object value) {
        UNSAFE.putObject(target, offset, value);
    }

    /** The bit position of the byte at {@code offset} in the int that holds it. */
    private static int byteShift(long offset) {
        int index = ((int) offset) & 3;
        return (ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN ? index : 3 - index) << 3;
    }

    public static void putByteAligned(Object target, long offset, byte value) {
        int shift = byteShift(offset);
        int word = UNSAFE.getInt(target, offset & ~3L);
        UNSAFE.putInt(target, offset & ~3L, (word & ~(255 << shift)) | ((255 & value) << shift));
    }

    public static void putByteUnaligned(Object target, long offset, byte value) {
        UNSAFE.putByte(target, offset, value);
    }

    public static boolean getAlignedBoolean(Object target, long offset) {
        return ((UNSAFE.getInt(target, offset & ~3L) >>> byteShift(offset)) & 255) != 0;
    }

    public static boolean getUnalignedBoolean(Object target, long offset) {
        return UNSAFE.getByte(target, offset) != 0;
    }
}
