/*
 * Holds one measurement tick of an ad view's exposure state, filled in by ViewExposeMonitor:
 * alpha, a shown flag of 1 or 0, the visible percentage, and sizes and position as "width*height"
 * or "x*y" strings.
 */
package com.vivo.ad.overseas.reportsdk.expose;

public class ViewStatus {

    public float alpha = 0f;
    /**
     * 1 when the view and its ancestors were visible at measurement, else 0.
     */
    public int isShown = 0;
    // 总面积和可见面积的百分比
    public int percentage = -1;
    // 控件可见区域
    public String visibleSize = null;
    // 控件当前坐标点
    public String originPoint = null;
    // 控件原始大小
    public String originSize = null;
    // 控件是否获取焦点
    public int focus = 0;
    /**
     * Wall-clock milliseconds, set at the start of each tick.
     */
    public long currentTime;

    // 遮挡率=（100-percent）/100，四舍五入
    public float getCoverRate() {
        // Example: percentage 30 gives 0.7; the unset default of -1 gives 1.01.
        return Math.round(100 - percentage) / 100f;
    }

    public String getVisibleSize() {
        return visibleSize;
    }

    public void setVisibleSize(String visibleSize) {
        this.visibleSize = visibleSize;
    }

    public String getOriginPoint() {
        return originPoint;
    }

    public void setOriginPoint(String originPoint) {
        this.originPoint = originPoint;
    }

    public String getOriginSize() {
        return originSize;
    }

    public void setOriginSize(String originSize) {
        this.originSize = originSize;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public int getFocus() {
        return focus;
    }

    public void setFocus(int focus) {
        this.focus = focus;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public int getShown() {
        return isShown;
    }

    public void setShown(int shown) {
        isShown = shown;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }
}
