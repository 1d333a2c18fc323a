package org.briradex.aepslib.callbacks;

/**
 * Unoverridden callbacks do nothing, so an outcome nobody overrides goes unnoticed.
 */
public class ListenerSingle {

    public void onSuccess(String data) {}

    public void onFailure(String error) {}
}
