/*
 * Contract for a player control: volume on and off, start and pause, source URI updates and a
 * PlayState query, with click and state-change listeners attached through setters.
 */
package com.evmerel.theme.player;

import android.view.View;

public interface PlayController {
    void closeVolume();

    PlayState getControlPlayState();

    void openVolume();

    void playPause();

    void playStart();

    void playUriUpdate(String str);

    void setClickListener(View.OnClickListener onClickListener);

    void setNeedControlByUserVisible(boolean z);

    void setOnPlayStateChangeListener(PlayStateListener playStateListener);

    interface PlayStateListener {
    }
}
