package com.selsatec.android;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/**
 * 系统通知栏辅助类。
 */
public class NotificationHelper {

    /**
     * 创建并显示通知。
     */
    public static class NotificationCreator {
        /** 通知渠道id（Android 8.0及以上需要） */
        private static final String CHANNEL_ID = "default";

        public static NotificationManager getNotificationManager(Context context) {
            return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        /**
         * 在系统通知栏上显示一条通知。
         *
         * @param contentIntent 点击通知时执行的 PendingIntent
         * @param title         通知标题
         * @param text          通知内容
         * @param iconResId     通知小图标的资源id，同时作为通知的id（同一id的通知会被替换）
         * @param autoCancel    true表示点击后自动从通知栏移除
         * @return 已显示的通知
         */
        public static Notification createNotification(Context context, PendingIntent contentIntent
                , String title, String text, int iconResId, boolean autoCancel) {
            NotificationManager nm = getNotificationManager(context);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (nm.getNotificationChannel(CHANNEL_ID) == null) {
                    nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID
                            , context.getApplicationInfo().loadLabel(context.getPackageManager())
                            , NotificationManager.IMPORTANCE_LOW));
                }
                builder = new Notification.Builder(context, CHANNEL_ID);
            } else {
                builder = new Notification.Builder(context);
            }
            Notification notification = builder
                    .setSmallIcon(iconResId)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setContentIntent(contentIntent)
                    .setAutoCancel(autoCancel)
                    .setWhen(System.currentTimeMillis())
                    .build();
            nm.notify(iconResId, notification);
            return notification;
        }
    }
}
