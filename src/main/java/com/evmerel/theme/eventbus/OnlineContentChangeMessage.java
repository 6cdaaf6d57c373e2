/*
 * Message holding one online-content flag that starts true, so receivers see it opened unless
 * setOnlineContentOpened(false) is called.
 */
package com.evmerel.theme.eventbus;

public class OnlineContentChangeMessage {
    private boolean onlineContentOpened = true;


    public OnlineContentChangeMessage() {

    }

    public boolean isOnlineContentOpened(){
        return onlineContentOpened;
    }

    public void setOnlineContentOpened(boolean open){
         onlineContentOpened = open;
    }
}
