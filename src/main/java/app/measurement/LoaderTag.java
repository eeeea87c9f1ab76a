/*
 * Supplier that casts tagValue from the current AppRegistry to int on every get and boxes it.
 */
package app.measurement;

import app.analytics.AppRegistry;

public final class LoaderTag implements Supplier {
    public static final LoaderTag INSTANCE = new LoaderTag();

    @Override
    public final Object get() {
        return Integer.valueOf((int) AppRegistry.INSTANCE.get().tagValue());
    }
}
