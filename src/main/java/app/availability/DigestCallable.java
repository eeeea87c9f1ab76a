/*
 * Builds a formatted description of a package's signing certificate. call() asks
 * GoogleSignatureVerifier about the certificate unless debug is allowed, hashes the certificate
 * bytes with a named MessageDigest, and formats five values: a label, the package name, the hex
 * digest, the debug flag and a trailing string.
 */
package app.availability;

import app.service.remote.Checks;
import app.support.AppUtils;
import app.util.XorStrings;

import java.security.MessageDigest;
import java.util.concurrent.Callable;

public final class DigestCallable implements Callable {
    public DigestCallable(boolean allowtest, String packageName, ByteArrayCertificate signatureInfo) {
        this.allowDebug = allowtest;
        this.packageName = packageName;
        this.signatureInfo = signatureInfo;
    }

    public final boolean allowDebug;
    public final String packageName;
    public final ByteArrayCertificate signatureInfo;

    @Override
    public final Object call() {
        boolean bool = this.allowDebug;
        String sigName = this.packageName;
        ByteArrayCertificate pkcsPack = this.signatureInfo;

        String first;
        String second;
        // Because of the short circuit, the verifier is queried only when allowDebug is false.
        if (bool || !GoogleSignatureVerifier.queryCertificate(sigName, pkcsPack, true, false).allowed) {
            first = "";
            second = "";
        } else {
            first = "";
            second = "";
        }
        Object[] args = new Object[5];
        args[0] = XorStrings.decodeXor(first, second);
        args[1] = sigName;
        MessageDigest digest = AppUtils.getMessageDigest(XorStrings.decodeXor("", ""));
        // The digest is checked before the certificate bytes are hashed.
        Checks.checkNotNull(digest);
        byte[] hash = digest.digest(pkcsPack.getBytes());
        // Hex-encode the certificate hash, two characters per byte
        char[] hex = new char[hash.length + hash.length];
        int pos = 0;
        for (int i = 0; i < hash.length; i++) {
            // Masking with 0xff turns the signed byte into 0 to 255, so the nibble indexes stay
            // non-negative. For example, byte 0xAB gives 171, which writes digits[10] and then
            // digits[11].
            int value = hash[i] & 0xff;
            char[] digits = AppUtils.HEX_LOWER;
            hex[pos++] = digits[value >>> 4];
            hex[pos++] = digits[value & 0xf];
        }
        args[2] = new String(hex);
        args[3] = bool;
        args[4] = XorStrings.decodeXor("", "");
        return String.format(XorStrings.decodeXor("", ""), args);

    }
}
