/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging).
 * Firebase Cloud Messaging, the host that delivers pushes, can't be had here, and the served
 * library brings firebase-common and firebase-iid, whose FirebaseApp and FirebaseInstanceId the
 * Firebase stand-in already holds. A message is delivered as FCM does, by starting the service with
 * the message's fields as the intent's extras; each one reaches onMessageReceived.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
