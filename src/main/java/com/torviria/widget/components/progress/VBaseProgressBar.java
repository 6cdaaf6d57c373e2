package com.torviria.widget.components.progress;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Options shared by the progress bar views. Every method has a no-op default
 * (getmLoadingCircleColor returns 0), so implementations override only what they support. Callers
 * can invoke any method on any implementation; unsupported ones simply do nothing.
 */
public interface VBaseProgressBar {

    /**
     * 启动带循环播放的圆形等待动画View
     * @param totalTime 持续时间
     */
    default void openRepeat(Context context, int totalTime) {

    }

    /**
     * 停止带循环播放的圆形等待动画View
     */
    default void closeRepeat() {

    }

    /**
     * 停止加载动画
     */
    default void stop() {

    }

    /**
     * 添加无障碍点击事件
     *
     * @param accessibilityBadge 点击事件的自定义badge文本
     */    default void setAccessibilityCustomStatus(
            String... accessibilityBadge) {

    }

    /**
     * 更改是否响应系统色
     *
     * @param enable true为响应系统色 false为不响应系统色
     */
    @Deprecated
    default void enableFollowSystemColor(boolean enable) {
    }

    /**
     * 更改是否响应系统色
     *
     * @param enable true为响应系统色 false为不响应系统色
     */
    default void setFollowSystemColor(boolean enable) {
    }

    default void clear() {
    }

    default void setSupportCircleRadius(boolean supportRadius) {
    }

    default void startAccessibilityAtTime() {

    }

    /**
     * 自定义加载动画时长
     *
     * @param accessibilityUpdateTime 加载的总时长
     */
    default void setAccessibilityUpdateTime(long accessibilityUpdateTime) {

    }

    /**
     * 切换成扁平效果的drawable
     */
    default void setProgressDrawableAlternative(){

    }

    /**
     * @param determinateDrawableId 扁平效果确定的drawable
     * @param indeterminateDrawableId 扁平效果不确定的drawable
     * @param browserIndeterminateDrawableId 扁平效果browser不确定的drawable
     */
    default void setProgressDrawableAlternative(int determinateDrawableId,int indeterminateDrawableId,int browserIndeterminateDrawableId){

    }

    default void updateViewConfig() {
    }

    /**
     * 设置进度条宽度
     * @param trackThickness   进度条宽度
     */
    default void setTrackThickness(int trackThickness) {

    }

    /**
     * 设置进度条圆角
     * @param trackCornerRadius  进度条圆角大小
     */
    default void setTrackCornerRadius(int trackCornerRadius) {

    }

    default void setProgressBarDrawable(Drawable drawable) {
    }

    default void setAdaptNightMode(boolean enable) {
    }

    /**
     * 设置渐变色
     * @param startColor
     * @param endColor
     */
    default void setLoadingColor(int startColor,int endColor) {

    }

    /**
     * 获取加载中的点颜色
     */
    default int getmLoadingCircleColor(){
        // 0 is also a valid color int (fully transparent), so a caller cannot tell "not supported"
        // from a transparent color.
        return 0;
    }

    /**
     * 圆点指示器设置未选中圆点大小
     * @param mIndicatorSize
     */
    default void setIndicatorSize(int mIndicatorSize) {
    }

    /**
     * Deprecated variant of setLoadingColor. Its default does not forward to setLoadingColor, so
     * an implementation that supports both names must override both.
     */
    @Deprecated
    default void setLoaingColor(int startColor,int endColor) {
    }

    default void adaptFontSize(boolean allowChangeHeightWithFont) {
    }

    default void setIndeterminateDrawableAlternative(Drawable indeterminateDrawable) {
    }
}
