package app.analytics;

import android.net.Uri;
import androidx.collection.ArrayMap;
import app.util.XorStrings;

/**
 * A cache of encoded Content URIs.
 */
public final class UriCache {
  public static final ArrayMap cache = new ArrayMap<>();

  /** Build a Content URI. */
  public static synchronized Uri buildContentUri(String name) {
    ArrayMap map = cache;
    String key = XorStrings.decodeXor("", "");
    Uri uri = (Uri) map.getOrDefault(key, null);
    if (uri == null) {
      String encoder = String.valueOf(Uri.encode(key));
      uri = Uri.parse(XorStrings.decodeXor("", "").concat(encoder));
      map.put(key, uri);
    }
    return uri;
  }

    // Another name its callers use for buildContentUri(String).
    public static synchronized Uri getUri(String name) {
        return buildContentUri(name);
    }
}
