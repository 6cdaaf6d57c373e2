/*
 * Has four notifications: first frame shown, play start, play end and play failure.
 */
package video.player;

/**
 * 播放时状态变化回调
 */
public interface VideoPlayStateCallback {
    void onFirstFrameShown();

    void onPlayStart();

    void onPlayEnd();

    void onPlayFailed();
}
