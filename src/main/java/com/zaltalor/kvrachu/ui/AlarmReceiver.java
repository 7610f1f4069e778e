/*
 * Turns a scheduled broadcast into a visible notification. It reads the ID, TITLE and TEXT extras
 * and deletes the matching stored entry through LocalNotificationDBHelper. It then posts a
 * notification that opens MainActivity with EXTRA_NOTIFICATION set to true. One int id serves as
 * the PendingIntent request code, the channel id and the notification id, so each alarm gets its
 * own slot.
 */
package com.zaltalor.kvrachu.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.LocalNotificationDBHelper;
import com.zaltalor.kvrachu.ui.activities.MainActivity;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Boolean extra put on the MainActivity intent so the launched activity can tell that a
     * notification tap opened it.
     */
    public final static String EXTRA_NOTIFICATION = "extra_notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent must carry extras; a missing ID reads as 0, and a missing TITLE or TEXT reads
        // as null.
        int id = intent.getExtras().getInt("ID");
        String title = intent.getExtras().getString("TITLE");
        String text = intent.getExtras().getString("TEXT");

        Intent activityIntent = new Intent(context, MainActivity.class);
        activityIntent.putExtra(EXTRA_NOTIFICATION,true);
        // Using the id as the request code keeps the PendingIntents of different alarms apart.
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing one with the same id, and
        // FLAG_IMMUTABLE stops the receiver from altering it.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                id, activityIntent,PendingIntent.FLAG_UPDATE_CURRENT |PendingIntent.FLAG_IMMUTABLE);

        LocalNotificationDBHelper dbHelper = new LocalNotificationDBHelper(context);
        // The stored entry is removed as soon as the alarm fires, before the notification is
        // built.
        dbHelper.removeLocalNotification(id);


        // Each notification gets its own channel, keyed by the notification id
        String id_channel = String.valueOf(id);
        Bitmap bitmapLArge = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

        Notification notification = new NotificationCompat.Builder(context, id_channel)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setAutoCancel(true)
                .setLargeIcon(bitmapLArge)
                .setSmallIcon(R.drawable.ic_notification2)
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .build();

        NotificationManager notificationManager =
                (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26. Recreating a channel with an id that already exists
        // does not add a second one. High importance lets the notification appear as a heads-up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(id_channel,
                    context.getResources().getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH));
        }

        // Posting again with an id already on screen replaces that notification rather than adding
        // one.
        notificationManager.notify(id, notification);
    }
}
