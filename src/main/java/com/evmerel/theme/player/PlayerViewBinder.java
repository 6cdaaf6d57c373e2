/*
 * Attaches a PlayerController to a root view and sets its data URL, click hooking and visibility
 * control. State changes, reload requests and action updates come back through ControlCallback.
 */
package com.evmerel.theme.player;

import android.view.View;

/**
 * 媒体播放器绑定接口
 */

public interface PlayerViewBinder {
    void setDataUrl(String dataUrl);
    void setOnControlerListener(ControlCallback controlListener);
    void setNeedHookClick(boolean needHookClick);
    void setNeedControlByUserVisible(boolean userVisible);
    void registerMediaPlayer(PlayerController playerController, View rootView);

    interface ControlCallback{
        void playStateChange(int state);
        void restartLoadTask();
        void updateAction(int state);
    }
}
