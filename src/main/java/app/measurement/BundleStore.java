/*
 * Persists a Bundle of string, long and double values in SharedPreferences as one JSON array
 * string under a fixed key, and caches the result. getBundle parses lazily on the first call. Each
 * array element holds a name, the value as text and a type tag. Bad elements are logged and
 * skipped, and an unreadable or missing array yields the default empty bundle. saveBundle rewrites
 * the stored string, or removes it for an empty bundle, and replaces the cache.
 */
package app.measurement;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.service.remote.Checks;
import app.util.XorStrings;

public final class BundleStore {
    /**
     * Null until the first getBundle or saveBundle. After that the preferences are never read
     * again by this object.
     */
    public Bundle cachedBundle;
    public final Bundle defaultBundle;
    public final PreferencesStore owner;
    public final String storeKey;

    public final Bundle getBundle() {
        if (this.cachedBundle == null) {
            String json = this.owner.getPreferences().getString(this.storeKey, null);
            if (json != null) {
                try {
                    Bundle bundle = new Bundle();
                    JSONArray array = new JSONArray(json);
                    int i = 0;
                    while (true) {
                        if (i >= array.length()) {
                            // The cache is set only after every element has been tried, so an
                            // element that fails does not stop the rest from loading.
                            this.cachedBundle = bundle;
                            break;
                        }
                        try {
                            JSONObject object = array.getJSONObject(i);
                            String name = object.getString(XorStrings.decodeXor("", ""));
                            String typeName = object.getString(XorStrings.decodeXor("", ""));
                            // 0 = string, 1 = double, 2 = long, -1 = unsupported
                            int kind = -1;
                            // The hash picks a candidate case and equals confirms it, so a
                            // different tag that shares a hash is still reported as unsupported.
                            switch (typeName.hashCode()) {
                                case 100:
                                    if (typeName.equals(XorStrings.decodeXor("", ""))) {
                                        kind = 1;
                                    }
                                    break;
                                case 108:
                                    if (typeName.equals(XorStrings.decodeXor("", ""))) {
                                        kind = 2;
                                    }
                                    break;
                                case 115:
                                    if (typeName.equals(XorStrings.decodeXor("", ""))) {
                                        kind = 0;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            if (kind == 0) {
                                bundle.putString(name, object.getString(XorStrings.decodeXor("", "")));
                            } else if (kind == 1) {
                                // Values are stored as text, so doubles and longs are parsed back
                                // here. Bad text throws NumberFormatException, caught below.
                                bundle.putDouble(name, Double.parseDouble(object.getString(XorStrings.decodeXor("", ""))));
                            } else if (kind == 2) {
                                bundle.putLong(name, Long.parseLong(object.getString(XorStrings.decodeXor("", ""))));
                            } else {
                                this.owner.service.log().error.logWith(XorStrings.decodeXor("", ""), typeName);
                            }
                        } catch (JSONException | NumberFormatException unused) {
                            this.owner.service.log().error.log(XorStrings.decodeXor("", ""));
                        }
                        i++;
                    }
                } catch (JSONException e) {
                    this.owner.service.log().error.log(XorStrings.decodeXor("", ""));
                }
            }
            if (this.cachedBundle == null) {
                // The same default instance is returned on every later call until saveBundle
                // replaces it.
                this.cachedBundle = this.defaultBundle;
            }
        }
        return this.cachedBundle;
    }

    public final void saveBundle(Bundle bundle) {
        String typeName;
        // A null argument is treated as an empty bundle, which removes the stored key.
        if (bundle == null) {
            bundle = new Bundle();
        }
        SharedPreferences.Editor editor = this.owner.getPreferences().edit();
        if (bundle.size() == 0) {
            editor.remove(this.storeKey);
        } else {
            String key = this.storeKey;
            JSONArray array = new JSONArray();
            // Each value is written with toString, matching the parseDouble and parseLong used
            // when reading.
            for (String name : bundle.keySet()) {
                Object value = bundle.get(name);
                if (value != null) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put(XorStrings.decodeXor("", ""), name);
                        object.put(XorStrings.decodeXor("", ""), value.toString());
                        if (value instanceof String) {
                            typeName = XorStrings.decodeXor("", "");
                        } else if (value instanceof Long) {
                            typeName = XorStrings.decodeXor("", "");
                        } else if (value instanceof Double) {
                            typeName = XorStrings.decodeXor("", "");
                        } else {
                            this.owner.service.log().error.logWith(XorStrings.decodeXor("", ""), value.getClass());
                            continue;
                        }
                        object.put(XorStrings.decodeXor("", ""), typeName);
                        array.put(object);
                    } catch (JSONException e) {
                        this.owner.service.log().error.logWith(XorStrings.decodeXor("", ""), e);
                    }
                }
            }
            editor.putString(key, array.toString());
        }
        // apply writes to disk asynchronously; the cache below is updated at once.
        editor.apply();
        // The cache keeps the bundle exactly as passed, including any values that were skipped
        // when writing.
        this.cachedBundle = bundle;
    }

    public BundleStore(PreferencesStore preferencesStore) {
        this.owner = preferencesStore;
        String decodeXor = XorStrings.decodeXor("", "");
        // The key is required to be non-empty before it is used for any read or write.
        Checks.checkNotEmpty(decodeXor);
        this.storeKey = decodeXor;
        this.defaultBundle = new Bundle();
    }
}
