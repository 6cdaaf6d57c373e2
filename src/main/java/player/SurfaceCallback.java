/*
 * Ties an MpViewPlayer's MediaPlayer to a surface's lifecycle by writing the player's own fields
 * directly. When a surface is created for a player that already has a MediaPlayer but no holder,
 * it attaches the display and resumes playback. Otherwise it records the holder, creates and wires
 * a MediaPlayer if there is none, and prepares the player's data URI. A destroyed surface clears
 * the holder, so the next creation with a live MediaPlayer takes the resume path.
 */
package player;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.evmerel.theme.player.MpViewPlayer;
import com.evmerel.theme.utils.ThemeLog;

public class SurfaceCallback implements  android.view.SurfaceHolder.Callback {
    public final MpViewPlayer player;

    public SurfaceCallback(MpViewPlayer player) {
        this.player = player;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // This is the resume path, after surfaceDestroyed nulled the holder while the MediaPlayer
        // survived.
        if (player.mediaPlayer != null && player.surfaceHolder == null) {
            player.surfaceHolder = holder;
            if (player.surfaceHolder != null) {
                player.mediaPlayer.setDisplay(player.surfaceHolder);
            }
            player.start(true);
        } else {
            // This branch also runs when a MediaPlayer exists and a holder is already set. The
            // holder is then just replaced and the URI prepared again.
            player.surfaceHolder = holder;
            ThemeLog.debug("MpViewPlayer", "surfaceCreated   mSurfaceHolder === " + player.surfaceHolder);
            if (player.mediaPlayer == null) {
                player.mediaPlayer = new MediaPlayer();
                player.mediaPlayer.setOnErrorListener(player.errorListener);
                player.mediaPlayer.setOnVideoSizeChangedListener(player.videoSizeChangedListener);
                player.mediaPlayer.setOnPreparedListener(player.preparedListener);
                player.mediaPlayer.setOnCompletionListener(player.completionListener);
                player.mediaPlayer.setOnSeekCompleteListener(player.seekCompleteListener);
                player.mediaPlayer.setOnBufferingUpdateListener(player.bufferingUpdateListener);
                player.mediaPlayer.setOnInfoListener(player.infoListener);
                // Looping is on by default, so the video repeats until something else turns
                // looping off.
                player.mediaPlayer.setLooping(true);
                ThemeLog.debug("MpViewPlayer", "createMediaPlayerIfNeed   mSurfaceHolder === " + player.surfaceHolder);
                if (player.surfaceHolder != null) {
                    player.mediaPlayer.setDisplay(player.surfaceHolder);
                }
                // Keeps the screen awake during playback through the attached surface.
                player.mediaPlayer.setScreenOnWhilePlaying(true);
            }
            player.prepareUri(player.dataUri);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
        ThemeLog.debug("MpViewPlayer", "surfaceChanged   mSurfaceHolder === " + player.surfaceHolder);
        // Only the holder reference is refreshed; the MediaPlayer's display is not reset here.
        player.surfaceHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the holder is what sends the next surfaceCreated into the resume branch when a
        // MediaPlayer still exists.
        player.surfaceHolder = null;
    }
}
