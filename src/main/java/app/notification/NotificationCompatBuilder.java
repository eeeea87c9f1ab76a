/*
 * Copies a NotificationBuilder's gathered parts into a platform Notification.Builder, all within
 * the constructor. It picks the builder for the running SDK level, sets the time, icon, ticker,
 * texts, intent, auto-cancel and priority, and then adds one platform action per gathered action.
 * Each action's extras bundle is attached to its platform action and also kept in actionExtrasList
 * at that action's index.
 */
package app.notification;

import android.app.Notification;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Makes the platform notification builder from a NotificationBuilder. */
public final class NotificationCompatBuilder {
    public final NotificationBuilderCompat.NotificationBuilder compatBuilder;
    public final Notification.Builder platformBuilder;
    public final Bundle extras = new Bundle();
    /** Each action's extras, in the actions' order. */
    public final List<Bundle> actionExtrasList = new ArrayList<>();

    public NotificationCompatBuilder(NotificationBuilderCompat.NotificationBuilder builder) {
        this.compatBuilder = builder;
        Notification notification = builder.notification;
        // Only from API 26 is the builder given the channel id; below that level the channelId
        // field is not used.
        platformBuilder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(builder.context, builder.channelId)
                : new Notification.Builder(builder.context);
        platformBuilder.setWhen(notification.when)
                .setSmallIcon(notification.icon)
                .setTicker(notification.tickerText)
                .setContentTitle(builder.contentTitle)
                .setContentText(builder.contentText)
                .setContentIntent(builder.contentIntent)
                .setAutoCancel(builder.autoCancel || (notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setPriority(builder.priority);
        for (NotificationBuilderCompat.NotificationAction action : builder.actions) {
            platformBuilder.addAction(new Notification.Action.Builder(
                    Icon.createWithResource(builder.context, action.icon), action.title, action.intent)
                    .addExtras(action.extras).build());
            actionExtrasList.add(action.extras);
        }
    }
}
