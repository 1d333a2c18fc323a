package org.briradex.aepslib.callbacks;

/**
 * Every stage callback defaults to empty; override only the stages worth observing.
 */
public class ListenerSet {

    public void onStart(String message){}

    public void onProgress(String progress){}

    public void onComplete(String message){}

    public void onError(String error){}

    public void onCancel(String cancel){}

}
