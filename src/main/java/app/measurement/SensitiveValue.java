package app.measurement;

/** A value that the log shows as it is, even where other values are masked. */
public final class SensitiveValue {
    public final String value;

    public SensitiveValue(String value) {
        this.value = value;
    }
}
