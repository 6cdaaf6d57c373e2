/*
 * Moves a dialog's window vertically by writing y into its layout params, driven by a spring
 * simulation stepped on each Choreographer frame. frameCallback advances slideAnimator from the
 * wall-clock time since startTime and hands the position to sendMessage. sendMessage writes it
 * directly on the handler's thread or posts it there through SlideHandler. handler, choreographer,
 * layoutParams and slideAnimator must be assigned before frames run, and writes are skipped until
 * attached is true.
 */
package app.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Choreographer;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;

import app.dalletec.LogUtils2;
import physics.SpringSimulation;

import java.lang.ref.WeakReference;

@TargetApi(30)
public class DialogSlideHelper {
	public Window window = null;
	public boolean attached = false;
	public boolean enabled = true;
	public boolean dragging = false;
	public float startY = 0;
	public float startDim = 0;
	public int offset = 0;
	public WindowManager.LayoutParams layoutParams = null;
	public int finalY = 0;
	public float finalDimAmount = 0;
	/**
	 * Milliseconds from System.currentTimeMillis; doFrame turns the elapsed time into seconds, so
	 * 250 ms elapsed steps the spring to 0.25.
	 */
	public long startTime = 0;
	public Choreographer choreographer = null;
	public boolean frameScheduled = false;
	public Handler handler = null;
	public long lastTouchTime = 0;
    public VelocityTracker velocityTracker;
	public SpringSimulation slideAnimator;
	public boolean animating = false;
	public boolean pendingDismiss = false;
	public int activePointerId = -1;
	public boolean touchHandled = false;
	public int touchCount = 0;

	public Dialog dialog;
	public Context context;

	public Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
		@Override
		public void doFrame(long frameTimeNanos) {
			if (slideAnimator == null)
				return;
			long currTime = System.currentTimeMillis();
			float currentTimeSeconds = (currTime - startTime) / (float) 1000;
			slideAnimator.update(currentTimeSeconds);
			// The spring position is truncated to whole pixels, so the stop test below compares
			// integers.
			int curY = (int) slideAnimator.current.x;
			if (LogUtils2.debugEnabled) {
				LogUtils2.logDebugTagged("VDialog/VDialogSlideHelper", "doFrame curY:" + curY);
			}
			sendMessage(curY);
			// Keep animating until the spring rests at the final position.
			if (!slideAnimator.isAtRest() && curY != finalY) {
				choreographer.postFrameCallback(this);
			}
		}
	};

	public DialogSlideHelper(Dialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
		window = dialog.getWindow();
	}



	public static class SlideHandler extends Handler {
		/**
		 * Weak, so a queued message does not keep the helper reachable; messages arriving after it
		 * is collected are dropped.
		 */
		public WeakReference helperRef;

		public SlideHandler(DialogSlideHelper helper) {
			helperRef = new WeakReference<>(helper);
		}

		// Applies a y position posted from a non-UI thread.
		@Override
		public void handleMessage(Message msg) {
			DialogSlideHelper helper = (DialogSlideHelper) helperRef.get();
			if (null == helper)
				return;
			int curY = msg.arg1;
			if (null != helper.layoutParams && helper.attached) {
				helper.layoutParams.y = curY;
				helper.window.setAttributes(helper.layoutParams);
			}
			super.handleMessage(msg);
		}
	}

	private void sendMessage(int curY) {
		// Same-thread calls write immediately; from any other thread only arg1 carries the y value
		// across.
		if (Looper.myLooper() == handler.getLooper()) {
			if (null == layoutParams || !attached)
				return;
			layoutParams.y = curY;
			window.setAttributes(layoutParams);
		} else {
			LogUtils2.logDebugTagged("VDialog/VDialogSlideHelper", "post doFrameCallback to UI thread");
			Message msg = Message.obtain();
			msg.arg1 = curY;
			handler.sendMessage(msg);
		}
	}

	
	public boolean isTouchOutside(Context context, MotionEvent event) {
		// Touches within 550 ms of lastTouchTime never count as outside.
		if (System.currentTimeMillis() - lastTouchTime < 550) {
			return false;
		}
		final int x = (int) event.getX();
		final int y = (int) event.getY();
		// Slop widens the window bounds: with width 1000 and slop 16, x from -16 to 1016 counts as
		// inside.
		final int slop = ViewConfiguration.get(context)
				.getScaledWindowTouchSlop();

		final View decorView = window.getDecorView();
       return  (x < -slop) || (y < -slop)
				|| (x > (decorView.getWidth()+slop))
				|| (y > (decorView.getHeight()+slop));
	}

	
}
