/*
 * Implements typed reads and writes at raw offsets on top of sun.misc.Unsafe. Doubles and floats
 * are stored as their long and int bit patterns, so each getter reinterprets exactly what the
 * matching putter wrote. Boolean and byte access is routed to MemoryAccessor helpers, and the
 * choice between the aligned and unaligned variants depends on its ALIGNED flag on every call.
 */
package app.analytics;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends UnsafeAccessor {
    public UnsafeMemoryAccessor(Unsafe unsafe) {
        super(unsafe);
    }

    @Override
    public final double getDouble(Object target, long offset) {
        // Reads 8 bytes as a long and reinterprets them, matching the encoding used by putDouble.
        return Double.longBitsToDouble(unsafe.getLong(target, offset));
    }

    @Override
    public final float getFloat(Object target, long offset) {
        return Float.intBitsToFloat(unsafe.getInt(target, offset));
    }

    @Override
    public final void putDouble(Object target, long offset, double value) {
        // doubleToLongBits stores every NaN as one canonical pattern, so NaN payloads do not
        // survive a round trip.
        unsafe.putLong(target, offset, Double.doubleToLongBits(value));
    }

    @Override
    public final void putFloat(Object target, long offset, float value) {
        // floatToIntBits likewise collapses all NaN floats to a single canonical pattern.
        unsafe.putInt(target, offset, Float.floatToIntBits(value));
    }

    @Override
    public final void putBoolean(Object target, long offset, boolean value) {
        if (MemoryAccessor.ALIGNED) {
            // A boolean is stored as byte 1 for true or 0 for false.
            MemoryAccessor.putByteAligned(target, offset, value ? (byte) 1 : (byte) 0);
        } else {
            MemoryAccessor.putByteUnaligned(target, offset, value ? (byte) 1 : (byte) 0);
        }
    }

    @Override
    public final boolean getBoolean(Object target, long offset) {
        // The read uses the same ALIGNED switch as the writes, so both sides agree on the access
        // path.
        return MemoryAccessor.ALIGNED
            ? MemoryAccessor.getAlignedBoolean(target, offset)
            : MemoryAccessor.getUnalignedBoolean(target, offset);
    }

    @Override
    public final void putByte(Object target, long offset, byte value) {
        if (MemoryAccessor.ALIGNED) {
            MemoryAccessor.putByteAligned(target, offset, value);
        } else {
            MemoryAccessor.putByteUnaligned(target, offset, value);
        }
    }
}
