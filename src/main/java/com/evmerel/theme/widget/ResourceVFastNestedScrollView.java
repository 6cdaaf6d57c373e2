/*
 * Nested scroll view that reports every vertical offset and a coarse scroll direction to a
 * callback, and detects when motion settles after the finger lifts. On ACTION_UP or ACTION_CANCEL
 * it records the offset and samples it again every 200 ms through a Handler; when two samples
 * match, onScrollIdle fires. releaseRes drops any pending sample. filterBreakPoint always returns
 * false.
 */
package com.evmerel.theme.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.grid.ResponsiveState;

import com.torviria.widget.scrollbar.VFastScrollView;

public class ResourceVFastNestedScrollView extends VFastScrollView {
    /**
     * One dp in pixels, truncated: with density 3.0 this is 3.
     */
    protected int mMinDistance = 0;

    private ScrollCallback mCallback;
    private int mLastScrollY = 0;
    private SCROLL_DIR mScrollDir = SCROLL_DIR.INIT;
    private static final int MSG_MOTION_UP = 101;
    private static final int MIN_DISTANCE = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == MSG_MOTION_UP) {
                // Equal samples mean motion has stopped; otherwise the new offset becomes the
                // reference and another sample is scheduled, which repeats for the whole fling.
                if (getScrollY() == mLastScrollY) {
                    if (mCallback != null) {
                        mCallback.onScrollIdle();
                    }
                } else {
                    if (mHandler != null) {
                        mLastScrollY = getScrollY();
                        mHandler.sendEmptyMessageDelayed(MSG_MOTION_UP, 200);
                    }
                }
            }
        }
    };

    public ResourceVFastNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFadingEdgeLength(0);
        setNestedScrollingEnabled(true);

        float density = context.getResources().getDisplayMetrics().density;
        mMinDistance = (int) (MIN_DISTANCE * density);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (mCallback != null) {
            mCallback.onScrollDistanceChanged(t);
        }

        // The thresholds differ: UP needs a delta above 1 raw pixel, DOWN a delta of at least
        // mMinDistance pixels. With density 3, a delta of 2 gives UP, -2 keeps the last direction,
        // and -3 gives DOWN. The direction is reported on every call, changed or not.
        int i = t - oldt;
        if (i > MIN_DISTANCE) {
            mScrollDir = SCROLL_DIR.UP;
        } else if (i <= -mMinDistance) {
            mScrollDir = SCROLL_DIR.DOWN;
        }
        if (mCallback != null) {
            mCallback.onScrollDirectionChanged(mScrollDir);
        }
        try {
            super.onScrollChanged(l, t, oldl, oldt);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean filterBreakPoint(int[] iArr, Configuration configuration, ResponsiveState responsiveState, Object obj) {
        return false;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Each lift or cancel starts a new chain of 200 ms samples from the current offset.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if (mHandler != null) {
                mLastScrollY = getScrollY();
                mHandler.sendEmptyMessageDelayed(MSG_MOTION_UP, 200);
            }
        }
        return super.onTouchEvent(ev);
    }


    public void releaseRes() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public void setScrollCallback(ScrollCallback callback) {
        mCallback = callback;
    }


    public enum SCROLL_DIR {
        INIT,
        UP,
        DOWN
    }

    public interface ScrollCallback {

        void onScrollDistanceChanged(int distance);

        void onScrollIdle();

        void onScrollDirectionChanged(SCROLL_DIR scrollDirection);
    }
}
