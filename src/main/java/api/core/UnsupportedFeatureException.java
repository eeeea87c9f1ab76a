package api.core;

import app.availability.Feature;
import app.util.StringTable;

public final class UnsupportedFeatureException extends UnsupportedOperationException {

    public final Feature feature;

    public UnsupportedFeatureException(Feature availability) {
        super();
        this.feature = availability;
    }

    @Override
    public String getMessage() {
        return StringTable.decode("", "").concat(String.valueOf(this.feature));
    }
}
