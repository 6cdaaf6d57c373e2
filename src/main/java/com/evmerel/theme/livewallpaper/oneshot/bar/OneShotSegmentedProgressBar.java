/*
 * Drives one segment of a progress bar. startProgress grows frontProgress horizontally from its
 * left edge to full width over duration milliseconds, and maxProgress is a separate full bar shown
 * in white to mark a held or finished segment. The ProgressCallback hears the animation's start
 * and end, and applyFinishState also reports an end when a running bar is completed or cancelled.
 * ProgressAnimation adds pause, resume and a one-shot speed-up by changing its own start time and
 * duration on each frame. Calls on the animation are skipped while progressAnimation is null, that
 * is, before startProgress or after stopAnimation.
 */
package com.evmerel.theme.livewallpaper.oneshot.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evmerel.theme.livewallpaper.R;
import com.evmerel.theme.utils.ThemeLog;

public class OneShotSegmentedProgressBar extends FrameLayout {
    public static final String TAG = OneShotSegmentedProgressBar.class.getSimpleName();
    /**
     * Default length of one segment in milliseconds.
     */
    public static final int DEFAULT_DURATION = 2000;
    public final View frontProgress;
    public final View maxProgress;
    public ProgressAnimation progressAnimation;
    public long duration = DEFAULT_DURATION;
    public ProgressCallback callback;

    public OneShotSegmentedProgressBar(@NonNull Context context) {
        this(context, null);
    }

    public OneShotSegmentedProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneShotSegmentedProgressBar(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attached to this view, so the inflated children become children of this view and both
        // lookups find them.
        View view = LayoutInflater.from(context).inflate(R.layout.one_shot_segmented_progress_bar_layout, this);
        frontProgress = view.findViewById(R.id.front_progress);
        maxProgress = view.findViewById(R.id.max_progress);
    }

    public interface ProgressCallback {
        void onStartProgress();

        void onFinishProgress();
    }

    public void acceleratePrecess() {
        if (progressAnimation != null) {
            progressAnimation.accelerate();
        }
    }

    /**
     * Clears only the animation on the view; progressAnimation and its listener stay set.
     */
    public void clearBarAnimation() {
        ThemeLog.d(TAG, "OneShotSegmentedProgressBar clearBarAnimation");
        if (frontProgress != null) {
            frontProgress.clearAnimation();
        }
    }

    /**
     * The listener is removed before cancel so that the end notification cancel can raise does not
     * reach the callback; dropping the reference turns later pause, resume and accelerate calls
     * into no-ops.
     */
    public void stopAnimation() {
        if (progressAnimation != null) {
            progressAnimation.setAnimationListener(null);
            progressAnimation.cancel();
            progressAnimation = null;
        }
    }

    /**
     * true shows the full white bar and false hides it. In both cases a running animation is
     * cancelled without its listener, and onFinishProgress is called here instead. The field is
     * not cleared, so a second call reports again.
     */
    public final void applyFinishState(boolean finished) {
        if (finished)
            maxProgress.setBackgroundResource(R.color.white);
        maxProgress.setVisibility(finished ? VISIBLE : GONE);
        if (progressAnimation != null) {
            progressAnimation.setAnimationListener(null);
            progressAnimation.cancel();
            // Execute callback for completion or cancellation
            if (callback != null) {
                callback.onFinishProgress();
            }
        }
    }

    public void completeProgress() {
        applyFinishState(true);
    }

    /**
     * Shows the full bar and cancels the animation like completeProgress, but without notifying
     * the callback.
     */
    public void holdMaxProgress() {
        maxProgress.setBackgroundResource(R.color.white);
        maxProgress.setVisibility(VISIBLE);
        if (progressAnimation != null) {
            progressAnimation.setAnimationListener(null);
            progressAnimation.cancel();
        }
    }

    public void cancelProgress() {
        applyFinishState(false);
    }

    /**
     * frontProgress becomes INVISIBLE here, keeping its space, but GONE in resetProgress;
     * startProgress makes it visible again when its animation starts.
     */
    public void hideAllProgress() {
        maxProgress.setBackgroundResource(R.color.white);
        maxProgress.setVisibility(GONE);
        frontProgress.setVisibility(INVISIBLE);
        if (progressAnimation != null) {
            progressAnimation.setAnimationListener(null);
            progressAnimation.cancel();
        }
    }

