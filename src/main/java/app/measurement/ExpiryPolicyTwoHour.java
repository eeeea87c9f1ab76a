/*
 * Supplier that reads expiryValue from the current AppRegistry on every get and boxes it as a
 * Long.
 */
package app.measurement;

import app.analytics.AppRegistry;

public final class ExpiryPolicyTwoHour implements Supplier {
    public static final ExpiryPolicyTwoHour INSTANCE = new ExpiryPolicyTwoHour();

    @Override
    public final Object get() {
        return Long.valueOf(AppRegistry.INSTANCE.get().expiryValue());
    }
}
