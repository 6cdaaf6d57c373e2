/*
 * Callbacks for play-state, action, reload and volume changes;
 * PlayerControlView.setOnControlerListener accepts one and keeps nothing.
 */
package app.player.listeners;

public interface PlayerStateListener {

    void playStateChange(int state);

    void updateAction(int state);

    void restartLoadTask();

    void playVolumeChange(boolean state);


}
