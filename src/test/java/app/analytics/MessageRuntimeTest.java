/*
 * Tests for the protocol buffer runtime: ByteArrayEncoder writing tagged fields into a fixed
 * array, CodedOutput sizing, Utf8 encoding and checking, repeated-field lists that makeImmutable
 * freezes, and a message class whose builder edits a mutable copy. Expected bytes follow the wire
 * format, where each tag byte is the field number shifted left by 3, ORed with the wire type.
 */
package app.analytics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageRuntimeTest {

    /**
     * Each int is cut to a byte, so 0xFF becomes -1; this lets expectations be written as unsigned
     * values.
     */
    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    /** Field 1 as varint 150, the wire format's own example; the encoder is filled exactly. */
    @Test
    public void encodesVarintFixedStringAndNestedLength() {
        byte[] inner = new byte[3];
        ByteArrayEncoder innerOut = new ByteArrayEncoder(inner, 0, 3);
        // Tag 0x08 is 1 << 3 with wire type 0; 150 is sent as 0x96 (its low seven bits 0x16 plus
        // the continuation bit) and then 150 >> 7 = 1.
        innerOut.writeUInt32(1, 150);
        innerOut.checkNoSpaceLeft();
        assertArrayEquals(bytes(0x08, 0x96, 0x01), inner);

        // Sizes: fixed32 is tag plus 4 bytes, fixed64 tag plus 8, "hi" tag, length and 2 bytes,
        // the nested message tag, length and 3 bytes.
        byte[] buf = new byte[5 + 9 + 4 + 5];
        ByteArrayEncoder out = new ByteArrayEncoder(buf, 0, buf.length);
        // Fixed values are little-endian: after tag 0x15 (2 << 3 | 5), 0x01020304 becomes 4, 3, 2,
        // 1.
        out.writeFixed32(2, 0x01020304);
        out.writeFixed64(3, 1L);
        // Tag 0x22 is 4 << 3 | 2 (length-delimited); the nested bytes below use 0x2A, which is 5
        // << 3 | 2.
        out.writeString(4, "hi");
        out.writeBytes(5, new ByteSliceBase(inner));
        out.checkNoSpaceLeft();
        assertArrayEquals(bytes(0x15, 4, 3, 2, 1, 0x19, 1, 0, 0, 0, 0, 0, 0, 0,
                0x22, 2, 'h', 'i', 0x2A, 3, 0x08, 0x96, 0x01), buf);
    }

    /** A negative int32 is sign-extended to ten bytes; a tag alone carries its wire type. */
    @Test
    public void negativeInt32TakesTenBytesAndTagCarriesWireType() {
        byte[] buf = new byte[12];
        ByteArrayEncoder out = new ByteArrayEncoder(buf, 0, 12);
        // -1 is written as its 64-bit two's complement: nine 0xFF bytes and a final 0x01, ten
        // bytes after the 0x08 tag.
        out.writeInt32(1, -1);
        // 2 << 3 | 3 gives 0x13, filling the twelfth and last byte.
        out.writeTag(2, 3);
        assertArrayEquals(bytes(0x08, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0x01, 0x13), buf);
        assertEquals(10, CodedOutput.computeInt32SizeNoTag(-1));
    }

    @Test
    public void utf8EncodesAndMeasuresASurrogatePair() {
        // The surrogate pair is one code point needing 4 UTF-8 bytes, plus 1 for "a": 5.
        String grin = "a\uD83D\uDE00";
        assertEquals(5, Utf8.encodedLength(grin));
        byte[] out = new byte[5];
        assertEquals(5, Utf8.encodeUtf8(grin, out, 0, 5));
        assertArrayEquals(bytes('a', 0xF0, 0x9F, 0x98, 0x80), out);
        assertTrue(Utf8.isValidUtf8(out, 0, 5));
        // A lone high surrogate has no UTF-8 form, so it is refused instead of counted.
        assertThrows(InvalidUtf8Exception.class, () -> Utf8.encodedLength("a\uD83D"));
    }

    @Test
    public void repeatedFieldListRejectsChangesOnceImmutable() {
        LongArrayList list = new LongArrayList();
        list.add(5L);
        list.makeImmutable();
        assertThrows(UnsupportedOperationException.class, () -> list.add(6L));
        assertThrows(UnsupportedOperationException.class, () -> ProtoArrayList.EMPTY.add("x"));
        // The copy is a new mutable list holding 5, so adding 6 gives size 2 while the frozen
        // original is untouched.
        MutableList copy = list.mutableCopyWithCapacity(4);
        copy.add(6L);
        assertEquals(2, copy.size());
    }

    /**
     * A builder edits its own mutable copy; building, hashing (and so printing), serializing and
     * parsing need the message's schema, read from its field layout, which is hidden: they stop there.
     */
    @Test
    public void buildingStopsAtTheHiddenFieldLayout() {
        ProtoBuilder builder = CounterMessage.newBuilder();
        // ensureMutable has to come first so that the static setter edits the builder's own
        // writable copy.
        builder.ensureMutable();
        CounterMessage.setCount((CounterMessage) builder.message, 3);
        assertEquals(3, ((CounterMessage) builder.message).getCount());
        RuntimeException stop = assertThrows(RuntimeException.class, builder::build);
        assertTrue(stop.getCause() instanceof StringIndexOutOfBoundsException);
        assertThrows(RuntimeException.class, builder.message::hashCode);
        assertThrows(RuntimeException.class, builder.message::toString);
        assertThrows(RuntimeException.class, builder.message::toByteArray);
        // The bytes 8, 3 are field 1 as varint 3, the same value set above.
        assertThrows(RuntimeException.class, () -> builder.mergeFrom(new byte[] {8, 3}, 0, 2, ExtensionRegistryHolder.EMPTY));
    }
}
