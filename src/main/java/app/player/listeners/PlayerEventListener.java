/*
 * Callbacks from the player SDK for state changes, buffering progress and speed, errors with an
 * extra map, video size, track changes, release and commands. ThemePlayerEventListener and
 * PreBindPlayerListener implement it.
 */
package app.player.listeners;

import com.vivo.playersdk.common.Constants;

import java.util.Map;

public interface PlayerEventListener {
    void onStateChanged(Constants.PlayerState playerState);

    void onBufferingUpdate(int i);

    void onError(int i, String str, Map<String, Object> map);

    void onBufferingSpeedUpdate(long j);

    void onVideoSizeChanged(int i, int i2);

    void onTrackChanged(int i);

    void onReleased();

    void onCmd(Constants.PlayCMD playCMD);
}
