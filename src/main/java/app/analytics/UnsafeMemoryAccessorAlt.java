/*
 * Provides the same typed raw-offset access as UnsafeMemoryAccessor through sun.misc.Unsafe. A
 * double or float is written as its long or int bit pattern and read back by reinterpreting those
 * bits. Booleans become bytes 1 or 0, and they and plain bytes go through MemoryAccessor helpers
 * chosen by its ALIGNED flag.
 */
package app.analytics;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessorAlt extends UnsafeAccessor {
    public UnsafeMemoryAccessorAlt(Unsafe instance) {
        super(instance);
    }

    @Override
    public final double getDouble(Object target, long offset) {
        // Reinterprets the stored long bits, so the value matches what putDouble wrote at that
        // offset.
        return Double.longBitsToDouble(unsafe.getLong(target, offset));
    }

    @Override
    public final float getFloat(Object target, long offset) {
        // Reinterprets the stored int bits as the float that putFloat wrote.
        return Float.intBitsToFloat(unsafe.getInt(target, offset));
    }

    @Override
    public final void putDouble(Object target, long offset, double value) {
        // Any NaN becomes one canonical bit pattern here, so a specific NaN payload is not kept.
        long bits = Double.doubleToLongBits(value);
        unsafe.putLong(target, offset, bits);
    }

    @Override
    public final void putFloat(Object target, long offset, float value) {
        // floatToIntBits canonicalizes NaN in the same way before the int is stored.
        int bits = Float.floatToIntBits(value);
        unsafe.putInt(target, offset, bits);
    }

    @Override
    public final void putBoolean(Object target, long offset, boolean value) {
        if (MemoryAccessor.ALIGNED) {
            // true is written as byte 1 and false as byte 0; getBoolean reads through the matching
            // helper.
            byte byteValue = value  ? (byte) 1 : (byte) 0;
            MemoryAccessor.putByteAligned(target, offset, byteValue);
        } else {
            byte byteValue =  value ? (byte) 1 : (byte) 0;
            MemoryAccessor.putByteUnaligned(target, offset, byteValue);
        }
    }

    @Override
    public final boolean getBoolean(Object target, long offset) {
    	boolean result;
    	// The same ALIGNED flag that picks the write helper picks the read helper, so the two stay
    	// paired.
    	if (MemoryAccessor.ALIGNED) {
    		result = MemoryAccessor.getAlignedBoolean(target, offset);
    	} else {result = MemoryAccessor.getUnalignedBoolean(target, offset);}
        return result;
    }

    @Override
    public final void putByte(Object target, long offset, byte value) {
        // Plain bytes take the same aligned or unaligned route as booleans.
        if (MemoryAccessor.ALIGNED) {
            MemoryAccessor.putByteAligned(target, offset, value);
        } else {
            MemoryAccessor.putByteUnaligned(target, offset, value);
        }
    }
}
