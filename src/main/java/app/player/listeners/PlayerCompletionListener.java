/*
 * Restarts an MpViewPlayer by calling its start() after a ThemeLog.d message whenever the
 * MediaPlayer reports that playback is complete.
 */
package app.player.listeners;

import android.media.MediaPlayer;

import com.evmerel.theme.player.MpViewPlayer;
import com.evmerel.theme.utils.ThemeLog;

public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {


    public final MpViewPlayer player;

    public PlayerCompletionListener(MpViewPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        ThemeLog.d("MpViewPlayer", "onCompletion   onCompletion === ");
        player.start();
    }
}
