package app.measurement;

import java.util.Map;

/**
 * Where UrlResolver sends an upload: the URL and the extra request headers (or null).
 */
public final class UploadDestination {
    public final String url;
    public final Map headers;

    public UploadDestination(String url) {
        this(url, null);
    }

    public UploadDestination(String url, Map headers) {
        this.url = url;
        this.headers = headers;
    }

    public final String getUrl() {
        return url;
    }

    public final Map getHeaders() {
        return headers;
    }
}
