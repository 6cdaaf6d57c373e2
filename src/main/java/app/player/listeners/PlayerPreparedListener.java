/*
 * When the MediaPlayer is prepared, marks MpViewPlayer's surface as ready and then starts playback
 * through playStart(); PlayerVideoSizeListener checks that flag before reporting a load.
 */
package app.player.listeners;

import android.media.MediaPlayer;

import com.evmerel.theme.player.MpViewPlayer;
import com.evmerel.theme.utils.ThemeLog;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    public final MpViewPlayer player;

    public PlayerPreparedListener(MpViewPlayer player) {
        this.player = player;
    }


    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        ThemeLog.d("MpViewPlayer", "onPrepared   onPrepared === " + player.surfaceHolder);
        player.surfaceReady = true;
        player.playStart();
    }
}
