package com.evmerel.theme.player;

/**
 * 作为整个播放的控制回调
 */

public interface PlayControlCallback {

    //播放状态改变
    void playStateChange(int state);//暂停、恢复播放

    /**
     * Reports a user action as an int code, apart from playStateChange.
     */
    void updateAction(int state);

    //播放音量改变
    void playVolumeChange(boolean isOpen);//是否打开声音

    //重试加载任务
    void restartLoadTask();
}
