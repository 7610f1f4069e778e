/*
 * Receives Firebase Cloud Messaging messages and turns each one carrying a notification payload
 * into a system notification. onMessageReceived logs the sender and any data payload. It then
 * posts a sticky NotifyUpdateEvent on EventBus, so subscribers that register later still get it,
 * and calls sendNotification. That method picks an icon from the data key type_id and builds a
 * notification that opens NotifyActivity. Data-only messages are logged and nothing is shown.
 */
package com.zaltalor.kvrachu.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.bus.NotifyUpdateEvent;
import com.zaltalor.kvrachu.ui.activities.NotifyActivity;

import de.greenrobot.event.EventBus;

public class FMService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // The notification list kept on screen is stale now; NotifyFragment reloads it.
            EventBus.getDefault().postSticky(new NotifyUpdateEvent());
            sendNotification(remoteMessage);
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }


    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param remoteMessage FCM message received.
     */
    private void sendNotification(RemoteMessage remoteMessage) {
        int notificationIcon;
        String messageBody = remoteMessage.getNotification().getBody();
        String messageTitle = remoteMessage.getNotification().getTitle();

        String type_id = remoteMessage.getData().get("type_id");
        // A missing type_id becomes an empty string, since switching on a null String throws
        // NullPointerException. "1" selects the reservation icon, "2" the doctor icon and anything
        // else the news icon.
        switch (type_id == null ? "" : type_id) {
            case "1":
                notificationIcon = R.drawable.notice_reservation;
                break;
            case "2":
                notificationIcon = R.drawable.notice_doctor;
                break;
            default:
                notificationIcon = R.drawable.notice_news;
                break;
        }

        Intent intent = new Intent(this, NotifyActivity.class);
        // CLEAR_TOP finishes any activities above an existing NotifyActivity in the task, so Back
        // does not return to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the tap fire only once, and FLAG_IMMUTABLE supplies the mutability
        // flag that newer Android releases require.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(notificationIcon)
                        .setContentTitle(messageTitle)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // With the fixed id 0, each new message replaces the notification still showing rather
        // than adding another.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

}
