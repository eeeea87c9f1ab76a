package app.analytics;

/** The getter of the SourceImpl flag set, which LazyProtoSupplier holds. */
public interface RemoteValueProvider {
    boolean getValue();
}
