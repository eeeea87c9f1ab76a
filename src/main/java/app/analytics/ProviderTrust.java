package app.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import app.util.XorStrings;

/** A utility class for validating the trust of a content provider. */
public final class ProviderTrust {
  public static volatile BaseFeature cachedResult = AbsentOptional.INSTANCE;
  public static final Object lock = new Object();

  /**
   * Returns true if the provider URI has the expected authority and the provider comes from a
   * trusted system package. The result of the package check is cached.
   */
  public static boolean isTrustedProvider(Context context, Uri providerUri) {
    String authority = providerUri.getAuthority();
    boolean isTrusted = false;
    if (!XorStrings.decodeXor("", "").equals(authority)) {
      Log.e(
          XorStrings.decodeXor("", ""),
          String.valueOf(authority)
              .concat(
                  XorStrings.decodeXor(
                      "", "")));
      return false;
    } else if (!cachedResult.isPresent()) {
      synchronized (lock) {
        if (cachedResult.isPresent()) {
          return (Boolean) cachedResult.get();
        }

        check:
        {
          if (!XorStrings.decodeXor("", "").equals(context.getPackageName())) {
            ProviderInfo info =
                context
                    .getPackageManager()
                    .resolveContentProvider(
                        XorStrings.decodeXor("", ""),
                        Build.VERSION.SDK_INT < 29 ? 0 : 268435456);
            if (info == null || !XorStrings.decodeXor("", "").equals(info.packageName)) {
              break check;
            }
          }
          PackageManager packageManager = context.getPackageManager();
          ApplicationInfo pkgInfo;
          try {
            pkgInfo = packageManager.getApplicationInfo(XorStrings.decodeXor("", ""), 0);
          } catch (PackageManager.NameNotFoundException ignored) {
            break check;
          }
          // System app or updated system app.
          if ((pkgInfo.flags & 0x81) != 0) {
            isTrusted = true;
          }
        }

        cachedResult = new PresentOptional(isTrusted);
      }
    }
    return (Boolean) cachedResult.get();
  }
}
