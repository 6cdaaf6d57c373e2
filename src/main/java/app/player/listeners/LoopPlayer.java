/*
 * Extends ProxyPlayer with a play count: setPlayerTimes stores it, turns looping off and attaches
 * LoopCompletionListener, which counts the field down and replays until it reaches zero.
 */
package app.player.listeners;

import android.content.Context;

import com.vivo.playersdk.common.Constants;
import com.vivo.playersdk.player.ProxyPlayer;

public final class LoopPlayer extends ProxyPlayer {

    /**
     * Built with this player at construction, so the listener and the player refer to each other.
     */
    public LoopCompletionListener completionListener = new LoopCompletionListener(this);

    public LoopPlayer(Context context, Constants.PlayerType playerType) {
        super(context, playerType);
    }

    public int playerTimes;

    public int getPlayerTimes() {
        return playerTimes;
    }

    @Override
    public void release() {
        completionListener = null;
        super.release();
    }

    public void setPlayerTimes(int times) {
        com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("setPlayerTimes: ", times, "ThemePlayer");
        this.playerTimes = times;
        // Looping must be off, because the listener replays only when isLooping() returns false.
        this.setLooping(false);
        this.setOnCompletionListener(completionListener);
    }
}
