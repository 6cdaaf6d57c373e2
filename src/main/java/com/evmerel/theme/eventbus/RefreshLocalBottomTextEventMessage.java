/*
 * Holds one flag set by the constructor and has no getter, so only same-package code can read it.
 */
package com.evmerel.theme.eventbus;

public class RefreshLocalBottomTextEventMessage {

    boolean isNeedRefresh;

    public RefreshLocalBottomTextEventMessage(boolean value) {
        isNeedRefresh = value;
    }

}
