/*
 * Passes each reported video width and height to n_2.u. Once onPrepared has set surfaceReady, it
 * also calls mediaLoadSuccess on MpViewPlayer's PlayerControlView, so size reports that arrive
 * before that are not forwarded.
 */
package app.player.listeners;

import android.media.MediaPlayer;

import com.evmerel.theme.player.MpViewPlayer;

public final class PlayerVideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {


    public final MpViewPlayer player;

    public PlayerVideoSizeListener(MpViewPlayer player) {
        this.player = player;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int i1, int i2) {
        androidx.compose.material.ripple.n_2.u("onVideoSizeChanged   onVideoSizeChanged === width == ", i1,
                "   height === ", i2, "MpViewPlayer");
        // The listener field must hold a PlayerControlView, or the cast throws.
        if (player.surfaceReady) {
            if (null != player.playStateListener) {
                ((PlayerControlView) player.playStateListener).mediaLoadSuccess();
            }
        }
    }
}
