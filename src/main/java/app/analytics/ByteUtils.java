package app.analytics;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

import resources.StringResources;

public final class ByteUtils {
    public static final Charset STRING_CHARSET;
    public static final byte[] EMPTY_BYTES;

    static {
        Charset.forName(StringResources.decode("", ""));
        STRING_CHARSET = Charset.forName(StringResources.decode("", ""));
        Charset.forName(StringResources.decode("", ""));
        byte[] bArr = new byte[0];
        EMPTY_BYTES = bArr;
        ByteBuffer.wrap(bArr);
    }

    public static int hashBoolean(boolean z) {
        return z ? 1231 : 1237;
    }
}
