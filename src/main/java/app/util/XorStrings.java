/*
 * Decodes Base64 data and key, XORs each data byte with the cycling key, and returns the resulting
 * bytes as UTF-8 text.
 */
package app.util;

import java.nio.charset.StandardCharsets;

import android.util.Base64;

public final class XorStrings {

    public static String decodeXor(String data, String key) {
        byte[] dataBytes = Base64.decode(data, 0);
        byte[] keyBytes = Base64.decode(key, 0);
        int dataLen = dataBytes.length;
        int keyLen = keyBytes.length;
        int keyIdx = 0;

        // XOR every data byte with the key, repeating the key from its start
        for (int dataIdx = 0; dataIdx < dataLen; dataIdx++) {
            // Key must decode to at least one byte when data is non-empty; a 2-byte key over 5
            // data bytes uses indexes 0,1,0,1,0.
            dataBytes[dataIdx] ^= keyBytes[keyIdx];
            keyIdx++;
            if (keyIdx >= keyLen) {
                keyIdx = 0;
            }
        }
        return new String(dataBytes, StandardCharsets.UTF_8);
    }
}
