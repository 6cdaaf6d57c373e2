/*
 * Lets a bottom-gravity dialog window be dragged by touch, then either springs it back to its
 * resting y or, after a long enough downward pull, animates it off screen and cancels the dialog.
 * The host forwards each touch event to updateWindowSlide, which accepts a gesture only if it
 * starts with a down inside the decor view and isSupportWindowSlide passes. Move events feed a
 * VelocityTracker, and pullDrop shifts LayoutParams.y using the damping in caculateOffset. On
 * release, onBackDownAnimator runs a SpringSimulation stepped by Choreographer frames, or
 * dismissAnimator, which also fades the dim. initWindowSlide must run before any touches because
 * it creates the Handler and records the resting y; refreshWindowParams on each show resets that
 * y, the show time and the dim.
 */
package com.evmerel.theme.os.app;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Choreographer;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.PathInterpolator;

import com.evmerel.theme.utils.ThemeLog;

import app.wallpaper.ApplyState;

import physics.SpringSimulation;
import physics.SpringConfig2;

/**
 * WindowInsets.Type.ime() and Context.getDisplay(), used below, are API 30 calls.
 */
@TargetApi(30)
public class VDialogSlideHelper {

    private static final String TAG = "VDialogSlideHelper";
    private static final boolean DEBUG = true;

    private Dialog mDialog;

    private Context mContext;
    private Window mWindow = null;
    private boolean mAttachedWindow = false;

    private boolean mCancelable = true;
    private boolean mMoveable = false;
    /**
     * Set once a slide-out animation has cancelled the dialog.
     */
    private boolean mIsSlideDismiss = false;

    private boolean mFirstShow = true;
    /**
     * Dim captured on the first show and put back on later shows after dismissAnimator has faded
     * it.
     */
    private float mDimAmount = 0.3f;
    private boolean mShouldRefreshDim = false;
    /**
     * oldy is the raw finger y at the down event; latesty is the raw y at the last applied step,
     * used for per-step deltas.
     */
    private float oldx = 0.0f, oldy = 0.0f, latestx = 0.0f, latesty = 0.0f;
    /**
     * Window position captured at the down event; pullDrop treats orgy as the floor while
     * drop-down is disabled.
     */
    private int orgx = 0, orgy = 0;
    private WindowManager.LayoutParams mLayoutParams = null;
    /**
     * Resting y captured in initWindowSlide and refreshWindowParams; the spring-back target.
     */
    private int originY = 0;
    private boolean windowSlideEnable = true;

    private long mStartTime = 0;
    private Choreographer mChoreographer = null;
    private boolean mWindowSliding = false;

    /**
     * Distance in px from the gesture start at which caculateOffset's upward damping reaches zero.
     */
    private int mHeightThreshold = 350;
    private float mKFactor = 0.3f;
    private int mVelocity = 0;

    private static final int moveFactor = 300;
    private static final int moveThreshold = 10;
    /**
     * The window must end more than 200 px below originY for a release to dismiss instead of
     * springing back.
     */
    private static final int dropDownThreshold = -200;

    private int mTension = 300;
    private int mFriction = 120;
    private SpringSimulation mBoundSpring;
    private ApplyState mSpringbackKit;
    private Handler mHandler = null;

    private long mShowTime = 0;
    private boolean mDropDownEnable = false;
    /**
     * Milliseconds after show before a new down event enables dragging below the start position.
     */
    private long mDropDownTimeThreshold = 600;
    private boolean mCloseOnSlideDown = true;
    private boolean mCloseOnTouchOutside = false;
    /**
     * -1 means not yet computed; initPhoneHeight fills it once.
     */
    private int mPhoneHeight = -1;
    private static final boolean springAnimator = true;
    private boolean mSlideUp = false;

