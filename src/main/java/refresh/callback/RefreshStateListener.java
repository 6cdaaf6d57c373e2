package refresh.callback;

/**
 * Callback when something about state changed, such as move or rebound.
 */
public interface RefreshStateListener {

    /**
     * When preparing to refresh data, this callback will be called.
     */
    void onPrepare();

    /**
     * When user releases his finger from screen, this callback will be called.
     */
    void onRelease();

    /**
     * When layout is moving, this callback will be called.
     *
     * @param offset Move offset.
     * @param isComplete Data has loaded.
     * @param isMoveHeader Moving header.
     * @param isMoveFooter Moving footer.
     */
    void onMove(int offset, boolean isComplete, boolean isMoveHeader, boolean isMoveFooter);

    /**
     * When loading data complete, this callback will be called.
     *
     * @param hasData Has data.
     */
    void onComplete(boolean hasData);

    /**
     * When layout's position is reset, this callback will be called.
     */
    void onReset();

    /**
     * When layout's rebounding animation is completely ended, this callback will be called.
     */
    void onReboundAnimationEnd();
}
