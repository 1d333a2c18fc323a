/*
 * Base callback whose success and failure hooks do nothing until a subclass overrides them.
 */
package org.briradex.aepslib.callbacks;

public class ListenerPair {

    public void onSuccess(String data){}

    public void onFailure(String error){}
}
