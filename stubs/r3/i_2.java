/* Stand-in for an obfuscated class of a bundled library that app.support.ProviderFactory builds (kind 2); only its constructor is called. */
package r3;

import android.content.Context;

public class i_2 {
    public final Context context;
    public final String name;

    public i_2(Context context, String name) {
        this.context = context;
        this.name = name;
    }
}
