package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Stand-in for Umeng push's UmengMessageHandler (com.umeng.umsdk): what is done with an arriving
 * message. A notification message is put in the notification bar with its title and text; a custom
 * message is the app's to handle.
 */
public class UmengMessageHandler {

    private static final String CHANNEL = "umeng_push";

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    public void dealWithNotificationMessage(Context context, UMessage msg) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = getNotification(context, msg);
        if (notification == null) {
            notification = new Notification.Builder(context, CHANNEL)
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setContentTitle(msg.title)
                    .setContentText(msg.text)
                    .build();
        }
        manager.notify(msg.msg_id == null ? 0 : msg.msg_id.hashCode(), notification);
    }

    /**
     * The app's own notification for a message, or null for the default one.
     */
    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }
}
