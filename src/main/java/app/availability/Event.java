package app.availability;

/** A certificate whose bytes are worked out on first use and then kept. */
public abstract class Event extends ByteArrayCertificate {
    private byte[] bytes;

    public Event(byte[] identity) {
        super(identity);
    }

    public abstract byte[] computeBytes();

    @Override
    public final synchronized byte[] getBytes() {
        if (bytes == null) {
            bytes = computeBytes();
        }
        return bytes;
    }
}
