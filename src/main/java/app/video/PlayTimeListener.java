/*
 * Receives each playback time value forwarded from the editor's time-change event.
 */
package app.video;

public interface PlayTimeListener {
    void onUpdatePlayTime(int i);
}
