package app.availability;

/** The certificate an installed package is signed with. */
public final class PackageCertificate extends ByteArrayCertificate {
    public final byte[] bytes;

    public PackageCertificate(byte[] bytes) {
        super(bytes);
        this.bytes = bytes;
    }

    @Override
    public byte[] getBytes() {
        return bytes;
    }
}
