package app.measurement;

/** Per-app values that override a flag spec's default, by app id and spec name (MetaDataFlags.logger). */
public interface CacheSource {
    String getAttribute(String appId, String name);
}
