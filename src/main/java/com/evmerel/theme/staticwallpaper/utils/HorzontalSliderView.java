/*
 * Draws a draggable thumb over a LinearLayout and springs it back to the centre when released.
 * While dragging, the thumb follows the finger's offset from the press point, clamped to the
 * track, and the listener gets a signed fraction of half the track. On release a Timer runs
 * SliderTimerTask every 15 ms, which posts a message to WeakSliderHandler; the handler calls
 * animateStep and redraws, easing thumbX back to the middle with SmoothStep. The track bounds come
 * lazily from the view width.
 */
package com.evmerel.theme.staticwallpaper.utils;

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

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import wallpaper3.SmoothStep;

public class HorzontalSliderView extends LinearLayout {
	public static final String TAG = HorzontalSliderView.class.getSimpleName();

	public static final int STATE_IDLE = 0;
	public static final int STATE_DRAGGING = 1;

	private static final int ANIMATION_INTERVAL = 15;

	/**
	 * Becomes STATE_DRAGGING only when a press lands on the thumb; move events are ignored
	 * otherwise.
	 */
	public int touchState = STATE_IDLE;

	public Drawable thumb;

	/**
	 * Left edge of the thumb in pixels; -1 means not yet placed, and onDraw then puts it at the
	 * middle.
	 */
	public float thumbX = -1;
	public int thumbY = 0;
	public int minPos = -1, middlePos = -1, maxPos = -1;
	public int downX = -1;
	public int thumbWidth = -1, thumbHeight = -1;

	/**
	 * Absolute gap between the thumb and the middle when the return animation starts; animateStep
	 * scales it down on each tick.
	 */
	public float moveDistance = 0;

	public Timer timer;
	public SliderTimerTask scrollTask;

	public Handler handler = null;

	public OnSliderMoveListener listener;

