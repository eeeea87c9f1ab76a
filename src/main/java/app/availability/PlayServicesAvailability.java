/*
 * Adds the user interface on top of ErrorResolverBase: error dialogs and status notifications for
 * availability codes. Both dialog methods get a resolution intent from the base class, wrap it in
 * a click action, build the dialog with createErrorDialog and hand it to showDialogFragment. That
 * method hosts the dialog in a support fragment or a framework fragment, depending on the
 * activity. showErrorNotification either schedules a delayed ServiceErrorHandler message for code
 * 18 or builds a notification through the NotificationBuilderCompat classes and posts it.
 * INSTANCE2 is this class's own singleton, kept apart from the base INSTANCE.
 */
package app.availability;

import app.util.XorStrings;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentActivity;

import androidx.collection.ArrayMap;
import app.connection.LifecycleFragment;
import app.device.ChannelSupport;
import app.device.FeatureChecks;
import app.notification.NotificationBuilderCompat;
import app.notification.NotificationCompatBuilder;
import app.notification.NotificationExtras;
import app.service.remote.ActivityStartAction;
import app.service.remote.Checks;
import app.service.remote.ErrorMessages;
import app.service.remote.FragmentStartAction;
import app.service.remote.ResolutionClickListener;

import com.magic.relaxmind.amazing.R;

public class PlayServicesAvailability extends ErrorResolverBase {

    public static final String logTag=XorStrings.decodeXor("", "");

    public static final PlayServicesAvailability INSTANCE2=new PlayServicesAvailability();

    @Override
    public int resolveErrorCode(Context context, int error) {
        return super.resolveErrorCode(context, error);
    }

    public int isPlayServicesAvailable(Context context){
        // Uses ErrorResolverBase.clientVersion as the version argument, so the result follows the
        // normalization in resolveErrorCode.
        return resolveErrorCode(context, ErrorResolverBase.clientVersion);
    }

    @Override
    public Intent getErrorResolutionIntent(Context context,int errorCode,String extraValue){
        return super.getErrorResolutionIntent(context,errorCode,extraValue);
    }

    public boolean showErrorDialog(Activity activity,int errorCode,int requestCode,DialogInterface.OnCancelListener onCancelListener){
        String extraValue=XorStrings.decodeXor("", "");
        // For codes without a resolution the intent is null, yet it is still handed to
        // ActivityStartAction. This method returns false only when createErrorDialog returns null,
        // which happens for code 0.
        Intent intent=super.getErrorResolutionIntent(activity,errorCode,extraValue);
        ResolutionClickListener resolutionClickListener=new ActivityStartAction(intent,activity,requestCode);
        Dialog dialog=createErrorDialog(activity,errorCode,resolutionClickListener,onCancelListener);
        if(dialog==null){
            return false;
        }
        String dialogTag=XorStrings.decodeXor("", "");
        showDialogFragment(activity,dialog,dialogTag,onCancelListener);
        return true;
    }

