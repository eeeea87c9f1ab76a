package app.measurement;

/** Per-app values that override a flag spec's default, by app id and spec name (MetaDataFlags.logger). */
public interface CacheSource {
    String getAttribute(String appId, String name);

    /** The app's stored default event parameters (none where no engine keeps them). */
    default android.os.Bundle getDefaultEventParams(String appId) {
        return null;
    }
}
