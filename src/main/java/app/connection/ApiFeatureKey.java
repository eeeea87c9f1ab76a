/*
 * Immutable pair of an API key and a feature that works as a value key: equals and hashCode both
 * use exactly these two fields, so two instances built from equal parts match in hash-based
 * collections, and toString labels both parts.
 */
package app.connection;

import app.availability.Feature;
import app.service.remote.Preconditions;
import app.util.XorStrings;

import java.util.Arrays;

public final class ApiFeatureKey {
    public final Feature feature;
    public final ApiKey<?> apiKey;

    public ApiFeatureKey(ApiKey apiKey, Feature feature) {
        this.apiKey = apiKey;
        this.feature = feature;
    }

    @Override
    public final boolean equals(Object other) {
        if (other != null && (other instanceof ApiFeatureKey)) {
            return Preconditions.equal(this.apiKey, ((ApiFeatureKey) other).apiKey) && Preconditions.equal(this.feature, ((ApiFeatureKey) other).feature);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode treats null elements as 0, so either field may be null here.
        return Arrays.hashCode(new Object[]{this.apiKey, this.feature});
    }

    @Override
    public final String toString() {
        Preconditions.ToStringHelper toStringHelper = new Preconditions.ToStringHelper(this);
        toStringHelper.add(XorStrings.decodeXor("", ""), this.apiKey);
        toStringHelper.add(XorStrings.decodeXor("", ""), this.feature);
        return toStringHelper.toString();
    }
}
