package app.analytics;

import app.support.LoaderLocale;

public final class ComponentHolderAlt implements ValueSource {
    public static final ComponentHolderAlt INSTANCE = new ComponentHolderAlt();
    public final ValueSource provider = LoaderLocale.wrap(new ProviderWrapper(new RemoteConfigValues()));

    @Override
    public StatsSnapshot get() {
        return (StatsSnapshot) provider.get();
    }
}
