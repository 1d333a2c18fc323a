/*
 * Stand-in for com.google.firebase.messaging.RemoteMessage (firebase-messaging), see
 * FirebaseMessagingService: a delivered message's fields, with the title and body of its
 * notification under "gcm.notification.title" and "gcm.notification.body".
 */
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {

    private final Bundle fields;

    public RemoteMessage(Bundle fields) {
        this.fields = fields;
    }

    /** The notification part, or null for a message with neither title nor body. */
    public Notification getNotification() {
        if (fields.getString("gcm.notification.title") == null && fields.getString("gcm.notification.body") == null) {
            return null;
        }
        return new Notification(fields.getString("gcm.notification.title"), fields.getString("gcm.notification.body"));
    }

    public static class Notification {

        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