    public final Dialog createErrorDialog(Context context, int i, final ResolutionClickListener clickListener, DialogInterface.OnCancelListener onCancelListener) {
        AlertDialog.Builder builder=null;
        // Code 0 gets no dialog. Every other code, known or not, gets one.
        if (i==0) {
            return null;
        }
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.alertDialogTheme, typedValue, true);
        // If the entry name of the theme's alertDialogTheme matches the XorStrings name, the
        // builder uses theme 5, the value of AlertDialog.THEME_DEVICE_DEFAULT_LIGHT. Otherwise it
        // falls back to the context's default theme.
        if (XorStrings.decodeXor("", "").equals(context.getResources().getResourceEntryName(typedValue.resourceId))) {
            builder=new AlertDialog.Builder(context,5);
        }
        if(builder==null){
            builder=new AlertDialog.Builder(context);
        }
        builder.setMessage(ErrorMessages.getErrorMessage(context, i));
        if (onCancelListener != null) {
            builder.setOnCancelListener(onCancelListener);
        }
        Resources resources = context.getResources();
        // Codes other than 1, 2 and 3 keep the plain OK label. The positive button always runs
        // clickListener.
        int i2 = android.R.string.ok;
        switch (i) {
            case 1:
                i2 = R.string.common_google_play_services_install_button;
                break;
            case 2:
                i2 = R.string.common_google_play_services_update_button;
                break;
            case 3:
                i2 = R.string.common_google_play_services_enable_button;
                break;
        }
        String string = resources.getString(i2);
        if (string != null) {
            builder.setPositiveButton(string, clickListener);
        }
        String errorTitle = ErrorMessages.getErrorTitle(context, i);
        if (errorTitle != null) {
            builder.setTitle(errorTitle);
        }
        // A warning is logged with the code and a new IllegalArgumentException, which gives a
        // stack trace of the caller each time a dialog is built.
        Log.w(XorStrings.decodeXor("", ""), String.format(XorStrings.decodeXor("", ""), i), new IllegalArgumentException());
        return builder.create();
    }


    public final void showDialogFragment(Activity activity, Dialog dialog, String str, DialogInterface.OnCancelListener onCancelListener) {
        boolean isFragmentActivity;
        // The support fragment classes may be missing at runtime.
        try {
            isFragmentActivity = activity instanceof FragmentActivity;
        } catch (NoClassDefFoundError e) {
            isFragmentActivity = false;
        }
        if (isFragmentActivity) {
            androidx.fragment.app.FragmentManager supportFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment();
            Checks.checkNotNull(dialog, XorStrings.decodeXor("", ""));
            // The listeners are cleared from the dialog so that the hosting fragment owns cancel
            // and dismiss handling. The caller's cancel listener moves onto the fragment instead.
            dialog.setOnCancelListener(null);
            dialog.setOnDismissListener(null);
            errorDialogFragment.dialog = dialog;
            if (onCancelListener != null) {
                errorDialogFragment.cancelListener = onCancelListener;
            }
            errorDialogFragment.p0 = false;
            errorDialogFragment.q0 = true;
            // Opcode 1 adds the fragment with container id 0 and tag str, so it is not placed in
            // any view. commitInternal(false) is the path behind commit(), so state loss is not
            // allowed.
            BackStackRecord transaction = new BackStackRecord(supportFragmentManager);
            transaction.doAddOp(0, errorDialogFragment, str, 1);
            transaction.commitInternal(false);
            return;
        }
        // Activities that are not FragmentActivity get the framework FragmentManager. There, an
        // AppContext holds the dialog and is shown under the same tag.
        FragmentManager fragmentManager = activity.getFragmentManager();
        AppContext appContext = new AppContext();
        Checks.checkNotNull(dialog, XorStrings.decodeXor("", ""));
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        appContext.dialog = dialog;
        if (onCancelListener != null) {
            appContext.cancelListener = onCancelListener;
        }
        appContext.show(fragmentManager, str);
    }

    @TargetApi(20)
    public final void showErrorNotification(Context context, int i, String extraValue, PendingIntent pendingIntent) {
        String message;
        String str2;
        Log.w(XorStrings.decodeXor("", ""), String.format(XorStrings.decodeXor("", ""), i, null), new IllegalArgumentException());
        // Code 18 posts no notification. It sends message 1 to a ServiceErrorHandler after 120000
        // ms, which is two minutes.
        if (i == 18) {
            new ServiceErrorHandler(this, context).sendEmptyMessageDelayed(1, 120000);
        } else if (pendingIntent == null) {
            if (i == 6) {
                Log.w(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""));
            }
        } else {
            ArrayMap<String, String> arrayMap2 = ErrorMessages.stringCache;
            String stringByName;
            // The title comes from a named string for code 6 and from the error title otherwise.
            // If the result is null, the ticker string is used.
            if (i == 6) {
                String stringName=XorStrings.decodeXor("", "");
                stringByName = ErrorMessages.getStringByName(context,stringName );
            } else {
                stringByName = ErrorMessages.getErrorTitle(context, i);
            }
            if (stringByName == null) {
                stringByName = context.getResources().getString(R.string.common_google_play_services_notification_ticker);
            }
            // Codes 6 and 19 format their message with the app name. Other codes use the standard
            // error message.
            if (i == 6 || i == 19) {
                str2 = XorStrings.decodeXor("", "");
                message = ErrorMessages.getFormattedMessage(context, str2, ErrorMessages.getAppName(context));
            } else {
                message = ErrorMessages.getErrorMessage(context, i);
            }
            Resources resources = context.getResources();
            Object systemService = context.getSystemService(XorStrings.decodeXor("", ""));
            Checks.checkNotNull(systemService);
            NotificationManager notificationManager = (NotificationManager) systemService;
            NotificationBuilderCompat.NotificationBuilder notificationBuilder = new NotificationBuilderCompat.NotificationBuilder(context);
            // Auto-cancel is set both on the builder and directly as flag 16, the value of
            // Notification.FLAG_AUTO_CANCEL.
            notificationBuilder.autoCancel = true;
            notificationBuilder.notification.flags |= 16;
            notificationBuilder.contentTitle = NotificationBuilderCompat.NotificationBuilder.safeText(stringByName);
            NotificationBuilderCompat.BigTextStyleCompat bigTextStyle = new NotificationBuilderCompat.BigTextStyleCompat();
            bigTextStyle.bigText = NotificationBuilderCompat.NotificationBuilder.safeText(message);
            // Link the style and the builder to each other.
            if (notificationBuilder.style != bigTextStyle) {
                notificationBuilder.style = bigTextStyle;
                if (bigTextStyle.builder != notificationBuilder) {
                    bigTextStyle.builder = notificationBuilder;
                    notificationBuilder.setStyle(bigTextStyle);
                }
            }
            // On wearables the icon is the app icon and priority is 2, the value of PRIORITY_MAX.
            // If open-on-phone is available the PendingIntent becomes an action button, not the
            // content intent.
            if (FeatureChecks.isWearable(context)) {
                Checks.checkState(Build.VERSION.SDK_INT >= 20);
                notificationBuilder.notification.icon = context.getApplicationInfo().icon;
                notificationBuilder.priority = 2;
                if (FeatureChecks.isOpenOnPhoneAvailable(context)) {
                    str2 = resources.getString(R.string.common_open_on_phone);
                    notificationBuilder.actions.add(new NotificationBuilderCompat.NotificationAction(R.drawable.common_full_open_on_phone,str2, pendingIntent));
                } else {
                    notificationBuilder.contentIntent = pendingIntent;
                }
            } else {
                // Other devices get the system warning icon, the ticker text, the current time and
                // the message as content text, with the PendingIntent as the content intent.
                notificationBuilder.notification.icon = android.R.drawable.stat_sys_warning;
                String ticker = resources.getString(R.string.common_google_play_services_notification_ticker);
                notificationBuilder.notification.tickerText = NotificationBuilderCompat.NotificationBuilder.safeText(ticker);
                notificationBuilder.notification.when = System.currentTimeMillis();
                notificationBuilder.contentIntent = pendingIntent;
                notificationBuilder.contentText = NotificationBuilderCompat.NotificationBuilder.safeText(message);
            }
            if (ChannelSupport.isSupported()) {
                Checks.checkState(ChannelSupport.isSupported());
                synchronized (lock) {
                }
                String str3 = XorStrings.decodeXor("", "");
                NotificationChannel notificationChannel = notificationManager.getNotificationChannel(str3);
                str2 = context.getResources().getString(R.string.common_google_play_services_notification_channel_name);
                if (notificationChannel == null) {
                    // The channel is created with importance 4, the value of IMPORTANCE_HIGH. If
                    // it already exists under a different name, the new name is set and
                    // createNotificationChannel is called again, which updates the name.
                    notificationChannel = new NotificationChannel(str3, str2, 4);
                    notificationManager.createNotificationChannel(notificationChannel);
                } else if (!(str2.contentEquals(notificationChannel.getName()))) {
                    notificationChannel.setName(str2);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                notificationBuilder.channelId = str3;
            }
            NotificationCompatBuilder compatBuilder = new NotificationCompatBuilder(notificationBuilder);
            NotificationBuilderCompat.Style style = compatBuilder.compatBuilder.style;
            if (style != null) {
                NotificationBuilderCompat.BigTextStyleCompat bigTextStyleCompat = (NotificationBuilderCompat.BigTextStyleCompat) style;
                // Applies the big-text style to the platform builder with no big content title.
                new Notification.BigTextStyle(compatBuilder.platformBuilder).setBigContentTitle(null).bigText(bigTextStyleCompat.bigText);
            }
            int sdkInt = Build.VERSION.SDK_INT;
            // In effect this tests sdkInt < 24. For example, SDK 19 stores the action extras and
            // sets the extras, SDK 22 only sets the extras, and SDK 26 skips both.
            if (sdkInt < 26 && sdkInt < 24) {
                if (sdkInt < 21 && sdkInt < 20) {
                    SparseArray<Bundle> actionExtras = NotificationExtras.buildActionExtrasMap(compatBuilder.actionExtrasList);
                    if (actionExtras != null) {
                        compatBuilder.extras.putSparseParcelableArray(XorStrings.decodeXor("", ""), actionExtras);
                    }
                }
                compatBuilder.platformBuilder.setExtras(compatBuilder.extras);
            }
            Notification build = compatBuilder.platformBuilder.build();
            // After the build, the style key goes into the notification extras when it is
            // non-null. Below SDK 21 the big text is also copied there.
            if (style != null) {
                int compatVersion = NotificationBuilderCompat.compatVersion;
                Bundle bundle = build.extras;
                if (bundle != null) {
                    NotificationBuilderCompat.BigTextStyleCompat bigTextStyleCompat = (NotificationBuilderCompat.BigTextStyleCompat) style;
                    String str4 = NotificationBuilderCompat.BigTextStyleCompat.styleKey;
                    if (str4 != null) {
                        bundle.putString(XorStrings.decodeXor("", ""), str4);
                    }
                    if (sdkInt < 21) {
                        bundle.putCharSequence(XorStrings.decodeXor("", ""), bigTextStyleCompat.bigText);
                    }
                }
            }
            int notificationId;
            // Codes 1, 2 and 3 clear PlayServicesUtil.checkInProgress and share notification id
            // 10436, so a newer one replaces an older one. All other codes share id 39789.
            if (i == 1 || i == 2 || i == 3) {
                PlayServicesUtil.checkInProgress.set(false);
                notificationId = 10436;
            } else {
                notificationId = 39789;
            }
            notificationManager.notify(notificationId, build);
        }
    }

    public final boolean showErrorDialogForCallback(Activity activity, LifecycleFragment fragment, int errorCode, DialogInterface.OnCancelListener onCancelListener)
    {

        String extraValue = XorStrings.decodeXor("", "");
        Intent intent = super.getErrorResolutionIntent(activity, errorCode, extraValue);

        // Same flow as showErrorDialog, except that FragmentStartAction sends the resolution to
        // the given LifecycleFragment instead of starting it from the activity with a request
        // code.
        FragmentStartAction fragmentStartAction =new FragmentStartAction(intent, fragment);
        Dialog dialog = createErrorDialog(activity, errorCode, fragmentStartAction, onCancelListener);
        if (dialog == null) {
            return false;
        }
        String dialogTag = XorStrings.decodeXor("", "");
        showDialogFragment(activity, dialog, dialogTag, onCancelListener);
        return true;
    }

    /**
     * Static monitor that showErrorNotification enters before it sets up the notification channel.
     */
    public static final Object lock=new Object();

}
