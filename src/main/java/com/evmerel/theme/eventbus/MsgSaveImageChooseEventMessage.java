/*
 * Carries two independent boolean flags, both false unless set.
 */
package com.evmerel.theme.eventbus;

public class MsgSaveImageChooseEventMessage {

    private boolean mSaveImageChoose = false;
    /**
     * No constructor takes this flag, so setCloseImageCropActivity is the only way to make it
     * true.
     */
    private boolean mCloseImageCropActivity = false;

    public MsgSaveImageChooseEventMessage() {}

    /**
     * Sets only the save choice and leaves the close flag false.
     */
    public MsgSaveImageChooseEventMessage(boolean bool) {
        mSaveImageChoose = bool;
    }

    public boolean ismSaveImageChoose() {
        return mSaveImageChoose;
    }

    public boolean isCloseImageCropActivity() {
        return mCloseImageCropActivity;
    }

    public void setCloseImageCropActivity(boolean mCloseImageCropActivity) {
        this.mCloseImageCropActivity = mCloseImageCropActivity;
    }
}
