package app.analytics;

/** What ReflectiveInvoker's mode 0 holds and copies: a name, a number and an attached value. */
public final class AppContext {
    public final String name;
    public final long value;
    public final Object extra;

    public AppContext(String name, long value, Object extra) {
        this.name = name;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public AppContext clone() {
        return new AppContext(this.name, this.value, this.extra);
    }
}
