/*
 * Callback for a click on the video, with no arguments.
 */
package app.player.listeners;

public interface VideoClickListener {
    void videoClick();
}
