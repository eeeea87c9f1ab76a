/*
 * Supplier that returns weeklyValue from the current AppRegistry on every get, cast to Boolean.
 */
package app.measurement;

import app.analytics.AppRegistry;

public final class LoaderWeekly implements Supplier {
    public static final LoaderWeekly INSTANCE = new LoaderWeekly();

    @Override
    public final Object get() {
        return (Boolean) AppRegistry.INSTANCE.get().weeklyValue();
    }
}