	public HorzontalSliderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HorzontalSliderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);

		int resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
		thumb = ContextCompat.getDrawable(getContext(), resId);

		if (thumb == null) {
            throw new IllegalArgumentException("HorzontalSliderView() must have android:src attribute.");
        }

        Resources res = context.getResources();
        thumbWidth = (int) res.getDimension(R.dimen.wallpaper_slider_thumb_width);
        thumbHeight = (int) res.getDimension(R.dimen.wallpaper_slider_thumb_height);
		// Bounds stay at the origin; onDraw positions the thumb by translating the canvas instead
		// of moving the bounds.
		thumb.setBounds(0, 0, thumbWidth, thumbHeight);

		timer = new Timer();

		// The handler is created here, so ticks are delivered on the thread that built the view,
		// and it holds the view only weakly so queued ticks do not keep it alive.
		handler = new WeakSliderHandler(this);

		SmoothStep.getInstance().init(23);
	}

	public static interface OnSliderMoveListener {
		void move(float percent, boolean hasOpareted);
	}

	public static class WeakSliderHandler extends Handler {
        public WeakReference<HorzontalSliderView> viewRef = null;  // 弱引用

        public WeakSliderHandler(HorzontalSliderView view) {
            viewRef = new WeakReference<HorzontalSliderView>(view);
        }

        @Override
        public void handleMessage(Message message) {
        	if (viewRef == null) return;

        	HorzontalSliderView view = viewRef.get();
        	if (view == null) return;

        	HorzontalSliderView.tickAnimation(view);
            view.invalidate();
        }
    }

	public static class SliderTimerTask extends TimerTask {
		public Handler handler;

		public SliderTimerTask(Handler hanlder) {
			this.handler = hanlder;
		}

		@Override
		public void run() {
			if (handler != null) {
				// Removing any pending tick before sending a new one keeps at most one tick queued
				// if the handler's thread falls behind the timer.
				handler.removeMessages(1);
				handler.sendEmptyMessage(1);
			}
		}
	}

	public static void tickAnimation(HorzontalSliderView view) {
		view.animateStep();
	}

	/**
	 * Computed lazily because the width is only known after layout; e.g. width 600 and thumbWidth
	 * 100 give minPos 0, maxPos 500, middlePos 250. While the result is negative it is recomputed
	 * on the next call.
	 */
	private int getMiddlePos() {
		if (middlePos < 0) {
			minPos = 0;
			maxPos = getWidth() - thumbWidth;
			middlePos = (minPos + maxPos) / 2;
		}

		return middlePos;
	}

	public final void stopAnimation() {
		if (scrollTask != null) {
			scrollTask.cancel();
			scrollTask = null;
		}

		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	public final int getHalfRange() {
		return (maxPos - minPos)/2;
	}

	public final boolean isThumbHit(int x) {
		return thumbX <= x && x <=thumbX + thumbWidth;
	}

	/**
	 * The offset is measured from the middle, not from thumbX. In the gradual branch the clamped
	 * target is not used and the thumb animates back to the middle from wherever it is.
	 */
	public final void moveThumb(int offset, boolean gradually) {
		int newPos = getMiddlePos() + offset;
		if (newPos < minPos) newPos = minPos;
		if (newPos > maxPos) newPos = maxPos;

		if (thumbX == newPos)  return;

		if (gradually) {
			moveDistance = getMiddlePos() - thumbX;
			
			if (moveDistance < 0) {
				moveDistance = -moveDistance;
			}
			
			startAnimation();
		} else {
			thumbX = newPos;

			invalidate();

			if (listener != null) {
				// The fraction uses the unclamped offset, so with a half range of 250 an offset of
				// 300 gives 1.2, which is cut to 1.0.
				float percent = offset * 1.0f / getHalfRange();
				percent = percent < -1.0f ? -1.0f : (percent > 1.0f ? 1.0f : percent);
				listener.move(percent, gradually);
			}
		}
	}

	public final void animateStep() {
		float middlePos = getMiddlePos();
		
		if (Math.abs(this.thumbX - middlePos) < 0.001f) {
			stopAnimation();
			return;
		}

		float distance = moveDistance;
		float output = SmoothStep.getInstance().outputValue();
		// The thumb is placed distance × (1 − output) from the middle on its current side; e.g.
		// distance 100 and output 0.75 leave it 25 px away.
		float step = distance * (1.0f - output);
		
		if (this.thumbX < middlePos) {
			this.thumbX = middlePos - step;
		} else {
			this.thumbX = middlePos + step;
		}

		// Snapping to the exact middle lets the check at the top stop the animation on the next
		// tick.
		if (step < 0.01f) {
			this.thumbX = middlePos;
		}

		if (listener != null) {
			float percent = (this.thumbX - middlePos) * 1.0f / getHalfRange();
			percent = percent < -1.0f ? -1.0f : (percent > 1.0f ? 1.0f : percent);
			listener.move(percent, false);
		}
	}

	public final void startAnimation() {
		// Replacing any running task keeps a single task feeding ticks; the first tick comes at
		// once, then every ANIMATION_INTERVAL ms.
		SmoothStep.getInstance().reset();

		if (scrollTask != null) {
			scrollTask.cancel();
			scrollTask = null;
		}

		scrollTask = new SliderTimerTask(handler);
		if (timer != null) {
			timer.schedule(scrollTask, 0, ANIMATION_INTERVAL);
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
	    super.onDraw(canvas);

		if (thumb == null) {
			ThemeLog.v(TAG, "Nothing to draw");
			return;
		}

		if (thumbX < 0) {
			thumbX = getMiddlePos();
		}

        int count = canvas.getSaveCount();

		canvas.translate(thumbX, thumbY);
		thumb.draw(canvas);

		canvas.restoreToCount(count);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		requestDisallowInterceptTouchEvent(true);
		
		int touchX = (int) event.getX();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (isThumbHit(touchX)) {
				touchState = STATE_DRAGGING;
				downX = touchX;
			}
			
			// Returns true even on a miss so the view still gets the rest of the gesture, and UP
			// still starts the return animation.
			return true;

		case MotionEvent.ACTION_MOVE:
			if (touchState == STATE_DRAGGING) {
				if (downX > 0) {
					moveThumb(touchX - downX, false);
				}

				return true;
			}

			break;

		case MotionEvent.ACTION_UP:
			touchState = STATE_IDLE;
			// An offset of 0 with gradual movement animates the thumb back to the middle, unless
			// it is already there.
			moveThumb(0, true);
			downX = -1;
			
			return true;
		}

		return false;
	}

    public void register(OnSliderMoveListener listener) {
        this.listener = listener;
    }

    public void reset() {
    	stopAnimation();
    	// Snaps the thumb to the middle at once and, if it moved, reports 0 to the listener.
    	moveThumb(0, false);
    }

    public void unregister() {
    	listener = null;

    	if (timer != null) {
			timer.cancel();
		}

    	stopAnimation();
    }
}
