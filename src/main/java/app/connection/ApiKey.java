/*
 * Value key made of an API, its options and an attribution tag. equals compares the three fields
 * pair by pair, and hashCode returns a hash computed once in the constructor from the same fields.
 */
package app.connection;

import java.util.Arrays;

import api.core.Api;
import app.service.remote.Preconditions;

/** The key of an API's client in the manager: the API, its options and the caller's attribution tag. */
public final class ApiKey<O extends Api.Options> {
    public final Api<O> api;
    public final O options;
    public final String attributionTag;
    public final int hash;

    public ApiKey(Api<O> api, O options, String attributionTag) {
        this.api = api;
        this.options = options;
        this.attributionTag = attributionTag;
        // The hash can be cached because all three fields are final. Arrays.hashCode accepts null
        // elements, so null options or a null tag still hash.
        this.hash = Arrays.hashCode(new Object[]{api, options, attributionTag});
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ApiKey)) {
            return false;
        }
        ApiKey<?> key = (ApiKey<?>) other;
        return Preconditions.equal(api, key.api) && Preconditions.equal(options, key.options)
                && Preconditions.equal(attributionTag, key.attributionTag);
    }

    @Override
    public int hashCode() {
        return hash;
    }
}
