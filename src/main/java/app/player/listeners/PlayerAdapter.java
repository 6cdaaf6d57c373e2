package app.player.listeners;

import android.content.Context;

import com.vivo.playersdk.ui.VivoPlayerView;

/**
 * Creates and drives the players that PlayerManager pools; the players are opaque to it.
 */
public interface PlayerAdapter {
    String getAdapterKey();

    Object createPlayer(Context context);

    void bindPlayerToView(Object player, VivoPlayerView playerView);

    void registerPlayerListener(Object player, PlayerEventListener callback);

    void pausePlayer(Object player);
}
