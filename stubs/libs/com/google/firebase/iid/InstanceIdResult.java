/*
 * Stand-in for com.google.firebase.iid.InstanceIdResult (firebase-iid): the result type of
 * FirebaseInstanceId.getInstanceId(). The stand-in's lookup never succeeds, so none is ever made.
 */
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getToken();
}
