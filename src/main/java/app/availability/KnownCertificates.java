package app.availability;

/** The certificates the services app and the store are signed with: the first one, then the other. */
public final class KnownCertificates {
    /** Their bytes are hidden strings (VariantBytes); the tree holds nothing else of them, so their identities are empty. */
    public static final ByteArrayCertificate[] ALL = {new VariantBytes(new byte[0], 0), new VariantBytes(new byte[0], 1)};

    private KnownCertificates() {
    }
}
