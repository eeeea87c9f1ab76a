/* Stand-in for an obfuscated class of a bundled library that app.support.ProviderFactory builds (kind 0); only its constructor is called. */
package x3;

import android.content.Context;

public class a_2 {
    public final Context context;
    public final String config;
    public final q3.c source;

    public a_2(Context context, String config, q3.c source) {
        this.context = context;
        this.config = config;
        this.source = source;
    }
}
