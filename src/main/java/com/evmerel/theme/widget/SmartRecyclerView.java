/*
 * Tracks where the active pointer first touched down and, on each move, lets the parent
 * VRecyclerView intercept only once movement passes the touch slop along an axis the layout
 * manager can scroll and that axis dominates the other; otherwise it declines the gesture. The
 * down and pointer-down cases record the start point that the move case measures against, so the
 * move test depends on a prior down event. The slop is read from ViewConfiguration at construction
 * and re-read in setScrollingTouchSlop, keeping it in step with the mode passed to the superclass.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evmerel.theme.utils.ThemeLog;
import com.torviria.widget.recyclerview.VRecyclerView;

public class SmartRecyclerView extends VRecyclerView {
    private static final String TAG = "SmartRecyclerView";
    /**
     * Start point of the tracked pointer in view pixels, rounded to the nearest integer; reset on
     * each down or pointer-down.
     */
    private int mInitialTouchX;
    private int mInitialTouchY;
    /**
     * Id of the pointer whose movement is judged; the latest finger to go down replaces the
     * earlier one.
     */
    private int mScrollPointerId;
    private int mTouchSlop;

    public SmartRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SmartRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Loads the default scaled slop so the move check works before setScrollingTouchSlop is ever
     * called.
     */
    private void init() {
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        mTouchSlop = vc.getScaledTouchSlop();
    }

    public void gridAttrParse(AttributeSet attrs, int defStyleAttr, int defStyleRes) {

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Without a layout manager there are no scroll axes to test, so default handling is kept.
        if (getLayoutManager() == null) {
            return super.onInterceptTouchEvent(ev);
        }
        boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
        boolean canScrollVertically = getLayoutManager().canScrollVertically();

        final int action = ev.getActionMasked();
        final int actionIndex = ev.getActionIndex();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mScrollPointerId = ev.getPointerId(0);
                // Adding 0.5 before the int cast rounds positive coordinates to the nearest pixel,
                // e.g. 12.6 becomes 13.
                mInitialTouchX = (int) (ev.getX() + 0.5f);
                mInitialTouchY = (int) (ev.getY() + 0.5f);
                return super.onInterceptTouchEvent(ev);

            case MotionEvent.ACTION_POINTER_DOWN:
                mScrollPointerId = ev.getPointerId(actionIndex);
                mInitialTouchX = (int) (ev.getX(actionIndex) + 0.5f);
                mInitialTouchY = (int) (ev.getY(actionIndex) + 0.5f);
                return super.onInterceptTouchEvent(ev);

            case MotionEvent.ACTION_MOVE: {
                final int index = ev.findPointerIndex(mScrollPointerId);
                // A negative index means the tracked pointer is not in this event, and the gesture
                // is then not intercepted.
                if (index < 0) {
                    ThemeLog.e(TAG, "Error processing scroll; pointer index for id "
                            + mScrollPointerId + " not found. Did any MotionEvents get skipped?");
                    return false;
                }

                final int x = (int) (ev.getX(index) + 0.5f);
                final int y = (int) (ev.getY(index) + 0.5f);
                // Once already dragging, the superclass keeps handling moves without the slop
                // test.
                if (getScrollState() == SCROLL_STATE_DRAGGING) {
                    return super.onInterceptTouchEvent(ev);
                } else {
                    final int dx = x - mInitialTouchX;
                    final int dy = y - mInitialTouchY;
                    boolean startScroll = false;
                    // Example with slop 8: dx 10 and dy 4 on a horizontal list passes, since 10 >
                    // 8 and 10 > 4; dx 10 and dy 12 fails because vertical movement dominates.
                    if (canScrollHorizontally && Math.abs(dx) > mTouchSlop &&
                            (Math.abs(dx) > Math.abs(dy))) {
                        startScroll = true;
                    }

                    // Same rule with the axes swapped; either axis passing hands the event to the
                    // superclass, which may then begin the drag.
                    if ((canScrollVertically && Math.abs(dy) > mTouchSlop &&
                            (Math.abs(dy) > Math.abs(dx))) || startScroll) {
                        return super.onInterceptTouchEvent(ev);
                    }
                }
                // Movement below the slop or along an axis that cannot scroll is left uncaught.
                return false;
            }
            default:
                return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        // Unknown slop constants fall back to the default scaled slop, as in init.
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                mTouchSlop = vc.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                mTouchSlop = vc.getScaledPagingTouchSlop();
                break;
            default:
                mTouchSlop = vc.getScaledTouchSlop();
        }
        super.setScrollingTouchSlop(slopConstant);
    }
}
