/*
 * Posts and cancels status-bar notifications that open a given activity when tapped.
 * showNotification is synchronized because it reuses one shared Notification object across calls,
 * only updating its flags, text and intent before posting it under the caller's id, which replaces
 * any notification already shown with that id.
 */
package com.telrevia.callrecord.base;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.telrevia.callrecord.R;

public class NotificationHelper {

    Notification notification;
    NotificationManager notificationManager;
    Context context;

    public NotificationHelper(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void cancelNotification(int notificationId) {
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
    }

    public synchronized void showNotification(int notificationId, String title, String body,
                                              Class<?> cls) {
        long when = System.currentTimeMillis();
        // Built once and reused, so the icon, ticker body and timestamp from the first call stay
        // on every later notification.
        if (notification == null) {
            notification = new Notification(R.drawable.ic_launcher, body, when);
        }
        Intent intent = new Intent(context, cls);
        // Required because context need not be an activity, and starting an activity from a
        // non-activity context needs a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        // 点击通知选项的时候，该通知会自动被删除
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.setLatestEventInfo(context, title, body, pendingIntent);
        notificationManager.notify(notificationId, notification);
    }
}
