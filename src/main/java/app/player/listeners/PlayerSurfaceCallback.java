/*
 * Ties MpViewPlayer's MediaPlayer to the surface's lifecycle. surfaceCreated either reattaches the
 * display to an existing player and calls start(true), or creates and wires a looping MediaPlayer
 * when none exists and then prepares the stored uri. surfaceChanged stores the holder and
 * surfaceDestroyed clears it, so a surface recreated for a kept player takes the reattach path.
 */
package app.player.listeners;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.evmerel.theme.player.MpViewPlayer;
import com.evmerel.theme.utils.ThemeLog;

public final class PlayerSurfaceCallback implements SurfaceHolder.Callback {

    public final MpViewPlayer player;

    public PlayerSurfaceCallback(MpViewPlayer player) {
        this.player = player;
    }


    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        ThemeLog.d("MpViewPlayer", "surfaceChanged   mSurfaceHolder === " + player.surfaceHolder);
        player.surfaceHolder = surfaceHolder;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {

        // Reached when a player exists but the holder is null, either because surfaceDestroyed
        // cleared it or because none was stored yet; the player is reused, not prepared again.
        if (null != player.mediaPlayer && null == player.surfaceHolder) {
            player.surfaceHolder = surfaceHolder;
            if (null != player.surfaceHolder) {
                player.mediaPlayer.setDisplay(player.surfaceHolder);
            }
            player.start(true);
        } else {
            // Also reached when both a player and a holder exist; then the holder is replaced and
            // prepare runs again without a new setDisplay call.
            player.surfaceHolder = surfaceHolder;
            ThemeLog.d("MpViewPlayer", "surfaceCreated   mSurfaceHolder === " + player.surfaceHolder);
            if (null == player.mediaPlayer) {
                player.mediaPlayer = new MediaPlayer();
                // MpViewPlayer's listener fields are named apart from their types; each is set by type.
                player.mediaPlayer.setOnErrorListener(player.preparedListener);
                player.mediaPlayer.setOnVideoSizeChangedListener(player.completionListener);
                player.mediaPlayer.setOnPreparedListener(player.errorListener);
                player.mediaPlayer.setOnCompletionListener(player.infoListener);
                player.mediaPlayer.setOnSeekCompleteListener(player.seekCompleteListener);
                player.mediaPlayer.setOnBufferingUpdateListener(player.bufferingListener);
                player.mediaPlayer.setOnInfoListener(player.videoSizeListener);
                player.mediaPlayer.setLooping(true);
                ThemeLog.d("MpViewPlayer", "createMediaPlayerIfNeed   mSurfaceHolder === " + player.surfaceHolder);
                if (null != player.surfaceHolder) {
                    player.mediaPlayer.setDisplay(player.surfaceHolder);
                }
                player.mediaPlayer.setScreenOnWhilePlaying(true);
            }
            // Runs for both new and existing players in this branch.
            player.prepare(player.uri);
        }
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        player.surfaceHolder = null;
    }
}
