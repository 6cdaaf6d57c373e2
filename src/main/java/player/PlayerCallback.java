/*
 * Hooks a player uses to report state codes, volume flags and action updates, and to ask for a
 * reload.
 */
package player;

public interface PlayerCallback {
    /**
     * 播放状态改变
     *
     * @param statusCode 播放状态
     */
    void playStateChange(int statusCode);
    void playVolumeChange(boolean flag);
    void updateAction(int statusCode);

    /**
     * 重新加载本地播放
     */
    void restartLoadTask();
}
