/*
 * Message holding one full-screen flag; getScrrenStatus returns what setScreenStatus stored, and
 * false if that setter was not called.
 */
package com.evmerel.theme.eventbus;

public class FullScreenChangedMessage {
    private boolean mIsFullScreen;
    public FullScreenChangedMessage(){
    }
    public boolean getScrrenStatus() {
        return  mIsFullScreen;
    }

    public void setScreenStatus(boolean isFull) {
        this.mIsFullScreen = isFull;
    }
}
