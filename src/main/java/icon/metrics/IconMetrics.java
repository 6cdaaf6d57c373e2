package icon.metrics;

/**
 * 布局定制接口。
 */
public interface IconMetrics {
    /**
     * Values are pixels at desk-icon density. Every implementation shown returns 0 here.
     */
    float getFoldMargin();

    /**
     *
     * @return 水平方向间距
     */
    float getIconSpaceHorizontal();

    /**
     *
     * @return 垂直方向间距
     */
    float getIconSpaceVertical();

    /**
     *
     * @return 图标边框尺寸
     */
    float getSingleIconSize();

    /**
     *
     * @return 窗体屏幕水平边距
     */
    float getMarginScreenHorizontal();

    /**
     *
     * @return 窗体屏幕顶部边距
     */
    float getMarginScreenTop();

    float getIconRadius();
}
