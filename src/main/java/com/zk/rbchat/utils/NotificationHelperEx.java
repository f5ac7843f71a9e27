package com.zk.rbchat.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * 状态栏通知的统一出口：同一 id 的新通知替换旧通知，点击后启动给定的 Intent。
 */
public class NotificationHelperEx {

    /** Channel of the ordinary notices (messages, friend and group events). */
    private static final String CHANNEL_MESSAGE = "rbchat_message";
    /** Channel of the call requests, which ring with high importance. */
    private static final String CHANNEL_CALL = "rbchat_call";

    /**
     * Shows (or replaces) notification {@code notificationId}.
     *
     * @param notificationId  notices with the same id replace each other
     * @param intent          started when the notice is tapped
     * @param smallIconResId  status bar icon
     * @param tickerText      text read out / shown briefly in the status bar
     * @param autoCancel      whether tapping removes the notice
     * @param withDefaults    whether the notice plays the default sound and vibration itself
     * @param insistent       call request: high priority, the sound repeats until the notice is
     *                        opened or cancelled
     */
    public static void addNotificaction(int notificationId, Context context, Intent intent, int smallIconResId,
                                        String tickerText, String title, String content,
                                        boolean autoCancel, boolean withDefaults, boolean insistent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        String channelId = insistent ? CHANNEL_CALL : CHANNEL_MESSAGE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(channelId) == null) {
            NotificationChannel channel = insistent
                    ? new NotificationChannel(CHANNEL_CALL, "音视频通话", NotificationManager.IMPORTANCE_HIGH)
                    : new NotificationChannel(CHANNEL_MESSAGE, "新消息通知", NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }

        // Starting an activity from a non-activity context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The id is the request code, so notices with different ids keep their own intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(smallIconResId)
                .setTicker(tickerText)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(autoCancel)
                .setWhen(System.currentTimeMillis())
                .setPriority(insistent ? NotificationCompat.PRIORITY_HIGH : NotificationCompat.PRIORITY_DEFAULT);
        if (withDefaults) {
            builder.setDefaults(Notification.DEFAULT_ALL);
        }
        if (insistent) {
            builder.setCategory(NotificationCompat.CATEGORY_CALL);
        }
        Notification notification = builder.build();
        if (insistent) {
            notification.flags |= Notification.FLAG_INSISTENT;
        }
        manager.notify(notificationId, notification);
    }
}
