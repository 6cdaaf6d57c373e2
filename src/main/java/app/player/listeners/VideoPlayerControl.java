/*
 * Playback control for a video view. It reads the PlayState, mutes or unmutes, pauses or starts,
 * switches the URI, registers click and play-state listeners, and sets a flag for control by user
 * visibility.
 */
package app.player.listeners;

import android.view.View;

import com.evmerel.theme.player.PlayState;

public interface VideoPlayerControl {
    PlayState getControlPlayState();

    void closeVolume();

    void openVolume();

    void playPause();

    void playStart();

    void playUriUpdate(String uri);

    void setClickListener(View.OnClickListener listener);

    void setNeedControlByUserVisible(boolean needControl);

    void setOnPlayStateChangeListener(PlayStateListener listener);
}
