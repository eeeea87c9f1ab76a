package app.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;

/** The parts of a notification, gathered before the platform builder is made from them. */
public final class NotificationBuilderCompat {
    /** The SDK level the notifications are built for. */
    public static final int compatVersion = Build.VERSION.SDK_INT;

    private NotificationBuilderCompat() {
    }

    public static final class NotificationBuilder {
        /** The longest text a notification shows. */
        static final int MAX_TEXT = 5 * 1024;

        public final Context context;
        /** Holds the icon, ticker, time and flags. */
        public final Notification notification = new Notification();
        public final ArrayList<NotificationAction> actions = new ArrayList<>();
        public CharSequence contentTitle;
        public CharSequence contentText;
        public PendingIntent contentIntent;
        public boolean autoCancel;
        public int priority;
        public String channelId;
        public Style style;

        public NotificationBuilder(Context context) {
            this.context = context;
            notification.when = System.currentTimeMillis();
        }

        public void setStyle(Style style) {
            this.style = style;
            if (style != null) {
                style.builder = this;
            }
        }

        /** The text cut to the longest a notification shows. */
        public static CharSequence safeText(CharSequence text) {
            return text != null && text.length() > MAX_TEXT ? text.subSequence(0, MAX_TEXT) : text;
        }
    }

    public abstract static class Style {
        public NotificationBuilder builder;
    }

    public static final class BigTextStyleCompat extends Style {
        /** The key under which a notification names its style. */
        public static final String styleKey = BigTextStyleCompat.class.getName();

        public CharSequence bigText;
    }

    public static final class NotificationAction {
        public final int icon;
        public final CharSequence title;
        public final PendingIntent intent;
        public final Bundle extras = new Bundle();

        public NotificationAction(int icon, CharSequence title, PendingIntent intent) {
            this.icon = icon;
            this.title = NotificationBuilder.safeText(title);
            this.intent = intent;
        }
    }
}
