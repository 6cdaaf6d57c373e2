// Stands in for the player SDK's listener of one player's events, which the SDK's players call
// from their event handlers.
package com.vivo.playersdk.player.base;

import com.vivo.playersdk.common.Constants;

import java.util.Map;

public interface IPlayerListener {
    void onBufferingSpeedUpdate(long speed);

    void onBufferingUpdate(int percent);

    void onCmd(Constants.PlayCMD playCMD);

    void onError(int errorCode, String errorMessage, Map<String, Object> errorExtra);

    void onReleased();

    void onStateChanged(Constants.PlayerState playerState);

    void onTrackChanged(int trackIndex);

    void onVideoSizeChanged(int width, int height);
}
