/*
 * Turns each settle animation frame into indicator and text refreshes on the VTabLayout, reading
 * the tab geometry from the shared SegmentIndicatorState.
 */
package app.tabs.anim;

import android.graphics.Rect;

import app.animation.dynamic.OnAnimationUpdateListener;

/**
 * 分段指示器 Settle 滑动动画的更新监听
 */
public final class SegmentIndicatorUpdater implements OnAnimationUpdateListener {
    public final SegmentIndicatorState state;

    public SegmentIndicatorUpdater(SegmentIndicatorState state) {
        this.state = state;
    }

    @Override
    public final void onAnimationUpdate(float value) {
        int currentOffset = (int) value;
        Rect bounds = this.state.tabLayout.getSegmentIndicatorBounds();
        int indicatorWidth = (int) (this.state.indicatorWidth * 0.95f);
        // Despite its name, this is the indicator's right edge: the current left offset plus the
        // 95% indicator width.
        int startOffset = currentOffset + indicatorWidth;
        int leftIndex = this.state.tabIndex;
        if (this.state.isRtl) {
            leftIndex = (this.state.tabLayout.getTabCount() - 1) - leftIndex;
        }
        // Progress is the part of the tab slot the indicator has not yet passed, in units of the
        // current bounds width, clamped to 0..1. For example, tabWidth 240, leftIndex 1, offset
        // 300 and width 200 give (240 - 60) / 200 = 0.9.
        float progress = (this.state.tabWidth - (currentOffset - (this.state.tabWidth * ((float) leftIndex)))) / (((float) bounds.width()));
        float clampedProgress = Math.min(1.0f, Math.max(0.0f, progress));
        this.state.tabLayout.refreshSegmentIndicatorPosition(leftIndex, this.state.selectedIndex, currentOffset, startOffset, clampedProgress);
        this.state.tabLayout.refreshTextSizeAndColor(currentOffset, startOffset);
    }
}
