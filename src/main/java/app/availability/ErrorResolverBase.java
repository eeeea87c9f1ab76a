/*
 * Turns availability error codes into intents that can fix them, and gives a normalized code from
 * the result of PlayServicesUtil.checkGooglePlayServices. getErrorPendingIntent wraps the Intent
 * from getErrorResolutionIntent in an activity PendingIntent, and returns null whenever that
 * method does. resolveErrorCode folds some results into code 18. The static initializer sets the
 * shared clientVersion from PlayServicesUtil.minimumVersionCode before it creates the INSTANCE
 * singleton, so clientVersion is already set when INSTANCE exists.
 */
package app.availability;

import app.util.XorStrings;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import app.compat.PackageInfoProvider;
import app.device.FeatureChecks;
import app.analytics.PendingIntentFlags;
import app.service.remote.ServiceUris;

public class ErrorResolverBase {


    /**
     * Copied once from PlayServicesUtil.minimumVersionCode when the class is initialized. It is
     * written into the codes 1 and 2 message, and subclasses pass it as the version argument to
     * the availability check.
     */
    public static final int clientVersion;
    public static final ErrorResolverBase INSTANCE;

    static {
        XorStrings.decodeXor("", "");
        XorStrings.decodeXor("", "");
        XorStrings.decodeXor("", "");
        XorStrings.decodeXor("", "");
        clientVersion = PlayServicesUtil.minimumVersionCode;
        INSTANCE = new ErrorResolverBase();
    }


    public PendingIntent getErrorPendingIntent(Context context, int errorCode, int requestCode, String extraValue) {
        Intent intent = getErrorResolutionIntent(context, errorCode, extraValue);
        // A null intent (any code other than 1, 2 or 3) gives a null PendingIntent. 134217728 is
        // 0x08000000, the value of PendingIntent.FLAG_UPDATE_CURRENT, and it is OR-ed onto the
        // flags from PendingIntentFlags.
        return intent == null ? null : PendingIntent.getActivity(context, requestCode, intent, PendingIntentFlags.pendingIntentFlags | 134217728);
    }

    public Intent getErrorResolutionIntent(Context context ,int errorCode, String extraValue){

        // Codes 1 and 2 share one branch and code 3 has its own. Any other code falls through and
        // gets null.
        switch (errorCode) {
            case 1:
            case 2:
                // On a device where FeatureChecks reports open-on-phone, the intent carries only
                // an action and a package, with no data URI, and the message below is never built.
                if(context!=null&&FeatureChecks.isOpenOnPhoneAvailable(context)){
                    int defaultValue=ServiceUris.DEFAULT_VALUE;
                    String action=XorStrings.decodeXor("", "");
                    Intent intent= new Intent(action);
                    String packageName=XorStrings.decodeXor("", "");
                    intent.setPackage(packageName);
                    return intent;
                }
                // Builds the message from clientVersion, extraValue (only if non-empty), the
                // caller's package name and the caller's version code, with XorStrings pieces
                // between them. A null context leaves out the package name and version code.
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(XorStrings.decodeXor("", ""));
                stringBuilder.append(clientVersion);
                stringBuilder.append(XorStrings.decodeXor("", ""));
                if (!TextUtils.isEmpty(extraValue)) {
                    stringBuilder.append(extraValue);
                }
                stringBuilder.append(XorStrings.decodeXor("", ""));
                if(context!=null){
                    stringBuilder.append(context.getPackageName());
                }
                stringBuilder.append(XorStrings.decodeXor("", ""));
                if (context != null) {
                    try {
                        PackageInfo packageInfo = PackageInfoProvider.forContext(context).getPackageInfo(context.getPackageName(), 0);
                        // If the package lookup throws NameNotFoundException, only the version
                        // code is left out. The rest of the message and the intent are still
                        // built.
                        stringBuilder.append(packageInfo.versionCode);
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                }
                String msg=stringBuilder.toString();
                int defaultValue=ServiceUris.DEFAULT_VALUE;
                String action=XorStrings.decodeXor("", "");
                Intent intent =new Intent(action);
                Uri.Builder uriBuilderWithScheme=Uri.parse(XorStrings.decodeXor("", "")).buildUpon();

                String key=XorStrings.decodeXor("", "");
                String value=XorStrings.decodeXor("", "");
                uriBuilderWithScheme=uriBuilderWithScheme.appendQueryParameter(key,value);
                // The message becomes a second query parameter after the fixed key/value pair.
                if(!TextUtils.isEmpty(msg)){
                    String keySource=XorStrings.decodeXor("", "");
                    uriBuilderWithScheme.appendQueryParameter(keySource,msg );
                }
                Uri uri=uriBuilderWithScheme.build();
                intent.setData(uri);
                String packageName=XorStrings.decodeXor("", "");
                intent.setPackage(packageName);
                // 524288 is 0x80000, the value of Intent.FLAG_ACTIVITY_NEW_DOCUMENT.
                intent.addFlags(524288);
                return intent;

            case 3: {
                int settingsDefaultValue=ServiceUris.DEFAULT_VALUE;
                // Code 3 builds an opaque URI from a scheme and a scheme-specific part, with no
                // fragment, and uses it as the data of an action intent.
                Uri uriWithParts=Uri.fromParts(XorStrings.decodeXor("", ""),
                        XorStrings.decodeXor("", ""), null);
                Intent intentAction=new Intent(XorStrings.decodeXor("", ""));
                intentAction.setData(uriWithParts);
                return intentAction;
            }

        }
        return null;

    }

    public int resolveErrorCode(Context context,int error){

        // Returns 18 if the check itself gives 18, or if it gives 1 while
        // PlayServicesUtil.isPackageEnabled reports the package enabled. Otherwise the check
        // result comes back unchanged. For example, a check result of 1 with the package enabled
        // gives 18, and a result of 2 gives 2.
        int errorCode=PlayServicesUtil.checkGooglePlayServices(context,error);

        int extractCode=18;
        boolean isServiceRepairable;

        if(errorCode==extractCode){
            isServiceRepairable=true;
        }
        else{
            isServiceRepairable= errorCode == 1 && PlayServicesUtil.isPackageEnabled(context, PlayServicesUtil.playServicesPackageName);
        }
        if(isServiceRepairable){
            return extractCode;
        }
        return errorCode;
    }
}
