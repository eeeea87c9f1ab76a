package app.time;

/** The time source that the measurement code reads. */
public interface Clock {
    long currentTimeMillis();
}
