/*
 * Replays a LoopPlayer a counted number of times: each completion uses up one play, and while
 * looping is off and plays remain it seeks to zero and starts again.
 */
package app.player.listeners;

import com.vivo.playersdk.player.base.IMediaPlayer;

public final class LoopCompletionListener implements IMediaPlayer.OnCompletionListener {

    public final LoopPlayer player;

    public LoopCompletionListener(LoopPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // Example: with a count of 3, completions leave 2 and then 1, each replaying, and then 0,
        // which leaves playback stopped.
        player.playerTimes--;
        if (!player.isLooping() && player.playerTimes > 0) {
            androidx.compose.material.ripple.n_2.x(new StringBuilder("onCompletion  "), player.playerTimes, "ThemePlayer");
            player.seekTo(0L);
            player.start();
        }
    }
}
