/*
 * Unchecked exception carrying a Feature; getMessage builds its text on each call by appending
 * String.valueOf(feature) to a prefix, so a null feature prints as null.
 */
package api.core;

import app.util.XorStrings;
import app.availability.Feature;

public final class UnsupportedFeatureException extends UnsupportedOperationException {

    public final Feature feature;

    public UnsupportedFeatureException(Feature availability) {
        super();
        this.feature = availability;
    }

    @Override
    public String getMessage() {
        return XorStrings.decodeXor("", "").concat(String.valueOf(this.feature));
    }
}
