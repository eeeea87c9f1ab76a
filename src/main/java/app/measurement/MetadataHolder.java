/*
 * Holds one MarkerInterface delegate, fixed at construction.
 */
package app.measurement;

public final class MetadataHolder {
    public final MarkerInterface delegate;

    public MetadataHolder(MarkerInterface delegate) {
        this.delegate = delegate;
    }
}
