/*
 * Inner list that works with an enclosing SlideParentRecycleView during drags and flings. On each
 * touch down it finds the nearest such ancestor. When a move reaches this list's top or bottom
 * edge, it switches its own scrolling off, marks the parent as dragging and lets the parent
 * intercept. An upward fling stores a remaining distance from FlingHelper, and each scroll step
 * reduces it; once the list reaches its top, the parent is flung with a velocity derived from what
 * is left. Scrolling comes back on only through enableScroll, which the parent calls.
 */
package com.evmerel.theme.widget;

import app.format.TextHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.compose.material.ripple.n_2;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.utils.FlingHelper;
import com.torviria.widget.recyclerview.VGridRecyclerView;

public class SlideChildRecycleView extends VGridRecyclerView {
    private static final String TAG = "SlideChildRecycleView";
    /**
     * Converts between fling velocity and travel distance, and both listeners set up in
     * initListener depend on it.
     */
    private FlingHelper mFlingHelper;
    // 向上fling时剩余的滑动距离
    private double mDistance;
    // 上次触摸的点
    private float mLastY;
    // 父RecyclerView
    private SlideParentRecycleView mParentRecycleView;

    /**
     * dispatchTouchEvent sets this false when a drag reaches an edge, and while it is false every
     * ACTION_MOVE is consumed without scrolling; nothing in this class sets it back to true, so
     * the parent has to call this.
     */
    public void enableScroll(boolean enableScroll) {
        mEnableScroll = enableScroll;
    }

    // 是否需要通知子列表的adapter刷新
    private boolean mIsNeedNotifyAdapter = true;
    private boolean mEnableScroll = true;

    public SlideChildRecycleView(Context context) {
        super(context);
        initListener(context);
    }

    public SlideChildRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListener(context);
    }

    public SlideChildRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListener(context);
    }

    public void gridAttrParse(AttributeSet attrs, int defStyleAttr, int defStyleRes) {

    }

    /**
     * Called from every constructor, because the fling and scroll listeners need mFlingHelper to
     * exist.
     */
    private void initListener(Context context) {
        mFlingHelper = new FlingHelper(context);
        // 设置惯性滑动监听器
        setOnFlingListener(new OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // A negative velocityY is a fling toward the top of the list, and only then is a
                // distance kept for handing on to the parent; any other direction clears it.
                if (velocityY < 0) {
                    mDistance = mFlingHelper.getSplineFlingDistance(velocityY);
                } else {
                    mDistance = 0;
                }
                // Returning false lets RecyclerView run its own fling, so this listener only
                // records the distance.
                return false;
            }
        });
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any state other than SETTLING means the fling ended or was replaced, so a
                // leftover distance must not start a later parent fling.
                if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
                    mDistance = 0;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mParentRecycleView == null) {
                    return;
                }
                // Zero means no upward fling is pending, so ordinary scrolling never reaches the
                // parent.
                if (mDistance <= 0) {
                    return;
                }
                /* 剩余距离累加本次滑动量，
                 * 子列表滑到顶部后，按剩余距离换算出速度交给父列表继续fling
                 * */
                mDistance += dy;
                // dy is negative while moving toward the top, so the added dy shrinks mDistance by
                // what this list already covered; at the top, the velocity FlingHelper derives
                // from the remainder is negated and given to the parent's fling.
                if (!canScrollVertically(-1)) {
                    mParentRecycleView.fling(0, -mFlingHelper.getVelocityByDistance(mDistance));
                }
            }
        });
    }

    /**
     * Walks up the ancestors to the first SlideParentRecycleView and caches it; if none is found
     * the field stays null and the walk is repeated on the next touch down or getParentRecycleView
     * call.
     */
    private void initParentRecycleView() {
        if (mParentRecycleView == null) {
            // 获取父view为Recycle类型
            ViewParent parent = getParent();
            while (parent != null) {
                if (parent instanceof SlideParentRecycleView) {
                    break;
                }
                parent = parent.getParent();
            }
            if (parent != null) {
                mParentRecycleView = (SlideParentRecycleView) parent;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw screen Y is used so the move delta does not depend on where this view sits as the
        // parent scrolls it.
        float y = ev.getRawY();
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The parent is resolved at touch start, before any move may need to hand the drag
                // over.
                initParentRecycleView();
                mLastY = y;
                break;
            // 触摸不断滑动时
            case MotionEvent.ACTION_MOVE:
                n_2.B(new StringBuilder("1 son dispatchTouchEvent: mEnableScroll == "), mEnableScroll, TAG);
                if (!mEnableScroll) {
                    return true;
                }
                float dy = y - mLastY;
                mLastY = y;
                n_2.B(new StringBuilder("2 son dispatchTouchEvent: ( dy < 0 && !canScrollVertically(1) == ")
                        .append(dy < 0 && !canScrollVertically(1)).append(" (dy > 0 && !canScrollVertically(-1)) == "),
                        dy > 0 && !canScrollVertically(-1), TAG);
                // Negative dy means the finger moves up, which scrolls content toward the bottom,
                // so the first clause is the bottom edge and the second the top edge; for example,
                // dy = -12 with canScrollVertically(1) false hands over.
                if ((dy < 0 && !canScrollVertically(1)) || (dy > 0 && !canScrollVertically(-1))) {
                    // 子列表已滑到边界，交给父列表处理拖动
                    if (mParentRecycleView == null) {
                        break;
                    }
                    mEnableScroll = false;
                    mParentRecycleView.setIsBeingDragged(true);
                    mParentRecycleView.requestDisallowInterceptTouchEvent(false);
                    // Returning false without calling super leaves the event unhandled, and
                    // clearing disallow-intercept lets the parent take the rest of the gesture.
                    return false;
                }
            // A move that is not at an edge, or has no parent, falls through to here and then
            // reaches super.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Exceptions from the superclass layout are caught and passed to TextHelper.logException
        // instead of propagating.
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (Exception e) {
            TextHelper.logException(e, new StringBuilder("onLayout: "), TAG);
        }
    }

    public RecyclerView getParentRecycleView() {
        initParentRecycleView();
        return mParentRecycleView;
    }

    /**
     * When the parent sees this true during a move, it refreshes the adapter once and sets it back
     * to false.
     */
    public void setNeedNotifyAdapter(boolean needNotifyAdapter) {
        mIsNeedNotifyAdapter = needNotifyAdapter;
    }

    public boolean isNeedNotifyAdapter() {
        return mIsNeedNotifyAdapter;
    }
}
