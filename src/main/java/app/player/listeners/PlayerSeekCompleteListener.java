/*
 * Only passes a seek-complete message to ThemeLog.d under the tag "MpViewPlayer"; seeking has no
 * other effect here.
 */
package app.player.listeners;

import android.media.MediaPlayer;

import com.evmerel.theme.utils.ThemeLog;

public final class PlayerSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        ThemeLog.d("MpViewPlayer", "onSeekComplete   mOnSeekCompleteListener === ");
    }
}
