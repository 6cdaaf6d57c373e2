/*
 * Declares the commands a media player view accepts: source updates, play and pause, volume
 * toggling, visibility-driven control and a click hook. A nested listener reports loading,
 * buffering, playing, error and pause events.
 */
package com.evmerel.theme.player;

import android.view.View;

/**
 * 媒体播放器控制接口
 */

public interface PlayerController{
    void playUriUpdate(String uri);
    void playStart();
    void playPause();
    void openVolume();
    void closeVolume();
    void setOnPlayStateChangeListener(PlayerEventListener onPlayStateChangeListener);
    void setNeedControlByUserVisible(boolean userVisible);
    void setClickListener(View.OnClickListener listener);
    PlayState getControlPlayState();
    interface PlayerEventListener{

        void mediaLoadSuccess();

        void bufferSccessed();

        void buffering(boolean buffering);

        void playing();

        void playError();

        void playPause();

    }
}
