/*
 * Stand-in for com.google.firebase.iid.FirebaseInstanceId (firebase-iid). The served library needs
 * Google's servers and a Google project, so here the token lookup always fails; Login then logs in
 * without a device token.
 */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * A task that has already failed; its listeners run on the main thread, as Task's do.
     */
    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forException(new IOException("No Firebase project: no instance-id token"));
    }
}
