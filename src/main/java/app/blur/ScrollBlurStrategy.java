package app.blur;

import android.view.View;

/**
 * 滚动模糊策略接口
 */
public interface ScrollBlurStrategy {
    /**
     * 更新滚动容器的模糊效果
     * @param scrollView 滚动容器视图
     * @param headerBlurView 顶部视图
     * @param bottomView 底部视图，用于计算模糊区域
     * @param callback 滚动模糊回调，返回顶部和底部的模糊百分比
     */
    void updateBlur(View scrollView,
                    View headerBlurView,
                    View bottomView,
                    ScrollBlurCallback callback);
    
    /**
     * 滚动容器变化时的处理
     * @param scrollView 滚动容器视图
     * @param scrollX 当前水平滚动位置
     * @param scrollY 当前垂直滚动位置
     * @param headerBlurView 顶部视图
     * @param bottomView 底部视图，用于计算模糊区域
     * @param totalHeight 用于计算模糊的滚动偏移值
     * @param callback 滚动模糊回调
     */
    default void onScrollChanged(View scrollView, 
                               int scrollX, 
                               int scrollY, 
                               View headerBlurView, 
                               View bottomView, 
                               float totalHeight,
                               ScrollBlurCallback callback) {
        // 默认空实现
    }

    /**
     * 获取当前滚动容器的滚动偏移量
     * @return 当前滚动偏移量，默认为0
     */
    default int getScrollMode() {
        // Strategies that keep no offset report 0. ListViewScrollBlur returns the scrollOffset
        // estimated in updateTopBlur, so its value is only as fresh as the last onScrolled call.
        return 0;
    }

    /**
     * 更新topView模糊控件的顶部位置或者计算常态bottomView模糊百分比
     * @param scrollView 滚动容器
     * @param topViewCurrentTopDistance topView的顶部位置
     * @param dy 滚动增量
     * @param headerBlurView 顶部topView
     * @param bottomView 底部bottomView
     * @param callback 滚动回调
     */
    default void onScrolled(View scrollView, 
                           int topViewCurrentTopDistance, 
                           int dy, 
                           View headerBlurView, 
                           View bottomView,
                           ScrollBlurCallback callback){
    }
    
    /**
     * 重置模糊效果
     */
    default void reset() {
        // 默认空实现
    }
}
