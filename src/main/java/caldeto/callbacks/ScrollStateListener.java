package caldeto.callbacks;

/**
 * Callbacks both forwarders relay unchanged. The forwarders name onMove's last two booleans
 * differently, but the values pass through in the same order.
 */
public interface ScrollStateListener {

    /**
     * 移动时的回调
     */
    void onMove(int y, boolean isComplete, boolean isFromTouch, boolean isFromNested);

    /**
     * 准备时的回调
     */
    void onPrepare();

    /**
     * 松手时的回调
     */
    void onRelease();

    /**
     * 回弹动画结束时的回调
     */
    void onReboundAnimationEnd();

    /**
     * 重置时的回调
     */
    void onReset();

}
