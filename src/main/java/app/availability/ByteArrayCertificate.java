package app.availability;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import app.dynamic.ObjectWrapper;
import app.service.remote.ServiceStub;
import app.session.SessionInfo;

/**
 * A signing certificate as a binder (ServiceStub) that hands out its bytes and a number that
 * identifies it; two certificates with the same bytes are equal.
 */
public abstract class ByteArrayCertificate extends ServiceStub {
    /** The hash of the bytes this certificate was made from. */
    public final int version;

    public ByteArrayCertificate(byte[] identity) {
        this.version = Arrays.hashCode(identity);
    }

    public abstract byte[] getBytes();

    /** A certificate stored in a string, one char per byte. */
    public static byte[] stringToBytes(String certificate) {
        return certificate.getBytes(StandardCharsets.ISO_8859_1);
    }

    @Override
    public int getVersion() {
        return version;
    }

    @Override
    public SessionInfo getSessionInfo() {
        return new ObjectWrapper<>(getBytes());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ByteArrayCertificate && Arrays.equals(getBytes(), ((ByteArrayCertificate) o).getBytes());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(getBytes());
    }
}
