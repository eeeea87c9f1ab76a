/*
 * An InitializedComponent whose onInitialize hook returns false unconditionally.
 */
package app.measurement;

public final class DisabledFeature extends InitializedComponent {

    public DisabledFeature(AppMeasurement uploader) {
        super(uploader);
    }

    @Override
    public final boolean onInitialize() {
        return false;
    }
}
