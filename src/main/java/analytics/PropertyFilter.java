package analytics;

import app.analytics.ExpiryPolicyPrimeX;

/** An audience's user property filter as SyncStore names it: the message is app.analytics.ExpiryPolicyPrimeX. */
public interface PropertyFilter extends y1.g2_2 {
    static PropertyFilterBuilder newBuilder() {
        return ExpiryPolicyPrimeX.newBuilder();
    }

    boolean hasFilterId();

    int getFilterId();

    String getPropertyName();
}
