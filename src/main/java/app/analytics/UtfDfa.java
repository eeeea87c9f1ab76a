package app.analytics;

/** Walks the bytes through UTF-8's states: lead byte, then its continuation bytes. */
public final class UtfDfa extends Processor {
    // Signed values of the bytes that bound the ranges.
    private static final int MAX_CONTINUATION = -65; // 0xBF

    @Override
    public boolean isValidUtf8(byte[] bytes, int index, int limit) {
        while (index < limit) {
            int lead = bytes[index++];
            if (lead >= 0) {
                continue;
            }
            if (lead < (byte) 0xC2 || lead > (byte) 0xF4) {
                return false;
            }
            int count = lead < (byte) 0xE0 ? 1 : lead < (byte) 0xF0 ? 2 : 3;
            if (limit - index < count) {
                return false;
            }
            int second = bytes[index];
            // No overlong forms, no surrogates, nothing past U+10FFFF.
            if ((lead == (byte) 0xE0 && second < (byte) 0xA0) || (lead == (byte) 0xED && second >= (byte) 0xA0)
                    || (lead == (byte) 0xF0 && second < (byte) 0x90) || (lead == (byte) 0xF4 && second >= (byte) 0x90)) {
                return false;
            }
            for (int i = 0; i < count; i++) {
                if (bytes[index++] > MAX_CONTINUATION) {
                    return false;
                }
            }
        }
        return true;
    }
}
