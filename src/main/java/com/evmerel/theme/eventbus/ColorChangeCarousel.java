/*
 * Event that reports a carousel card color change by an int index, optionally with a float scale
 * and a fragment visibility flag.
 */
package com.evmerel.theme.eventbus;

/****
 * ColorChangeCarousel
 * 轮播卡片颜色变化类
 */
public class ColorChangeCarousel {
    private int picHsbIndex;
    private float scale;
    private boolean isFragmentVisible;

    /**
     * This form leaves scale at 0.0f and isFragmentVisible false.
     */
    public ColorChangeCarousel(int picHsbIndex) {
        this.picHsbIndex = picHsbIndex;
    }

    public ColorChangeCarousel(int picHsbIndex, float scale, boolean isFragmentVisible) {
        this.picHsbIndex = picHsbIndex;
        this.scale = scale;
        this.isFragmentVisible = isFragmentVisible;
    }

    public int getPicHsbIndex() {
        return picHsbIndex;
    }

    public float getScale() {
        return scale;
    }

    public boolean isFragmentVisible() {
        return isFragmentVisible;
    }

    /**
     * Visibility is the only field that can change after construction.
     */
    public void setFragmentVisible(boolean fragmentVisible) {
        isFragmentVisible = fragmentVisible;
    }
}
