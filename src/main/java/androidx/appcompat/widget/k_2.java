package androidx.appcompat.widget;

import java.util.Map;

/**
 * Where UrlResolver sends an upload: the URL (f) and the extra request headers (g, or null). The
 * project's own class, under the name and package the code calls it by.
 */
public final class k_2 {
    public final String url;
    public final Map headers;

    public k_2(String url) {
        this(url, null);
    }

    public k_2(String url, Map headers) {
        this.url = url;
        this.headers = headers;
    }

    public final String f() {
        return url;
    }

    public final Map g() {
        return headers;
    }
}
