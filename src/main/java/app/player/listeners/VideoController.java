/*
 * Sets a video's data URL, its control listener and whether user visibility controls it.
 */
package app.player.listeners;

public interface VideoController {
    void setDataUrl(String str);

    void setOnControlerListener(PlayerStateListener controlListener);

    void setNeedControlByUserVisible(boolean userVisible);
}
