package app.refresh.legacy;

import android.view.View;

import app.priority.Policy;
import app.refresh.listener.OnStateChangedListener;

/**
 * 刷新头部接口
 */
public interface LegacyRefreshHeader extends OnStateChangedListener {

    /**
     * 获取真实视图
     */
    View getView();

    /**
     * 获取变换方式
     */
    Policy getSpinnerStyle();


    /**
     * 组件初始化
     */
    void onInitialized(RefreshLayoutHolder holder ,int height,int maxDragHeight);


    /**
     * 设置调色方案(主题颜色，可以支持设置多个)
     */
    void setPrimaryColors(int... colors);


    /**
     * 开始释放动画
     */
    public void onStartAnimator(RefreshLayoutHolder holder, int height, int extendHeight);


    /**
     *
     * 动画结束时回调
     *
     * @param holder 上下文
     * @param success 数据是否成功刷新或加载
     * @return 完成动画所需时间
     */
    int onFinish(RefreshLayoutHolder holder, boolean success,boolean bytes);

    /**
     * 释放时回调
     *
     * @param refreshLayout 刷新布局视图 {@link RefreshLayoutHolder}
     * @param height 高度
     * @param maxDragHeight 最大拖动高度
     */
    void onReleased(RefreshLayoutHolder refreshLayout, int height, int maxDragHeight);

    /**
     * 正在拖动时
     *
     * @param isDragging        手指是否正在拖动
     * @param percent           拖动位置百分比
     * @param offset            拖动位移像素偏移量
     * @param height            Header高度
     * @param maxDragHeight     最大拖动高度
     */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);


    /**
     * 设置没有更多数据
     *
     * @param noMoreData 有没有更多数据
     */
    boolean setNoMoreData(boolean noMoreData);

    /**
     * 设置Header的样式
     *
     * @param style 样式
     */
    void setClassicsStyle(int style);

    /**
     * 设置刷新的不同状态时震动提醒
     *
     * @param enable 是否开启
     */
    void setEnableVibrate(boolean enable);

}
