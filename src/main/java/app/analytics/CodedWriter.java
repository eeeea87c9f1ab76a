/*
 * Writes typed protobuf fields by turning each value into a form CodedOutput accepts: floats and
 * doubles as their raw bits, signed ints by zigzag, and groups and messages framed by tags. The
 * constructor links output back to this writer, so nested schemas write through output.writer into
 * the same stream.
 */
package app.analytics;

/**
 * Writes fields to a {@link CodedOutput}.
 */
public final class CodedWriter implements Marker2 {

    public final CodedOutput output;

    public CodedWriter(CodedOutput output) {
        byte[] unused = ByteUtils.EMPTY_BYTES;
        this.output = output;
        output.writer = this;
    }

    public final void writeFloat(int fieldNumber, float value) {
        output.writeFixed32(fieldNumber, Float.floatToRawIntBits(value));
    }

    public final void writeDouble(int fieldNumber, double value) {
        output.writeFixed64(fieldNumber, Double.doubleToRawLongBits(value));
    }

    // Zigzag encoding.
    public final void writeSInt32(int fieldNumber, int value) {
        // Zigzag maps small magnitudes to small unsigned values: 0→0, -1→(-1)^(-2)=1, 1→0^2=2,
        // -2→(-1)^(-4)=3.
        output.writeUInt32(fieldNumber, (value >> 31) ^ (value + value));
    }

    // Zigzag encoding.
    public final void writeSInt64(int fieldNumber, long value) {
        output.writeUInt64(fieldNumber, (value >> 63) ^ (value + value));
    }

    public final void writeGroup(int fieldNumber, Object value, Schema schema) {
        CodedOutput output = this.output;
        MessageInfo message = (MessageInfo) value;
        // Start group tag.
        output.writeTag(fieldNumber, 3);
        // The group body sits between the wire type 3 start tag and the wire type 4 end tag, with
        // no length prefix.
        schema.writeTo(message, output.writer);
        // End group tag.
        output.writeTag(fieldNumber, 4);
    }

    public final void writeMessage(int fieldNumber, Object value, Schema schema) {
        CodedOutput output = this.output;
        MessageInfo message = (MessageInfo) value;
        // Requires output to be a ByteArrayEncoder; any other output throws ClassCastException.
        ByteArrayEncoder arrayOutput = (ByteArrayEncoder) output;
        // Writes a tag with wire type 2, which is length-delimited; field 5, for example, gives
        // 5<<3|2 = 42. The size written next must match the bytes that writeTo emits.
        arrayOutput.writeUInt32NoTag(fieldNumber << 3 | 2);
        arrayOutput.writeUInt32NoTag(((AbstractMessage) message).getSerializedSize(schema));
        schema.writeTo(message, arrayOutput.writer);
    }
}
