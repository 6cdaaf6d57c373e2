package app.blur;

/**
 * 滚动模糊效果回调接口
 * 用于返回顶部和底部视图的模糊百分比计算结果
 */
public interface ScrollBlurCallback {
    
    /**
     * 当顶部视图的模糊百分比计算完成时调用
     * @param percentage 模糊百分比值，范围在0.0到1.0之间
     *                   0.0表示完全清晰，1.0表示完全模糊
     */
    void onScrollTopCalculated(float percentage);

    /**
     * 当底部视图的模糊百分比计算完成时调用
     * @param percentage 模糊百分比值，范围在0.0到1.0之间
     *                   0.0表示完全清晰，1.0表示完全模糊
     */
    void onScrollBottomCalculated(float percentage);
}
