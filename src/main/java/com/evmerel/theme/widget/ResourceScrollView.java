/*
 * Extends ScrollView to report scroll offset, direction and idle state to an optional callback,
 * and to block child clicks while content is moving. Every scroll change clears the click flag. A
 * touch release or cancel starts a 200 ms polling loop on the handler that waits until getScrollY
 * stops changing, then restores clicks and signals idle. Touch interception needs both
 * ScrollView's own decision and a mostly vertical gesture. Fling is stopped through the private
 * mScroller field, found by reflection, on touch-down and at the top or bottom edge.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.evmerel.theme.utils.ThemeLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ResourceScrollView extends ScrollView {
    private static final String TAG = "ResourceScrollView";

    /**
     * Every method is called from the view itself: the distance and direction methods on each
     * scroll change, and onScrollIdle from the polling handler once scrolling stops.
     */
    public interface ScrollCallback {
        void onScrollIdle();
        void onScrollDistanceChanged(int distacne);
        void onScrollDirectionChanged(SCROLL_DIR direction);
    }

    public enum SCROLL_DIR {
        INIT,
        UP,
        DOWN
    }

    private final static int MSG_MOTION_UP = 101;
    private ScrollCallback mCallback;
    private final static int MIN_DISTANCE = 1;
    /**
     * Downward threshold in pixels, while upward uses the raw MIN_DISTANCE; with density 3.0 this
     * becomes 3, so a delta of 2 counts as UP but a delta of -2 leaves the direction as it was.
     */
    public int mMinDistance = 0;

    private GestureDetector mGestureDetector = null;
    /**
     * Cached from computeVerticalScrollRange; it is compared with mViewHeight, set in onLayout, to
     * detect the bottom edge.
     */
    private int mScrollHeight = 0;
    private int mViewHeight = 0;
    private Field mScrollerField = null;
    private boolean mForbiddenScroll = false;
    private int mLastScrollY = 0;
    /**
     * While false, ACTION_DOWN is intercepted so a tap that stops a scroll does not reach a child.
     */
    private boolean mChildrenClickEnabled = true;
    private boolean isScroll = true;

    private SCROLL_DIR mScrollDir = SCROLL_DIR.INIT;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (MSG_MOTION_UP == msg.what) {
                // An unchanged position since the last sample means scrolling has settled;
                // otherwise the position is sampled again and the check repeats after another 200
                // ms.
                if (getScrollY() == mLastScrollY) {
                    setChildrenClickEnabled(true);
                    if (mCallback != null) {
                        mCallback.onScrollIdle();
                    }
                } else if (mHandler != null) {
                    mLastScrollY = getScrollY();
                    mHandler.sendEmptyMessageDelayed(MSG_MOTION_UP, 200);
                }
            }
        }
    };

    /**
     * When false, onTouchEvent consumes every event without scrolling or starting the idle check.
     */
    public void setScroll(boolean isScroll) {
        this.isScroll = isScroll;
    }

    public ResourceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
        setFadingEdgeLength(0);
        // MIN_DISTANCE is scaled by screen density to get a pixel threshold.
        mMinDistance = (int) (context.getResources().getDisplayMetrics().density * MIN_DISTANCE);
    }

    /**
     * Looks up a declared field along the class hierarchy and makes it accessible.
     * @return the field, or null if no class declares it
     */
    public static Field getDeclaredField(Object object, String name) {
        Field fild = null;
        Class cl = object.getClass();
        // Each failed lookup moves to the superclass; if no class below Object declares the name,
        // null is returned.
        while (cl != Object.class) {
            try {
                fild = cl.getDeclaredField(name);
                fild.setAccessible(true);
                break;
            } catch (Exception e) {
                cl = cl.getSuperclass();
            }
        }
        return fild;
    }

    public void setChildrenClickEnabled(boolean enabled) {
        mChildrenClickEnabled = enabled;
    }

    private void stopAnim() {
        // stop the animation
        try {
            // The field is resolved once and cached; onScrollChanged shares this cache.
            if (mScrollerField == null) {
                mScrollerField = getDeclaredField(this, "mScroller");
            }

            if (mScrollerField != null) {
                Object object = mScrollerField.get(this);
                if (object == null) {
                    return;
                }

                Class<?> cl = object.getClass();
                // abortAnimation is looked up by name on whatever object the field holds, so no
                // specific scroller type is needed here; failures are only logged.
                Method method = cl.getMethod("abortAnimation");
                method.invoke(object);
            }
        } catch(Exception ex) {
            ThemeLog.e(TAG, "stopAnim ex:" + ex);
        }
    }

    @Override
    public int computeVerticalScrollRange() {
        mScrollHeight = super.computeVerticalScrollRange();
        return mScrollHeight;
    }

    /**
     * No method shown clears this flag; touch release still schedules the idle check, but events
     * are no longer passed to ScrollView.
     */
    public void forbidderScroll() {
        mForbiddenScroll = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Stopping the fling on touch-down lets the finger halt the content at once.
            stopAnim();
            if (!mChildrenClickEnabled) {
                ThemeLog.d(TAG, "onInterceptTouchEvent: true");
                return true;
            }
        }
        boolean ret = false;
        boolean detected;
        try {
            ret = super.onInterceptTouchEvent(event);
            // Any exception from either call results in no interception.
            detected = mGestureDetector.onTouchEvent(event);
        } catch (Exception ex) {
            detected = false;
        }
        // intercept only when ScrollView wants it and the gesture is vertical
        return ret && detected;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // get the height of the scrollview
            mViewHeight = b - t;
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (mCallback != null) {
            mCallback.onScrollDistanceChanged(t);
        }
        int distance = t - oldt;
        if (distance > MIN_DISTANCE) {
            // 向上滑动
            mScrollDir = SCROLL_DIR.UP;
        } else if (distance <= -mMinDistance) {
            // 向下滑动
            mScrollDir = SCROLL_DIR.DOWN;
        }
        // Reported on every scroll change, even when the direction has not changed.
        if (mCallback != null) {
            mCallback.onScrollDirectionChanged(mScrollDir);
        }

        setChildrenClickEnabled(false);
        boolean end = false;
        // Bottom edge example: range 2000 and view height 800 make t = 1200 the end.
        if (mScrollHeight - mViewHeight == t) {
            end = true;
        }
        if (t == 0 || end) {
            try {
                if (mScrollerField == null) {
                    mScrollerField = getDeclaredField(this, "mScroller");
                }

                if (mScrollerField != null) {
                    Object object = mScrollerField.get(this);
                    // Only a Scroller instance is aborted here, unlike stopAnim, which calls the
                    // method reflectively.
                    if (object == null || !(object instanceof Scroller)) {
                        return;
                    }

                    Scroller scroller = (Scroller) object;
                    scroller.abortAnimation();
                }
            } catch(Exception ex) {
                ThemeLog.e(TAG, "onScrollChanged ex:" + ex);
            }
        }
        try {
            super.onScrollChanged(l, t, oldl, oldt);
        } catch (Exception ex) {
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if(!isScroll){
            return true;
        }

        // The starting position is recorded here so the first poll, 200 ms later, has a sample to
        // compare against.
        if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (mHandler != null) {
                mLastScrollY = getScrollY();
                mHandler.sendEmptyMessageDelayed(MSG_MOTION_UP, 200);
            }
        }

        // Checked after the idle poll is posted, so idle is still reported when scrolling is
        // forbidden.
        if (mForbiddenScroll) {
            return true;
        }
        boolean ret = false;
        try {
            ret = super.onTouchEvent(event);
        } catch (Exception ex) {
        }
        return ret;
    }

    public void releaseRes() {
        // Removing all messages ends the polling loop, which would otherwise keep re-posting
        // itself.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // Skipping super for a focused WebView keeps ScrollView from scrolling that child into
        // view.
        if (focused instanceof WebView) {
            return;
        }
        try {
            super.requestChildFocus(child, focused);
        } catch (Exception ex) {
        }
    }

    public void setScrollCallback(ScrollCallback callback) {
        mCallback = callback;
    }

    // Return false if we're scrolling in the x direction
    public class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Ties count as horizontal: with dx 5 and dy 5, this returns false.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }
}
