package app.support;

/** Three long values, read in order; SimpleLongTriple is the plain one. */
public abstract class LongTriple {
    public abstract long getFirst();

    public abstract long getSecond();

    public abstract long getThird();
}