    public void pauseProgress() {
        if (progressAnimation != null) {
            // After marking the pause, holdMaxProgress shows the full white bar and cancels the
            // animation without a callback.
            progressAnimation.pause();
            holdMaxProgress();
        }
    }

    /**
     * Hides both bars and leaves any animation untouched.
     */
    public void resetProgress() {
        maxProgress.setVisibility(GONE);
        frontProgress.setVisibility(GONE);
    }

    public void resumeProgress() {
        if (progressAnimation != null) {
            progressAnimation.resume();
        }
    }

    public void setCallback(@NonNull ProgressCallback callback) {
        this.callback = callback;
    }

    /**
     * Read only by startProgress, so a new value applies from the next start.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void startProgress() {
        // Hide the full bar so the growing bar can be seen.
        maxProgress.setVisibility(GONE);
        // X scales from 0 to 1 and y stays 1, with the pivot at x = 0 and the top edge, so the bar
        // grows rightward from its left edge.
        progressAnimation = new ProgressAnimation(0f, 1f, 1f, 1f, Animation.ABSOLUTE, 0f, Animation.RELATIVE_TO_SELF, 0f);
        progressAnimation.setDuration(duration);
        progressAnimation.setInterpolator(new LinearInterpolator());
        progressAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Made visible again in case resetProgress or hideAllProgress hid it.
                frontProgress.setVisibility(VISIBLE);
                if (callback != null) {
                    callback.onStartProgress();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                frontProgress.setVisibility(VISIBLE);
                ThemeLog.i(TAG, "onAnimationEnd");
                if (callback != null) {
                    callback.onFinishProgress();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Keeps the full-width scale after the end instead of snapping back to zero.
        progressAnimation.setFillAfter(true);
        // Replaces any animation already on frontProgress; the previous ProgressAnimation is not
        // cancelled here.
        frontProgress.startAnimation(progressAnimation);
    }

    /**
     * Pause, resume and acceleration only set flags; getTransformation applies them, so they take
     * effect on the next frame drawn.
     */
    public static class ProgressAnimation extends ScaleAnimation {
        public long pausedOffset = 0;
        public boolean paused = false;
        public boolean accelerating = false;

        public ProgressAnimation(float fromX, float toX, float fromY, float toY,
                                 int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
            super(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue);
        }

        public void accelerate() {
            if (accelerating) {
                return;
            }
            accelerating = true;
        }

        public void pause() {
            if (paused) {
                return;
            }
            // An offset of 0 means it is not yet recorded; the next frame records it.
            pausedOffset = 0;
            paused = true;
        }

        /**
         * While paused, the first frame records the elapsed time, and each later frame moves the
         * start time so the elapsed time stays fixed. Example: started at 1000 and paused, the
         * first frame at 1600 records 600; at 2000 the start becomes 1400, still 600 ms in, 30% of
         * 2000 ms. After resume the shifted start stays, so progress continues from 30%.
         */
        @Override
        public boolean getTransformation(long currentTime, Transformation outTransformation, float scale) {
            if (paused && pausedOffset == 0) {
                pausedOffset = currentTime - getStartTime();
            }
            if (paused) {
                setStartTime(currentTime - pausedOffset);
            }
            // Acceleration sets the total duration, not the remainder, to 50 ms when more than 50
            // ms is left. With duration 2000 and 600 ms elapsed, 1400 ms remain and the duration
            // becomes 50; 600/50 is past the end, so the bar reaches full width and the animation
            // ends on this frame. The flag is cleared, so this runs once per accelerate call.
            if (accelerating) {
                long curCost = currentTime - getStartTime();
                long last = getDuration() - curCost;
                if (last > 50) {
                    setDuration(50);
                    ThemeLog.i(TAG, "Accelerate, curCost : " + curCost + ", last:" + (getDuration() - curCost));
                }
                accelerating = false;
            }
            return super.getTransformation(currentTime, outTransformation, scale);
        }

        public void resume() {
            paused = false;
        }

    }

}
