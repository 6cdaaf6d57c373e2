package app.tabs.anim;

/**
 * 标记接口
 */
public interface IndicatorListener {
}
