/*
 * Extends ProxyPlayer so a clip can be played a set number of times instead of looping forever.
 * setPlayerTimes turns looping off and installs a completion listener. That listener counts down
 * and restarts from the beginning while plays remain. release drops the listener before releasing
 * the player underneath.
 */
package player;

import android.content.Context;

import androidx.recyclerview.widget.a_2;

import com.vivo.playersdk.common.Constants;
import com.vivo.playersdk.player.ProxyPlayer;
import com.vivo.playersdk.player.base.IMediaPlayer;

public class ThemePlayer extends ProxyPlayer {
    public int playerTimes;

    public ThemePlayer(Context context, Constants.PlayerType type) {
        super(context, type);
    }

    @Override
    public void release() {
        // The field is nulled, so calling setPlayerTimes after release would register a null
        // listener.
        completionListener = null;
        super.release();
    }

    public int getPlayerTimes() {
        return playerTimes;
    }

    /**
     * @param times 播放次数
     */
    public void setPlayerTimes(int times) {
        // Example: with times set to 3, the first completion leaves 2 and restarts, the second
        // leaves 1 and restarts, and the third leaves 0 and stops, so the clip plays 3 times in
        // all.
        a_2.C("setPlayerTimes: ", times, "ThemePlayer");
        playerTimes = times;
        setLooping(false);
        setOnCompletionListener(completionListener);
    }

    public IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer player) {
            playerTimes--;
            // Checking isLooping protects against looping being turned back on after this call,
            // since a looping player would then be restarted twice.
            if (!isLooping() && playerTimes > 0) {
                a_2.t(new StringBuilder().append("onCompletion  "), playerTimes, "ThemePlayer");
                seekTo(0L);
                start();
            }
        }
    };
}
