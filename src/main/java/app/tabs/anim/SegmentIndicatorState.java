/*
 * Holds the mutable state of a segmented tab indicator and runs its animations. layoutIndicator
 * centres the indicator rectangle on the selected tab and pushes it to the VTabLayout.
 * animateScale runs the press scale between 1 and 0.95. settleIndicator animates the offset from
 * startOffset to targetOffset, with a duration taken from the horizontal fling velocity. Each
 * settle frame goes to a SegmentIndicatorUpdater that reads this same object, so tabLayout,
 * tabWidth, tabIndex, selectedIndex and isRtl must be set before settling, and indicatorBounds,
 * scaleAnimator and velocityTracker must be non-null.
 */
package app.tabs.anim;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import animator.AnimatorUtils;

import app.animation.dynamic.AnimationController;
import app.animation.dynamic.FloatValueHolder;
import app.animation.dynamic.WeakEndListener;

import com.torviria.widget.tabs.VTabLayout;

/**
 * 分段指示器滑动动画状态持有者
 */
public final class SegmentIndicatorState {
    public ValueAnimator scaleAnimator;
    public int touchSlop;
    public int startOffset;
    public int targetOffset;
    public VelocityTracker velocityTracker;
    public int indicatorWidth;
    public int indicatorHeight;
    public AnimationController settleAnimator;
    public boolean isDragging;
    public boolean isScaled;
    public boolean isRtl;
    public int selectedIndex;
    public float tabWidth;
    public int lastIndex;
    public int tabIndex;
    public boolean isSettling;
    public Context context;
    public Rect clipBounds;
    public VTabLayout tabLayout;
    public Rect indicatorBounds;
    public int[] tabOffsets;

    /**
     * 布局指示器
     */
    public static void layoutIndicator(SegmentIndicatorState state) {
        VTabLayout tabLayout = state.tabLayout;
        // tabWidth is the content width (measured width minus start and end padding) split evenly
        // across tabs. For example, 1000px wide with 20px padding on each side and 4 tabs gives
        // 240px per tab. With zero tabs the float division gives infinity rather than throwing.
        state.tabWidth = ((float) ((tabLayout.getMeasuredWidth() - tabLayout.getPaddingStart()) - tabLayout.getPaddingEnd())) / ((float) tabLayout.getTabCount());
        // While pressed (isScaled) the indicator is drawn at 95% of its size, and the same scale
        // is passed on for the selected tab.
        float scale = state.isScaled ? 0.95f : 1f;
        int scaledIndicatorWidth = (int) ((float) state.indicatorWidth * scale);
        int scaledIndicatorHeight = (int) ((float) state.indicatorHeight * scale);
        // In RTL the selected index is mirrored so that index 0 maps to the rightmost slot; with 4
        // tabs, index 1 becomes slot 2.
        float btCenterIndex = state.isRtl ? ((float) ((tabLayout.getTabCount() - state.selectedIndex) - 1)) : (float) state.selectedIndex;
        // The centre is the middle of the slot: with 240px tabs and slot 2 it is 120 + 480 = 600.
        int btCenterX = (int) ((state.tabWidth / 2f) + (btCenterIndex * state.tabWidth));
        int btCenterY = tabLayout.getHeight() / 2;
        // The halves are taken after scaling, using integer division, so an odd width loses a
        // pixel. For example, width 101 at scale 1 gives half 50 and bounds 550..650.
        int halfScaledWidth = scaledIndicatorWidth / 2;
        int halfScaledHeight = scaledIndicatorHeight / 2;
        int left = btCenterX - halfScaledWidth;
        int top = btCenterY - halfScaledHeight;
        int right = halfScaledWidth + btCenterX;
        int bottom = halfScaledHeight + btCenterY;
        // The shared indicatorBounds Rect is reused, not reallocated, so anyone holding it sees it
        // change.
        Rect bounds = state.indicatorBounds;
        bounds.set(left, top, right, bottom);
        tabLayout.setSegmentIndicatorBounds(bounds);
        tabLayout.setSegmentSelectedScale(scale, state.selectedIndex);
    }

    /**
     * Settle 滑动动画
     */
    public final void settleIndicator() {
        isSettling = true;
        FloatValueHolder targetValueHolder = new FloatValueHolder();
        targetValueHolder.value = (float) startOffset;
        // A running settle is cancelled before the new one is built, so two animators never drive
        // the indicator at once.
        if (settleAnimator != null && settleAnimator.isRunning()) {
            settleAnimator.cancel();
            isSettling = true;
        }
        AnimationController animator = AnimatorUtils.getAnimator(targetValueHolder);
        float targetOffsetFloat = (float) targetOffset;
        // Only the speed counts here; the direction comes from targetOffset.
        float velocity = Math.abs(velocityTracker.getXVelocity());
        // 速度越大，动画参数越小（在 0.35 与 0.15 之间线性变化）
        float duration;
        if (velocity < 1000f) {
            duration = 0.35f;
        } else if (velocity > 5000f) {
            duration = 0.15f;
        } else {
            // Between 1000 and 5000 px/s the value falls linearly from 0.35 to 0.15. For example,
            // 3000 px/s gives 0.35 + 0.5 × -0.2 = 0.25.
            duration = 0.35f + (velocity - 1000f) / 4000f * -0.19999999f;
        }
        animator.animateWithType(targetOffsetFloat, duration, 0f, 1);
        animator.resetValues();
        animator.addUpdateListener(new SegmentIndicatorUpdater(this));
        // The animator is stored before updateValues starts it, so a later settleIndicator call
        // can find and cancel it.
        settleAnimator = animator;
        animator.addEndListener(new WeakEndListener(1, this));
        settleAnimator.updateValues();
    }

    /**
     * 缩放动画
     */
    public final void animateScale() {
        // Pressing shrinks the indicator from 1 to 0.95 over 200 ms; releasing grows it back over
        // 250 ms.
        if (isScaled) {
            scaleAnimator.setDuration(200);
            scaleAnimator.setFloatValues(1f, 0.95f);
        } else {
            scaleAnimator.setDuration(250);
            scaleAnimator.setFloatValues(0.95f, 1f);
        }
        // Cancel then start restarts from the new first value, so a quick press and release jumps
        // to that endpoint instead of reversing from the current scale.
        if (scaleAnimator.isRunning()) {
            scaleAnimator.cancel();
        }
        scaleAnimator.start();
    }

    /**
     * 判断 touch 是否在当前选中的 Tab 内
     */
    public final boolean isTouchInsideTab(MotionEvent event) {
        // The selected tab view's bounds are in its parent's coordinates and are compared directly
        // with the event, so the event must be relative to that parent; all four edges count as
        // inside.
        View tabView = tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).tabView;
        int tabLeft = tabView.getLeft();
        int tabTop = tabView.getTop();
        int tabRight = tabView.getRight();
        int tabBottom = tabView.getBottom();
        float touchX = event.getX();
        float touchY = event.getY();
        return touchX >= (float) tabLeft && touchX <= (float) tabRight && touchY >= (float) tabTop && touchY <= (float) tabBottom;
    }
}
