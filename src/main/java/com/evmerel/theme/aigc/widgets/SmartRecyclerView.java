/*
 * RecyclerView that intercepts a touch stream only when the finger moves past the touch slop
 * mainly along an axis its layout manager can scroll, and leaves other moves to its children. Down
 * events record the pointer id and the starting point, and move events measure the distance from
 * that point. Once the view is already dragging, the decision is left to RecyclerView.
 * setScrollingTouchSlop keeps the local slop in step with the slop the superclass uses.
 */
package com.evmerel.theme.aigc.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.utils.ThemeLog;

public class SmartRecyclerView extends RecyclerView {

    private static final String TAG = SmartRecyclerView.class.getSimpleName();

    private int mInitialTouchX;

    private int mInitialTouchY;

    /**
     * Pixels of movement before a move counts as a scroll; set in init and updated by
     * setScrollingTouchSlop.
     */
    private int mTouchSlop;

    private int mScrollPointerId;

    public SmartRecyclerView(Context context) {
        this(context, null);
    }

    public SmartRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        mTouchSlop = vc.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Without a layout manager there is no scroll direction to test, so the default
        // interception applies.
        LayoutManager lm = getLayoutManager();
        if (lm == null) {
            return super.onInterceptTouchEvent(e);
        }

        boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
        boolean canScrollVertically = getLayoutManager().canScrollVertically();

        final int action = e.getActionMasked();
        final int actionIndex = e.getActionIndex();

        boolean canScroll = getScrollState() == SCROLL_STATE_DRAGGING;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mScrollPointerId = e.getPointerId(0);
                // Adding 0.5 before the int cast rounds positive coordinates to the nearest pixel,
                // for example 10.6 becomes 11.
                mInitialTouchX = (int) (e.getX() + 0.5f);
                mInitialTouchY = (int) (e.getY() + 0.5f);
                return super.onInterceptTouchEvent(e);

            case MotionEvent.ACTION_POINTER_DOWN:
                // A new finger becomes the tracked pointer and resets the starting point, so later
                // moves are measured from where that finger landed.
                mScrollPointerId = e.getPointerId(actionIndex);
                mInitialTouchX = (int) (e.getX(actionIndex) + 0.5f);
                mInitialTouchY = (int) (e.getY(actionIndex) + 0.5f);
                return super.onInterceptTouchEvent(e);

            case MotionEvent.ACTION_MOVE: {
                final int index = e.findPointerIndex(mScrollPointerId);
                // A negative index means the tracked pointer is not in this event, and the move is
                // not intercepted.
                if (index < 0) {
                    ThemeLog.e(TAG, "Error processing scroll; pointer index for id "
                            + mScrollPointerId + " not found. Did any MotionEvents get skipped?");
                    return false;
                }

                final int x = (int) (e.getX(index) + 0.5f);
                final int y = (int) (e.getY(index) + 0.5f);

                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    final int dx = x - mInitialTouchX;
                    final int dy = y - mInitialTouchY;

                    // Example with a horizontal layout manager and a slop of 8: dx 10 with dy 4
                    // intercepts, while dx 10 with dy 12 does not, and neither does dx 6.
                    canScroll = (canScrollHorizontally && Math.abs(dx) > mTouchSlop
                            && Math.abs(dx) > Math.abs(dy)) || ((canScrollVertically && (Math.abs(dy) > mTouchSlop)) && (Math.abs(dy) > Math.abs(dx)));
                }

                if (canScroll) {
                    return super.onInterceptTouchEvent(e);
                }
                // Only intercept moves along a direction the layout manager can scroll
                return false;
            }
        }

        return super.onInterceptTouchEvent(e);
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        // The default branch and TOUCH_SLOP_DEFAULT both use the scaled touch slop; only
        // TOUCH_SLOP_PAGING switches to the paging slop.
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        switch (slopConstant) {
            default:
                mTouchSlop = vc.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_DEFAULT:
                mTouchSlop = vc.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                mTouchSlop = vc.getScaledPagingTouchSlop();
                break;
        }
        // super is still called so RecyclerView's own slop matches the one used in
        // onInterceptTouchEvent.
        super.setScrollingTouchSlop(slopConstant);
    }

}