    private VelocityTracker mVelocityTracker;
    private int mVelocityY = 0;
    private long mSlideDismissDuration = 300;
    private long mFlingDuration = 400;
    private int mMinVelocityY = 150;
    private int mMaxVelocityY = 1500;
    /**
     * Extra px beyond the decor height that the slide-out travels, so the window leaves the screen
     * completely.
     */
    private int mHoffset = 400;
    /**
     * Control points for the two PathInterpolator curves in dismissAnimator: the d values for a
     * normal slide-out, the f values for the fling curve.
     */
    private float dx1 = (float) 0.4;
    private float dy1 = 0;
    private float dx2 = (float) 0.88;
    private float dy2 = (float) 0.41;
    private float fx1 = 0;
    private float fy1 = 0;
    private float fx2 = (float) 0.2;
    private float fy2 = 1;

    public VDialogSlideHelper(Dialog dialog, Context context) {
        mDialog = dialog;
        mContext = context;
        mWindow = dialog.getWindow();
    }

    /**
     * Damps a step as the window moves away from where the gesture began: h=0 gives 0.3*yDiff, and
     * the factor falls off linearly to 0 at 350 px. Example: yDiff=-40 and h=175 give hK=0.5, so
     * the offset is 0.3*-40*0.5 = -6, which pullDrop negates to move the window up 6 px.
     */
    private int caculateOffset(float yDiff, float distance) {
        float kFactor = mKFactor;
        final int hThreshold = mHeightThreshold;
        float h = mWindow.getAttributes().y - orgy;  // dialog move down <0,  move up >0
        float offset = 0.0f;
        if (h == 0) {
            offset = kFactor * yDiff;
        } else if (Math.abs(h) < hThreshold) {
            float hK;
            hK = (1 - Math.abs(h) / hThreshold);
            offset = kFactor * yDiff * hK;
        } else {
            offset = 0.0f;
        }
        return (int) offset;
    }

