/*
 * One segment of a stories-style progress bar, inflated from a layout with a front view that
 * animates and a max view shown as a full white bar. startProgress hides the max view and runs a
 * linear ProgressScaleAnimation on the front view for durationMs, reporting through
 * ProgressAnimationListener. pauseProgress and resetAnimation detach that listener, cancel the
 * animation and show the full bar again.
 */
package com.evmerel.theme.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.utils.ThemeLog;

import app.stories.ProgressAnimationListener;
import app.stories.ProgressScaleAnimation;
import app.stories.SegmentProgressCallback;

/**
 * 自定义分段进度条
 */
public class OneShotSegmentedProgressBar extends FrameLayout {
    private static final String TAG = "OneShotSegmentedProgressBar";
    /**
     * Both views must exist in one_shot_segmented_progress_bar_layout, or findViewById returns
     * null.
     */
    public final View frontProgress;
    public final View maxProgress;

    /**
     * Read only when startProgress runs, so setDuration affects the next start, not a running
     * animation.
     */
    public long durationMs = 2000;
    public static final int DEFAULT_VALUE = 0;
    public SegmentProgressCallback progressCallback;
    public ProgressScaleAnimation progressAnimation;

    public OneShotSegmentedProgressBar(Context context) {
        this(context, null);
    }

    public OneShotSegmentedProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneShotSegmentedProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.one_shot_segmented_progress_bar_layout, this);
        frontProgress = findViewById(R.id.front_progress);
        maxProgress = findViewById(R.id.max_progress);

    }

    public final void resetAnimation() {
        // The white max view shows the segment as full. The listener is cleared before cancel, so
        // cancelling does not call ProgressAnimationListener.
        maxProgress.setBackgroundResource(R.color.white);
        maxProgress.setVisibility(VISIBLE);
        if (progressAnimation != null) {
            progressAnimation.setAnimationListener(null);
            progressAnimation.cancel();
        }
    }

    //外层开放接口，动画设置加速模式
    public void acceleratePrecess() {
        // Only sets the flag, and has no effect before the first startProgress creates an
        // animation.
        if (progressAnimation != null) {
            if (!progressAnimation.accelerating) {
                progressAnimation.accelerating = true;
            }
        }
    }

    public void clearBarAnimation() {
        ThemeLog.d(TAG, "OneShotSegmentedProgressBar clearBarAnimation");
        if (frontProgress != null) {
            frontProgress.clearAnimation();
        }
    }

    public void pauseProgress() {
        if (progressAnimation != null) {
            // The syncStartTime check keeps the state from the first pause on later pauses;
            // resetAnimation still runs on every call once an animation exists.
            if (!progressAnimation.syncStartTime) {
                //状态为非暂停---》设置为暂停
                progressAnimation.startOffsetTime = 0;
                progressAnimation.syncStartTime = true;
            }
            resetAnimation();
        }
    }

    public void setCallback(SegmentProgressCallback callback) {
        this.progressCallback = callback;
    }

    //动画持续时间设置
    public void setDuration(long durMs) {
        this.durationMs = durMs;
    }


    //短篇故事引导=》开始进度动画
    public void startProgress() {
        maxProgress.setVisibility(GONE);
        // In ScaleAnimation argument order: x scale goes from 0 to 1, y stays at 1, and the pivot
        // is at x 0 and the top edge, so the front view grows from its left side.
        progressAnimation = new ProgressScaleAnimation(0.0F, 1.0F, 1.0F, 1.0F,
                Animation.ABSOLUTE, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);

        // Each start builds a new animation with its flags cleared, so no pause or acceleration
        // state carries over.
        progressAnimation.startOffsetTime = 0;
        progressAnimation.syncStartTime = false;

        progressAnimation.accelerating = false;

        progressAnimation.setDuration(durationMs);
        progressAnimation.setInterpolator(new LinearInterpolator());
        progressAnimation.setAnimationListener(new ProgressAnimationListener(this));
        // Fill-after keeps the front view at full width after the animation ends.
        progressAnimation.setFillAfter(true);

        frontProgress.startAnimation(progressAnimation);
    }
}
