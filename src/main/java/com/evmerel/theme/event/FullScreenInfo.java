/*
 * Pairs a message type fixed at construction with a full-screen flag that starts false and can be
 * changed later through its setter.
 */
package com.evmerel.theme.event;

public final class FullScreenInfo {
	private boolean fullScreen = false;
    private int messageType = 0;

    public FullScreenInfo(int messageType) {
        this.messageType = messageType;
    }

    public final boolean getFullScreen() {
        return fullScreen;
    }

    public final void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public final int getMessageType() {
        return messageType;
    }
}