    /**
     * Speeds under 150 px/s count as zero, so only a real fling adds extra travel on top of the
     * interpolated value.
     */
    private void dismissAnimator(final int windowFrom) {
        mVelocityY = 0;
        if (mVelocityTracker != null) {
            mVelocityY = (int) Math.abs(mVelocityTracker.getYVelocity());
        }
        mVelocityY = mVelocityY > mMinVelocityY ? mVelocityY : 0;
        long duration = mSlideDismissDuration;
        float x1 = dx1;
        float y1 = dy1;
        float x2 = dx2;
        float y2 = dy2;
        if (mVelocity > 0) {
            duration = mFlingDuration;
            x1 = fx1;
            y1 = fy1;
            x2 = fx2;
            y2 = fy2;
        }
        // Negative y moves a bottom-gravity window down, so the target is the window's own height
        // plus 400 px below the bottom edge.
        final int windowTo = (mWindow.getDecorView().getHeight() + mHoffset) * -1;
        int[] anims = new int[2];
        anims[0] = windowFrom;
        anims[1] = windowTo;
        mStartTime = System.currentTimeMillis();
        final ValueAnimator animator = ValueAnimator.ofInt();
        PathInterpolator myInterpolator = new PathInterpolator(x1, y1, x2, y2);
        animator.setIntValues(anims);
        animator.setInterpolator(myInterpolator);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (Integer) animation.getAnimatedValue();
                long currentTime = System.currentTimeMillis();
                // Adds travel from the release speed; for example, 1000 px/s after 150 ms
                // subtracts 150 px from the animated y.
                int offset = (int) (mVelocityY * (currentTime - mStartTime) / 1000.0f);
                if (mLayoutParams != null) {
                    int y = -1 * offset;
                    y = y + val;
                    mLayoutParams.y = y;
                    mWindow.setAttributes(mLayoutParams);
                }
                // At the end the dialog is cancelled, and y is reset to originY so the next show
                // starts at rest.
                if (val <= windowTo) {
                    mIsSlideDismiss = true;
                    mDialog.cancel();
                    animator.removeAllUpdateListeners();
                    mLayoutParams.y = originY;
                    mWindow.setAttributes(mLayoutParams);
                }
            }
        });
        animator.start();

        // Change the dim value of the dialog
        ValueAnimator animatorDim = ValueAnimator.ofFloat();
        PathInterpolator myInterpolatorDim = new PathInterpolator(x1, y1, x2, y2);
        float dimValue = mWindow.getAttributes().dimAmount;
        // The dim falls to a third of its current value over the same curve; mShouldRefreshDim
        // makes refreshWindowParams restore it on the next show.
        animatorDim.setFloatValues(dimValue, dimValue / 3f);
        animatorDim.setInterpolator(myInterpolatorDim);
        animatorDim.setDuration(duration);
        animatorDim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (float) animation.getAnimatedValue();
                mShouldRefreshDim = true;
                mWindow.setDimAmount(val);
            }
        });
        animatorDim.start();
    }

    /**
     * WindowManager updates are applied directly on the Handler's thread; from any other thread
     * the y is sent in arg1 to that thread's Handler. This requires initWindowSlide to have
     * created mHandler.
     */
    private void doFameCallback(int y) {
        if (Looper.myLooper() == mHandler.getLooper()) {
            if (mLayoutParams != null && mAttachedWindow) {
                mLayoutParams.y = y;
                mWindow.setAttributes(mLayoutParams);
            }
        } else {
            ThemeLog.d(TAG, "post doFrameCallback to UI thread");
            Message message = Message.obtain();
            message.arg1 = y;
            mHandler.sendMessage(message);
        }
    }

    private void handleFrameCallbackMessage(int y) {
        if (mLayoutParams != null && mAttachedWindow) {
            mLayoutParams.y = y;
            mWindow.setAttributes(mLayoutParams);
        }
    }

    /**
     * Computed once: about 73.3% of the real display height, plus 1. Example: a real height of
     * 2400 gives 2.2*2400/3 = 1760, so mPhoneHeight is 1761.
     */
    private void initPhoneHeight() {
        if (mContext == null || mPhoneHeight >= 0) {
            return;
        }

        int phoneHeight = 0;
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        Display display = null;
        // Context.getDisplay throws for a context with no display; the catch leaves display null
        // so DisplayMetrics is used instead.
        try {
            display = mContext.getDisplay();
        } catch (Exception e) {
        }
        if (display != null) {
            Point point = new Point();
            display.getRealSize(point);
            phoneHeight = (int) (2.2 * point.y / 3.0);
        } else {
            phoneHeight = (int) (dm.heightPixels * 0.7333333333333334);
        }
        mPhoneHeight = phoneHeight + 1;
    }

    /**
     * True only for an ACTION_DOWN that lands within the decor view, widened by the scaled window
     * touch slop.
     */
    private boolean isDownEventInDialog(MotionEvent event) {
        if (mContext == null || mWindow == null) {
            return false;
        }
        boolean outSideDialog = (event.getAction() == MotionEvent.ACTION_DOWN)
                && !isOutOfBounds(mContext, event);
        return outSideDialog;
    }

    private boolean isOutOfBounds(Context context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = mWindow.getDecorView();
        if (decorView == null) {
            return false;
        }
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    private boolean isSupportWindowSlide() {
        if (mWindow == null || mContext == null) {
            return false;
        }
        if (!windowSlideEnable) {
            return false;
        }
        // The gravity must equal Gravity.BOTTOM exactly; combined values such as
        // BOTTOM|CENTER_HORIZONTAL fail this test.
        if (mWindow.getAttributes().gravity != Gravity.BOTTOM) {
            return false;
        }
        WindowInsets insets = mWindow.getDecorView().getRootWindowInsets();
        if (insets != null && insets.isVisible(WindowInsets.Type.ime())) {
            return false;
        }
        final int height = mWindow.getDecorView().getHeight();
        // Windows taller than mPhoneHeight are not slid; with 1761, a height of 1761 passes and
        // 1762 does not.
        return !(mPhoneHeight > 0 && height > mPhoneHeight);
    }

    private void onBackDownAnimator() {
        int windowFrom = mWindow.getAttributes().y;
        int windowTo = originY;
        if (DEBUG) {
            ThemeLog.d(TAG, "onBackDownAnimator windowFrom: " + windowFrom + " windowTo:" + windowTo +
                    " springAnimator:" + springAnimator);
        }
        if (windowFrom == windowTo) {
            return;
        }
        // The difference is below -200 only when the window sits more than 200 px under its
        // resting y, and every close flag must also be set.
        if (((windowFrom - windowTo) < dropDownThreshold)
                && (mCloseOnSlideDown && mCloseOnTouchOutside && mCancelable)) {
            if (springAnimator) {
                dismissAnimator(windowFrom);
            } else {
                slideBackAnimation(windowFrom, windowTo);
            }
        } else {
            if (springAnimator) {
                springBackAnimation(windowFrom, windowTo);
            } else {
                slideBackAnimation(windowFrom, windowTo);
            }
        }
    }

    private void pullDrop(MotionEvent event) {
        float pullY = event.getRawY() - oldy;
        float slidePullY = event.getRawY() - latesty;

        // Once the finger has gone more than 10 px above its down point, the gesture counts as
        // sliding and as having moved up.
        if (pullY < (-1 * moveThreshold)) {
            mWindowSliding = true;
            mSlideUp = true;
        }
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        final int offset = caculateOffset(slidePullY, pullY) * -1; // move down < 0, move up > 0
        final int windowToY = lp.y + offset;

        // Upward results are always applied. At or below the start, the window is clamped unless
        // drop-down is enabled, and then it follows the finger without damping.
        if (windowToY > orgy) {
            lp.y = windowToY;
        } else {
            if (!mDropDownEnable) {
                lp.y = orgy;  // prohibit Dialog move down exceed initial position.
            } else {
                if (mSlideUp) {
                    lp.y = (int) (lp.y - slidePullY);
                } else {
                    // If the finger never went up, y tracks the total drag from the start; for
                    // example, 50 px down gives orgy - 50.
                    lp.y = (int) (orgy - pullY);
                }
                latesty = event.getRawY();
                // FLAG_LAYOUT_NO_LIMITS lets the window be placed past the screen's bottom edge.
                mWindow.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
        mWindow.setAttributes(lp);
        // Upward steps of 3.5 px or less keep latesty unchanged, so they build up in slidePullY
        // until they produce movement.
        if (offset != 0 && (slidePullY < -3.5f || slidePullY > 0)) {
            latesty = event.getRawY();
        }
    }

    private void slideBackAnimation(final int from, final int to) {
        if (DEBUG) ThemeLog.d(TAG, "slideBackAnimation from: " + from + " to:" + to);

        final ValueAnimator animator = ValueAnimator.ofInt();
        PathInterpolator myInterpolator = new PathInterpolator((float) 0.25, 1, (float) 0.25, 1);
        animator.setIntValues(from, to);
        animator.setInterpolator(myInterpolator);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (Integer) animation.getAnimatedValue();
                ThemeLog.d(TAG, "onBackDownAnimator: " + val + " mLayoutParams:" + mLayoutParams);

                if (mLayoutParams == null && mWindow != null) {
                    mLayoutParams = mWindow.getAttributes();
                }

                if (mWindow == null) {
                    return;
                }
                if (mLayoutParams == null) {
                    mLayoutParams = mWindow.getAttributes();
                }
                mLayoutParams.y = val;
                mWindow.setAttributes(mLayoutParams);
            }
        });
        animator.start();
    }

    private void springBackAnimation(float windowFrom, float windowTo) {
        // A spring that is still running is left alone; a new one starts only when none exists or
        // the last one is at rest.
        if (mBoundSpring == null || mBoundSpring.isAtRest()) {
            mBoundSpring = new SpringSimulation();
            mBoundSpring.setSpringConfig(new SpringConfig2(mTension, mFriction));
            mBoundSpring.setCurrentValue(windowFrom);
            mBoundSpring.setEndValue(windowTo);
            mBoundSpring.setVelocity(mVelocity);
            mStartTime = System.currentTimeMillis();
            mChoreographer.postFrameCallback(mFrameCallback);
        }
    }

    private Choreographer.FrameCallback mFrameCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            try {
                if (mBoundSpring != null) {
                    long currentTime = System.currentTimeMillis();
                    // The spring is given the total seconds since it started, not the time since
                    // the previous frame.
                    mBoundSpring.update((currentTime - mStartTime) / 1000.0f);
                    int curY = (int) mBoundSpring.current.x;
                    if (DEBUG) ThemeLog.d(TAG, "doFrame curY:" + curY);
                    doFameCallback(curY);
                    // Frames are re-posted until the spring reports rest.
                    if (!mBoundSpring.isAtRest()) {
                        mChoreographer.postFrameCallback(this);
                    }
                }
            } catch (IllegalStateException e) {
                ThemeLog.e(TAG, "Choreographer.FrameCallback doFrame:" + e.getMessage());
            }
        }
    };

    private void updateWindowSlideInternal(MotionEvent event) {
        ThemeLog.e(TAG, "updateWindowSlideInternal event: " + event.getAction());
        switch (event.getAction()) {
            // Records where the finger and window start, and stops any running spring so the drag
            // takes over from it.
            case MotionEvent.ACTION_DOWN:
                oldx = event.getRawX();
                oldy = event.getRawY();
                orgx = mWindow.getAttributes().x;
                orgy = mWindow.getAttributes().y;
                latestx = event.getRawX();
                latesty = event.getRawY();
                mSlideUp = false;
                if (mBoundSpring != null && !mBoundSpring.isAtRest()) {
                    mBoundSpring.stop();  // in case of interruption at once
                }
                mVelocityTracker = VelocityTracker.obtain();
                // Drop-down is allowed only for downs more than 600 ms after the last
                // refreshWindowParams.
                if ((System.currentTimeMillis() - mShowTime) > mDropDownTimeThreshold) {
                    mDropDownEnable = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mVelocityTracker != null) {
                    mVelocityTracker.addMovement(event);
                    // Velocity is in px per second, capped at 1500.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxVelocityY);
                }
                pullDrop(event);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                oldx = 0.0f;
                oldy = 0.0f;
                // The release animation runs before the tracker is recycled, so dismissAnimator
                // can still read its velocity; clearing mMoveable makes the next gesture start
                // with a down inside the dialog.
                onBackDownAnimator();
                mMoveable = false;
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                }
                break;
            default:
                break;
        }
    }

    public void initWindowSlide() {
        mLayoutParams = mWindow.getAttributes();
        originY = mLayoutParams.y;
        if (mChoreographer == null) {
            mChoreographer = Choreographer.getInstance();
        }
        // The Handler binds to this thread's Looper; doFameCallback compares against it to decide
        // whether to post.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleFrameCallbackMessage(msg.arg1);
            }
        };
    }

    /**
     * Returns the flag as it was before clearing it on UP or CANCEL, so the release event still
     * reports that sliding happened.
     */
    public boolean isWindowSliding(MotionEvent event) {
        boolean sliding = mWindowSliding;
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mWindowSliding = false;
        }
        return sliding;
    }

    public void onAttachedToWindow() {
        mAttachedWindow = true;
    }

    public void onDetachedFromWindow() {
        mAttachedWindow = false;
    }

    public void refreshWindowParams() {
        if (mWindow != null) {
            mLayoutParams = mWindow.getAttributes();
            originY = mLayoutParams.y;
        }
        mShowTime = System.currentTimeMillis();
        if (mContext == null || mWindow == null) {
            return;
        }
        // The first call takes the window's dim as the baseline; later calls restore it only if a
        // slide-out changed it.
        if (mFirstShow) {
            mFirstShow = false;
            mDimAmount = mWindow.getAttributes().dimAmount;
        } else {
            if (mShouldRefreshDim) {
                mShouldRefreshDim = false;
                mWindow.setDimAmount(mDimAmount);
            }
        }
    }

    public void setCancelOnSlideDown(boolean cancel) {
        mCloseOnSlideDown = cancel;
    }

    public void setCancelOnTouchOutside(boolean cancel) {
        mCloseOnTouchOutside = cancel;
    }

    public void setWindowSlide(boolean windowSlide) {
        windowSlideEnable = windowSlide;
    }

    public void updateCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    public void updateWindowSlide(MotionEvent event) {
        initPhoneHeight();
        if (mChoreographer == null) {
            mChoreographer = Choreographer.getInstance();
        }
        // mMoveable stays true for the rest of the gesture after a down inside the dialog; any
        // event that arrives while sliding is not supported clears it.
        if (isDownEventInDialog(event)) {
            mMoveable = true;
        }
        if (mMoveable && isSupportWindowSlide()) {
            updateWindowSlideInternal(event);
        } else {
            mMoveable = false;
        }
    }
}
