package app.measurement;

/** An app's stored remote config: the config's bytes, the token it was fetched with and its version. */
public final class NumberValue {
    public final byte[] content;
    public final String token;
    public final String version;

    public NumberValue(byte[] content, String token, String version) {
        this.content = content;
        this.token = token;
        this.version = version;
    }
}
