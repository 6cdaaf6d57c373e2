package com.evmerel.theme.widget.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.evmerel.theme.R;

import app.stories.ProgressScaleAnimation;

/**
 * One segment of StoriesProgressView. frontProgress grows from the left edge to full width over
 * the duration; maxProgress is the full-width overlay that shows the segment as full (white) or
 * empty (transparent) without running the animation.
 */
public class SegmentedProgressBar extends FrameLayout {
    private final View frontProgress;
    private final View maxProgress;
    private long duration = 2000;
    private Callback mCallback;
    private ProgressScaleAnimation animation;

    public interface Callback {
        void onStartProgress();

        void onFinishProgress();
    }

    public SegmentedProgressBar(Context context) {
        this(context, null);
    }

    public SegmentedProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentedProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.one_shot_segmented_progress_bar_layout, this);
        frontProgress = findViewById(R.id.front_progress);
        maxProgress = findViewById(R.id.max_progress);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setmCallback(Callback callback) {
        this.mCallback = callback;
    }

    /**
     * True from startProgress until the segment is set full, set empty or cleared.
     */
    public boolean isProgressHasAnimation() {
        return animation != null;
    }

    public void setMaxWithoutCallback() {
        maxProgress.setBackgroundResource(R.color.white);
        maxProgress.setVisibility(VISIBLE);
        clear();
    }

    public void setMinWithoutCallback() {
        maxProgress.setBackgroundResource(android.R.color.transparent);
        maxProgress.setVisibility(VISIBLE);
        clear();
        frontProgress.clearAnimation();
    }

    /**
     * A new animation on every start, so pause state does not carry over.
     */
    public void startProgress() {
        maxProgress.setVisibility(GONE);
        animation = new ProgressScaleAnimation(0.0F, 1.0F, 1.0F, 1.0F,
                Animation.ABSOLUTE, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        animation.setDuration(duration);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
                frontProgress.setVisibility(VISIBLE);
                if (mCallback != null) {
                    mCallback.onStartProgress();
                }
            }

            @Override
            public void onAnimationEnd(Animation a) {
                if (mCallback != null) {
                    mCallback.onFinishProgress();
                }
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        // Keeps the bar at full width after the animation ends.
        animation.setFillAfter(true);
        frontProgress.startAnimation(animation);
    }

    /**
     * Holds the animation at its current point until resumeProgress.
     */
    public void pauseProgress() {
        if (animation != null && !animation.syncStartTime) {
            animation.startOffsetTime = 0;
            animation.syncStartTime = true;
        }
    }

    public void resumeProgress() {
        if (animation != null) {
            animation.syncStartTime = false;
        }
    }

    /**
     * The listener is detached before cancel(), which fires onAnimationEnd, so a cancel is not
     * reported as a finish.
     */
    public void clear() {
        if (animation != null) {
            animation.setAnimationListener(null);
            animation.cancel();
            animation = null;
        }
    }
}
