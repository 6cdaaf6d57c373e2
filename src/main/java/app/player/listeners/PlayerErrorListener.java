/*
 * On a MediaPlayer error, sets MpViewPlayer's control and play states to PAUSE and asks its
 * PlayerControlView to show the play icon. The listener field must hold a PlayerControlView, or
 * the cast throws.
 */
package app.player.listeners;

import android.media.MediaPlayer;

import com.evmerel.theme.player.MpViewPlayer;
import com.evmerel.theme.player.PlayState;
import com.evmerel.theme.utils.ThemeLog;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {

    public final MpViewPlayer player;

    public PlayerErrorListener(MpViewPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        ThemeLog.d("MpViewPlayer", "onError   onError === ");
        PlayState pausePlay = PlayState.PAUSE;
        player.controlPlayState = pausePlay;
        player.playState = pausePlay;
        // 错误时 控制界面上显示重试icon
        if (null != player.playStateListener){
            ((PlayerControlView) player.playStateListener).playError();
        }

        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
