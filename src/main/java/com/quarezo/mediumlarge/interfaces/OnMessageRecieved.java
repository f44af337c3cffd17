/*
 * Callback that delivers a received message together with its sender.
 */
package com.quarezo.mediumlarge.interfaces;

public interface OnMessageRecieved {

    void onMessageRecieved(String sender,String message);
}
