/*
 * Handles each incoming push message in two steps. First it adds one to the unread count stored
 * under AppConstants.notificationKey in "Mypreference". Then, only for messages that carry a
 * notification payload, it builds a tap intent to SplashActivity and makes sure the channel exists
 * before posting. The updated count doubles as the id of the posted notification.
 */
package com.mobile.tgc.Classes;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mobile.tgc.Acticity.SplashActivity;
import com.mobile.tgc.R;

/**
 * Receives the app's push messages. Each one adds one to the unread count that the home bell shows
 * and posts a notification; its tap opens SplashActivity with the "noti" extra, which leads to the
 * notifications screen.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String CHANNEL_ID = "notifications";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        SharedPreferences preferences = getSharedPreferences("Mypreference", MODE_PRIVATE);
        // String.valueOf returns the same key string, "notificationCount". A missing value counts
        // as 0, so the first message stores 1.
        int notificationCount = preferences.getInt(String.valueOf(AppConstants.notificationKey), 0) + 1;
        preferences.edit().putInt(String.valueOf(AppConstants.notificationKey), notificationCount).commit();

        RemoteMessage.Notification message = remoteMessage.getNotification();
        // A data-only message still raises the count above but posts nothing.
        if (message == null) {
            return;
        }
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("noti", "notification");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every notification,
        // with the same "noti" extra each time. FLAG_IMMUTABLE is required on Android 12 and
        // later.
        PendingIntent tap = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists changes nothing, so this can run for every
            // message.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.newlogo)
                .setContentTitle(message.getTitle())
                .setContentText(message.getBody())
                .setAutoCancel(true)
                .setContentIntent(tap);
        // Using the count as the id gives each new message its own notification: the third counted
        // message posts with id 3 instead of replacing the earlier ones.
        manager.notify(notificationCount, builder.build());
    }
}
