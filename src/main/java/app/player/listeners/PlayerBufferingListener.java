/*
 * Passes each buffering update's percentage, with the tag "MpViewPlayer", to PluginUtils.logInt
 * and does nothing else.
 */
package app.player.listeners;

import android.media.MediaPlayer;

public final class PlayerBufferingListener  implements MediaPlayer.OnBufferingUpdateListener {


    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
        com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("mOnBufferingUpdateListener ==== ", i, "MpViewPlayer");
    }
}
