/*
 * Draws a thumb drawable at a horizontal offset, lets the user drag it away from the center and
 * springs it back on release, reporting positions to an OnSliderMoveListener as a ratio. Touches
 * feed moveSlider; on release a Timer task posts a message every 15 ms to a SliderHandler, which
 * runs animateStep on the thread that built the view and redraws. offset, velocity and the lazily
 * computed minPos, maxPos and centerPos are shared by these paths, and unregister stops the timer.
 */
package com.evmerel.theme.wallpaper.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ThemeLog;

import wallpaper3.SmoothStep;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A horizontal slider whose thumb springs back to the center when released.
 */
public class HorzontalSliderView extends LinearLayout {

    public Drawable thumb;
    /**
     * Left edge of the thumb in pixels; -1 means not placed yet, and onDraw then puts it at the
     * center.
     */
    public float offset = -1f;
    public int minPos = -1;
    public int maxPos = -1;
    /**
     * All -1 until getMiddlePos first runs; width 500 and thumb 100 give minPos 0, maxPos 400,
     * centerPos 200.
     */
    public int centerPos = -1;

    public int downX = -1;
    public int thumbWidth = -1;

    /**
     * Distance from thumb to center when a release animation starts; animateStep shrinks the
     * offset from it.
     */
    public float velocity = 0f;
    public Handler handler = null;

    public static class SliderHandler extends Handler {

        /**
         * Weak, so queued step messages do not keep the view alive; a cleared reference makes
         * messages no-ops.
         */
        public WeakReference<HorzontalSliderView> viewRef = null;

        public SliderHandler(HorzontalSliderView view) {
            this.viewRef = new WeakReference<HorzontalSliderView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (viewRef == null) {
                return;
            }
            HorzontalSliderView view = viewRef.get();
            if (view == null) {
                return;
            }
            animateStep(view);
            view.invalidate();
        }
    }

    public Timer timer;

    public static class SliderTask extends TimerTask {

        public Handler target;

        public SliderTask(Handler api) {
            this.target = api;
        }

        @Override
        public void run() {
            if (target != null) {
                // Runs on the Timer thread; dropping the queued step first leaves at most one step
                // message pending.
                target.removeMessages(1);
                target.sendEmptyMessage(1);
            }
        }
    }

    public SliderTask sliderTask;

    public static void animateStep(HorzontalSliderView self) {
        int middlePos = self.getMiddlePos();
        // Stops within 0.001 px of the center; otherwise the thumb sits v from the center on its
        // current side, v being the start distance scaled by 1 minus the SmoothStep output, and
        // snaps home once v drops below 0.01.
        if (Math.abs(self.offset - (float) middlePos) < 0.001f) {
            self.cancelAnimation();
            return;
        }

        SmoothStep ss = SmoothStep.getInstance();
        float v = self.velocity * (1f - ss.outputValue());
        if (self.offset < middlePos) {
            self.offset = (float) middlePos - v;
        } else {
            self.offset = (float) middlePos + v;
        }
        if (v < 0.01f) {
            self.offset = middlePos;
        }

        if (self.moveListener != null) {
            // Divides by half the travel range: with minPos 0 and maxPos 400 that is 200, so 100
            // px right of center reports 0.5.
            float ratio = (self.offset - (float) middlePos)
                    / (float) ((self.maxPos - self.minPos) / 2);
            if (ratio < -1f) {
                ratio = -1f;
            } else if (ratio > 1f) {
                ratio = 1f;
            }
            self.moveListener.move(ratio, false);
        }
    }

