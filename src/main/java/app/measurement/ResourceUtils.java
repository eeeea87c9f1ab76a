/*
 * Helpers that find the package owning the app's resources and that look up a string resource by
 * name within a package.
 */
package app.measurement;

import app.util.XorStrings;
import android.content.Context;
import android.content.res.Resources;

import com.magic.relaxmind.amazing.R;

public final class ResourceUtils {
    public static String getResourcePackageName2(Context context) {
        String resourcePackageName;
        try {
            // If the string resource is absent, the context's own package name is used instead.
            resourcePackageName = context.getResources().getResourcePackageName(R.string.common_google_play_services_unknown_issue);
        } catch (Resources.NotFoundException e) {
            resourcePackageName = context.getPackageName();
        }
        return resourcePackageName;
    }

    public static final String getResourceString(String name, Resources resources, String pkg) {
        int identifier = resources.getIdentifier(name, XorStrings.decodeXor("",
                ""), pkg);
        // getIdentifier returns 0 when no resource matches; that case, like a getString failure,
        // yields null.
        if (identifier != 0) {
            try {
                return resources.getString(identifier);
            } catch (Resources.NotFoundException e) {
            }
        }
        return null;
    }
}
