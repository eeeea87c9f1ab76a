/*
 * Holds shared byte and charset constants: three charsets are looked up when the class loads, one
 * is kept as STRING_CHARSET, and a single empty byte array is shared.
 */
package app.analytics;

import app.util.XorStrings;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;


public final class ByteUtils {
    public static final Charset STRING_CHARSET;
    public static final byte[] EMPTY_BYTES;

    static {
        Charset.forName(XorStrings.decodeXor("", ""));
        STRING_CHARSET = Charset.forName(XorStrings.decodeXor("", ""));
        Charset.forName(XorStrings.decodeXor("", ""));
        byte[] bArr = new byte[0];
        EMPTY_BYTES = bArr;
        ByteBuffer.wrap(bArr);
    }

    public static int hashBoolean(boolean z) {
        // Same values that Boolean.hashCode uses, so hashes match boxed booleans.
        return z ? 1231 : 1237;
    }
}
