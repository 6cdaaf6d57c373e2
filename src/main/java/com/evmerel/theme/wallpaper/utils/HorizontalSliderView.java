/*
 * Horizontal track with a thumb drawable that the user drags left or right from the centre; on
 * release the thumb glides back to the centre. Both the drag offset and the return glide are
 * reported to a registered MoveListener as a fraction of half the track, clamped to [-1, 1]. The
 * glide is driven by a java.util.Timer task every 15 ms. That task posts a message to a Handler
 * holding the view weakly, which runs animateStep and redraws on the handler's thread. Track
 * bounds are computed lazily from the view width, so they are only meaningful after layout.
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

import anim.ScrollInterpolator;

import com.evmerel.theme.R;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import app.util.LogUtils2;

public class HorizontalSliderView extends LinearLayout {
    private static final String TAG = HorizontalSliderView.class.getSimpleName();

    private Drawable thumb;
    private Timer timer;
    private SliderTimerTask scrollTask;
    /**
     * Left edge of the thumb in pixels; -1 means not yet placed, and onDraw then puts it at the
     * middle.
     */
    private float scrollX = -1;
    /**
     * These stay -1 until getMiddlePos derives them from the width.
     */
    private int minX = -1;
    private int maxX = -1;
    private int middlePos = -1;
    private int downX = -1;
    private MoveListener listener;
    private int sliderWidth = -1;
    private int sliderHeight = -1;
    private int offsetY = 0;
    private float velocity = 0f;
    private Handler handler = null;

    public HorizontalSliderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The thumb comes from the android:src attribute, so attrs must be non-null. The drawable is
     * then sized to the thumb width and height dimens.
     */
    public HorizontalSliderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);

        int resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
        thumb = ContextCompat.getDrawable(getContext(), resId);
        if (thumb == null) {
            throw new IllegalArgumentException("HorizontalSliderView() must have android:src attribute.");
        }
        Resources res = context.getResources();
        sliderWidth = (int) res.getDimension(R.dimen.slder_view_thumb_width);
        sliderHeight = (int) res.getDimension(R.dimen.slder_view_thumb_height);
        thumb.setBounds(0, 0, sliderWidth, sliderHeight);
        timer = new Timer();
        handler = new SliderHandler(this);
        // The shared interpolator singleton is initialised here and reset at the start of every
        // glide.
        ScrollInterpolator.getInstance().init(23);
    }

    private int touchState = 0;
    private static final int TOUCH_STATE_RESTING = 0;
    private static final int TOUCH_STATE_SCROLL = 1;

    /**
     * Cancels the pending timer task and drops every queued handler message, so no further
     * animateStep call is made.
     */
    private void stopScroll() {
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }

        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * x is an offset from the middle, not from the current position. The target is clamped to
     * [minX, maxX]. Example: width 300 and thumb 60 give maxX 240 and middle 120; a drag of +150
     * gives 270, clamped to 240.
     */
    private void scrollBy(int x, boolean animation) {
        int pos = getMiddlePos() + x;
        if (pos < minX) {
            pos = minX;
        }
        if (pos > maxX) {
            pos = maxX;
        }
        // When the target equals the current position, nothing is redrawn, notified or animated; a
        // release while already centred therefore does nothing.
        if (scrollX == pos) {
            return;
        }

        if (animation) {
            // Despite its name, this holds the absolute distance still to cover, which animateStep
            // uses as its starting offset. Example: scrollX 200 and middle 120 give 80.
            velocity = getMiddlePos() - scrollX;
            if (velocity < 0) {
                velocity = -velocity;
            }
            startAnimation();
        } else {
            scrollX = pos;
            invalidate();
            if (listener != null) {
                // The fraction uses the raw x rather than the clamped position. Example: x 150
                // over a half range of 120 gives 1.25, which is clamped to 1.
                float value = x * 1.0f / getHalfScrollRange();
                if (value < -1) {
                    value = -1;
                } else if (value > 1) {
                    value = 1;
                }
                listener.move(value, false);
            }
        }
    }

    private int getHalfScrollRange() {
        return (maxX - minX) / 2;
    }

    /**
     * Each tick places the thumb at velocity times one minus the interpolator output away from the
     * middle, so it arrives once that output reaches 1.
     */
    private void animateStep() {
        int target = getMiddlePos();
        if (Math.abs(scrollX - target) < 0.001F) {
            stopScroll();
            return;
        }

        float deltaX = velocity * (1 - ScrollInterpolator.getInstance().outputValue());
        // The thumb stays on the side of the middle where it started, so it approaches without
        // crossing over.
        if (scrollX < target) {
            scrollX = target - deltaX;
        } else {
            scrollX = target + deltaX;
        }
        // Below 0.01 px the thumb snaps to the middle; the next tick then sees zero distance and
        // stops the timer.
        if (deltaX < 0.01F) {
            scrollX = target;
        }

        if (listener != null) {
            float value = (scrollX - target) * 1.0f / getHalfScrollRange();
            if (value < -1) {
                value = -1;
            } else if (value > 1) {
                value = 1;
            }
            listener.move(value, false);
        }
    }

    /**
     * Any running glide task is replaced rather than run alongside. The new one fires immediately
     * and then every 15 ms.
     */
    private void startAnimation() {
        ScrollInterpolator.getInstance().reset();
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }

        scrollTask = new SliderTimerTask(handler);
        if (timer != null) {
            timer.schedule(scrollTask, 0, 15);
        }
    }

    /**
     * Hit test on the horizontal axis only, against the current left edge; the touch y is ignored.
     */
    private boolean isWithinThumb(int x) {
        return (scrollX <= x && x <= (scrollX + sliderWidth));
    }

    /**
     * Before layout the width is 0. Example: a thumb of 60 then gives maxX -60 and middle -30;
     * because that is negative, the values are recomputed on the next call.
     */
    private int getMiddlePos() {
        if (middlePos < 0) {
            minX = 0;
            maxX = getWidth() - sliderWidth;
            middlePos = (maxX + minX) / 2;
        }

        return middlePos;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (thumb == null) {
            LogUtils2.v(TAG, "Nothing to draw");
            return;
        }
        if (scrollX < 0) {
            scrollX = getMiddlePos();
        }
        // The save count is restored after translating, so the offset does not leak into later
        // drawing.
        final int sc = canvas.getSaveCount();
        canvas.translate(scrollX, offsetY);
        thumb.draw(canvas);
        canvas.restoreToCount(sc);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consumed = false;
        // Asks ancestors not to intercept, so a scrolling container cannot take over the drag.
        requestDisallowInterceptTouchEvent(true);
        int x = (int) event.getX();
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A down outside the thumb is still consumed so later events arrive here, but
                // touchState stays resting and moves are ignored.
                if (isWithinThumb(x)) {
                    touchState = TOUCH_STATE_SCROLL;
                    downX = x;
                }
                consumed = true;
                break;

            case MotionEvent.ACTION_MOVE:
                if (touchState == TOUCH_STATE_SCROLL) {
                    // downX is -1 when no drag is armed.
                    if (downX > 0) {
                        scrollBy(x - downX, false);
                    }
                    consumed = true;
                }
                break;

            case MotionEvent.ACTION_UP:
                touchState = TOUCH_STATE_RESTING;
                // Every release asks for an animated return to the middle; scrollBy returns early
                // when the thumb is already there.
                scrollBy(0, true);
                downX = -1;
                consumed = true;
                break;
        }

        return consumed;
    }

    public void register(MoveListener listener) {
        this.listener = listener;
    }


    /**
     * Drops the listener, cancels the timer and clears any pending steps.
     */
    public void unregister() {
        this.listener = null;

        if (timer != null) {
            timer.cancel();
        }
        stopScroll();
    }

    /**
     * Stops any glide and jumps the thumb straight to the middle, notifying the listener with 0.
     */
    public void reset() {
        stopScroll();
        scrollBy(0, false);
    }

    public interface MoveListener {
        /**
         * percent lies in [-1, 1]; every call in this class passes clicked as false.
         */
        void move(float percent, boolean clicked);
    }

    /**
     * Runs on the Timer's background thread and only posts a message. Removing the pending message
     * first keeps steps from piling up when the handler's thread lags.
     */
    static class SliderTimerTask extends TimerTask {
        Handler handler;

        public SliderTimerTask(Handler p) {
            handler = p;
        }

        public void run() {
            if(handler == null) {
                return;
            }

            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Holds the view weakly so queued messages do not keep a detached view alive; it handles
     * messages on the looper of the thread that built the view.
     */
    static class SliderHandler extends Handler {
        WeakReference<HorizontalSliderView> viewRef = null;

        public SliderHandler(HorizontalSliderView p) {
            viewRef = new WeakReference<HorizontalSliderView>(p);
        }

        public void handleMessage(Message paramMessage) {
            if(viewRef == null) {
                return;
            }

            HorizontalSliderView localBubbleScrollView = viewRef.get();
            if(localBubbleScrollView == null) {
                return;
            }
            localBubbleScrollView.animateStep();
            localBubbleScrollView.invalidate();
        }
    }
}
