package app.scroll2;

/**
 * 滚动状态
 */
public abstract class ScrollerState {

    // 是否正在滚动
    public boolean running;
}
