package refresh.loadmore;

/**
 * 接受 {@link com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout} 的事件的接口
 */
public interface RefreshStateListener {

    /**
     * 内部事件 - 处于默认状态、状态即将发生改变时
     */
    void onPrepare();

    /**
     * 内部事件 - Spring 移动的距离
     * @param y 移动的距离
     * @param isComplete 是否结束刷新（恢复到默认状态）
     * @param automatic 是否正在执行某个自动回弹动画
     * @param fromTouch 是否是用户触摸移动引起的移动
     */
    void onMove(int y, boolean isComplete, boolean automatic, boolean fromTouch);

    /**
     * 处于松手即可进行 {@link RefreshCallback#onRefresh()} 或 {@link LoadMoreCallback#onLoadMore()} 的状态时触发
     */
    void onRelease();

    /**
     * 完成时触发
     */
    void onComplete(boolean success);

    /**
     * 内部事件 - 完成结束刷新的回弹（结束刷新） 或 从加载状态退出的回弹
     */
    void onReset();

    /**
     * 回弹动画播放结束
     */
    void onReboundAnimationEnd();
}
