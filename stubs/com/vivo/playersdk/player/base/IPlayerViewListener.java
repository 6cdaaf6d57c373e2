package com.vivo.playersdk.player.base;

import com.vivo.playersdk.common.Constants;

// Stands in for the player SDK's IPlayerViewListener, which the build lacks: the events a player
// view receives from its player.
public interface IPlayerViewListener {
    void onStateChanged(Constants.PlayerState state);

    void onTrackChanged(int trackIndex);

    void onBufferingSpeedUpdate(long speed);

    void onBufferingUpdate(int percent);

    void onCmd(Constants.PlayCMD cmd);

    void onReleased();

    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelRatio);

    void onError(int errorCode, String message);
}
