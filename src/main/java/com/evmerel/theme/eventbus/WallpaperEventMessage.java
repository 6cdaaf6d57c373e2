/*
 * Carries a wallpaper message type and a full-screen flag, both changeable after construction. The
 * type may be one of the three MSG_TYPE constants or any int a caller passes.
 */
package com.evmerel.theme.eventbus;

/**
 * 壁纸应用Message
 */
public class WallpaperEventMessage {
    public static final int MSG_TYPE_DEFAULT=0;
    public static final int MSG_TYPE_SLIDER=1;
    //双显壁纸支持类型，type为2
    public static final int MSG_TYPE_DUAL_DISPLAY=2;

    private int mMessageType;//消息类型
    /**
     * Starts false and the constructor does not touch it, so senders must call setFullScreen to
     * report full screen.
     */
    private boolean mIsFullScreen = false;

    public WallpaperEventMessage(int messageType) {
        mMessageType=messageType;
    }

    public boolean getFullScreen() {
        return mIsFullScreen;
    }

    public int getMessageType(){
        return mMessageType;
    }

    public void setFullScreen(boolean fullScreen) {
        this.mIsFullScreen = fullScreen;
    }

    public void setMessageType(int mMessageType){
        this.mMessageType=mMessageType;
    }
}