    public final void cancelAnimation() {
        if (sliderTask != null) {
            sliderTask.cancel();
            sliderTask = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private int getMiddlePos() {
        // Computed from the width at the first call and cached afterwards.
        if (centerPos < 0) {
            minPos = 0;
            maxPos = getWidth() - thumbWidth;
            centerPos = (minPos + maxPos) / 2;
        }
        return centerPos;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (thumb == null) {
            ThemeLog.v("HorzontalSliderView", "Nothing to draw");
            return;
        }
        if (offset < 0f) {
            offset = (float) getMiddlePos();
        }
        int count = canvas.getSaveCount();
        canvas.translate(offset, 0);
        thumb.draw(canvas);
        canvas.restoreToCount(count);
    }

    public HorzontalSliderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorzontalSliderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        // The thumb comes from the android:src attribute, resource 0 when absent; a null drawable
        // is rejected.
        int resourceId = attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res/android", "src", 0);

        this.thumb = ContextCompat.getDrawable(getContext(), resourceId);
        if (thumb == null) {
            throw new IllegalArgumentException(
                    "HorzontalSliderView() must have android:src attribute.");
        }

        Resources r = context.getResources();
        thumbWidth = (int) r.getDimension(R.dimen.wallpaper_slider_thumb_width);
        int thumbHeight = (int) r.getDimension(R.dimen.wallpaper_slider_thumb_height);
        thumb.setBounds(0, 0, thumbWidth, thumbHeight);

        timer = new Timer();
        handler = new SliderHandler(this);
        SmoothStep.getInstance().init(23);
    }

    public interface OnSliderMoveListener {
        /**
         * @param offsetRatio Offset ratio, within [-1,1]. Offset to the center position is negative
         *                    and greater than zero otherwise.
         */
        void move(float offsetRatio, boolean isAnimation);
    }

    public OnSliderMoveListener moveListener;

    /**
     * Register moving listener.
     */
    public void register(OnSliderMoveListener listener) {
        this.moveListener = listener;
    }

    /**
     * Reset the slider state.
     */
    public void reset() {
        cancelAnimation();
        moveSlider(0, false);
    }

    public int touchState = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Keeps parents from taking over a drag on the thumb.
        this.requestDisallowInterceptTouchEvent(true);
        int x = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                boolean selected = false;
                // A press counts only from offset to offset + thumbWidth; offset 200 and width 100
                // accept x 200 to 300.
                if (offset <= (float) x && (float) x <= (offset + (float) thumbWidth)) {
                    selected = true;
                }
                if (selected) {
                    touchState = 1;
                    downX = x;
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                if (touchState == 1) {
                    if (this.downX > 0) {
                        // The thumb goes to center + (x - downX), not to the press point; moves
                        // without a selected press return false.
                        moveSlider(x - downX, false);
                    }
                    return true;
                }
                return false;
            }
            case MotionEvent.ACTION_UP: {
                // Any release springs the thumb back to the center with animation.
                touchState = 0;
                moveSlider(0, true);
                downX = -1;
            }
            break;
            default:
                return false;
        }
        return true;
    }

    /**
     * @param xDelta Offset on the X axis
     */
    public final void moveSlider(int xDelta, boolean isAnimation) {
        int middlePos = getMiddlePos();
        // Target is center + xDelta clamped to [minPos, maxPos]: center 200 and delta 250 give
        // 450, clamped to 400. Nothing happens if the thumb is already there.
        int desPos = middlePos + xDelta;
        if (desPos < minPos) {
            desPos = minPos;
        }
        if (desPos > maxPos) {
            desPos = maxPos;
        }
        if (this.offset != desPos) {
            if (isAnimation) {
                // The animation heads for the center: velocity is the absolute distance to it,
                // SmoothStep restarts and a new task replaces any running one, with no delay and a
                // 15 ms period.
                this.velocity = this.getMiddlePos() - this.offset;
                if (this.velocity < 0f) {
                    this.velocity = -this.velocity;
                }
                SmoothStep.getInstance().reset();
                if (this.sliderTask != null) {
                    this.sliderTask.cancel();
                    this.sliderTask = null;
                }
                this.sliderTask = new SliderTask(this.handler);
                if (this.timer != null) {
                    this.timer.schedule(sliderTask, 0, 15);
                }
            } else {
                this.offset = (float) desPos;
                this.invalidate();

                if (this.moveListener != null) {
                    // Uses the unclamped xDelta, so 250 over a half range of 200 gives 1.25,
                    // clamped to 1.
                    float ratio = ((float) xDelta)
                            / (float) ((this.maxPos - this.minPos) / 2);
                    if (ratio < -1f) {
                        ratio = -1f;
                    } else if (ratio > 1f) {
                        ratio = 1f;
                    }
                    this.moveListener.move(ratio, false);
                }
            }
        }
    }

    /**
     * Unregister moveListener, cancel timer and the sliding animation if running.
     */
    public void unregister() {
        this.moveListener = null;
        if (this.timer != null) {
            // A cancelled Timer rejects new tasks, so the slider must not animate after this.
            this.timer.cancel();
        }
        this.cancelAnimation();
    }
}
