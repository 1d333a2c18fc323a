/*
 * Stand-in for com.google.firebase.FirebaseApp (firebase-common). The served library runs only
 * with a Google project's configuration, which this app has none of; like the real initializeApp
 * without that configuration, it makes no app and answers null.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private FirebaseApp() {
    }

    public static FirebaseApp initializeApp(Context context) {
        return null;
    }
}
