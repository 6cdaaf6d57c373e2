package app.player.listeners;

/**
 * Told of the player's state changes; PlayerControlView implements it and MpViewPlayer calls it.
 */
public interface PlayStateListener {
    void buffering(boolean isHiddenNormal);

    void playPause();

    void playing();
}
