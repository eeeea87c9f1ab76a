/*
 * An Event whose bytes are chosen by variant: variant 0 selects the first encoded string and any
 * other value selects the second.
 */
package app.availability;

import app.util.XorStrings;

public final class VariantBytes extends Event {

    public final int variant;
    public VariantBytes(byte[] bArr, int variant) {
        super(bArr);
        this.variant = variant;
    }


    @Override
    public final byte[] computeBytes() {
        switch (variant) {
            case 0:
                return ByteArrayCertificate.stringToBytes(XorStrings.decodeXor("", ""));
            default:
                return ByteArrayCertificate.stringToBytes(XorStrings.decodeXor("", ""));
        }
    }
}
