/*
 * Outer list that hosts a feed card and decides, move by move, whether it or the
 * SlideChildRecycleView inside the card's current ViewPager2 page scrolls. The feed card is the
 * nearest holder at or before the last visible position that IOperationCompController accepts.
 * When the card's visible height plus the items below it and padding exactly fill this view, the
 * card counts as pinned, and moves past a 10 px slop go to the inner list. Otherwise inner
 * scrolling is switched off and this list scrolls. The inner list sets the dragged flag when it
 * hands a drag over, and touch down clears it.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.compose.material.ripple.n_2;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.recyclerview.FastScrollGridLayoutManager;
import com.evmerel.theme.recyclerview.FastScrollStaggeredGridLayoutManager;
import com.evmerel.theme.rich.IOperationCompController;
import com.evmerel.theme.service.BaseRichUiService;
import com.evmerel.theme.service.NegativeFeedbackService;
import com.evmerel.theme.utils.RecyclerListLayoutKt;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.component.FeedVp2ViewHolder;
import com.evmerel.theme.widget.component.NewPageRecyclerViewAdapter;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.widget.recyclerview.VGridRecyclerView;
import com.torviria.widget.smartrefresh.VSmartRefreshLayout;

import router.ServiceLocator;
import reporting.ReporterCounter;

import java.util.ArrayList;

public class SlideParentRecycleView extends VGridRecyclerView {
    private static final String TAG = "SlideParentRecycleView";
    // 子列表滑到边界后置为true，表示由父列表接管拖动；按下时重置
    private boolean mIsBeingDragged = false;
    /**
     * Raw screen Y of the previous event, used for the per-move delta dy.
     */
    private float mLastTouchY;
    /**
     * Local coordinates at touch down, against which the total move is measured for the 10 px
     * slop.
     */
    private float mDownX;
    private float mDownY;
    /**
     * Passed to BaseRichUiService to get the fold state and the fold height.
     */
    private Fragment mParentFragment;
    private CollectBubbleGoneCallBack mCollectBubbleGoneCallBack = null;
    /**
     * Reused for every visible-rect query, shared by dispatchTouchEvent and isChildOnTop.
     */
    private final Rect mRect = new Rect();
    /**
     * Measured height of the feed card's tab_title view, refreshed by getChildRecycleView and
     * getFeedVp2ViewHolder.
     */
    private int mFeedTabLayoutHeight = 0;
    private VSmartRefreshLayout mRefreshLayout = null;
    /**
     * Kept across moves and written only while the parent holds the drag; while it is true,
     * undragged moves leave load-more as it is.
     */
    private boolean isScrollBottom = false;
    /**
     * Looked up once at construction; if null, no holder counts as the feed card, so every feed
     * lookup gives -1 or null.
     */
    private IOperationCompController mOperationCompController = ServiceLocator.getService(IOperationCompController.class);

    public SlideParentRecycleView(Context context) {
        super(context);
    }

    public SlideParentRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideParentRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void gridAttrParse(AttributeSet attrs, int defStyleAttr, int defStyleRes) {

    }

    public void setIsBeingDragged(boolean isBeingDragged) {
        mIsBeingDragged = isBeingDragged;
    }

    public void setParentFragment(Fragment parentFragment) {
        mParentFragment = parentFragment;
    }

    /**
     * 获取到焦点卡片position
     *
     * @param position 开始查找的位置
     * @return 如果当前是卡片，则返回该卡片，如果不是，则需要向前查找，找不到返回-1。
     */
    private int getFeedViewHolder(int position) {
        RecyclerView.ViewHolder viewHolder = findViewHolderForLayoutPosition(position);
        if (mOperationCompController != null && mOperationCompController.isResFeedViewHolder(viewHolder)) {
            return position;
        } else {
            // Steps back one position per recursive call; for example, if 7 is a plain item and 6
            // is the feed card, a call on 7 returns 6, and reaching 0 without a match, or starting
            // at -1, returns -1.
            if (position > 0) {
                return getFeedViewHolder(position - 1);
            } else {
                return -1;
            }
        }
    }

    /**
     * Gives the highest last-visible position, or with needFeedVH the nearest feed card at or
     * before it. For the staggered manager each span reports its own last visible item and the
     * maximum is taken, so spans reporting {8, 10} give 10. Any other layout manager gives -1.
     */
    private int getLastViewPos(boolean needFeedVH) {
        int mViewPos;
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof FastScrollStaggeredGridLayoutManager) {
            FastScrollStaggeredGridLayoutManager manager = (FastScrollStaggeredGridLayoutManager) getLayoutManager();
            int[] viewPos = new int[manager.getSpanCount()];
            manager.findLastVisibleItemPositions(viewPos);
            mViewPos = ThemeUtils.findMax(viewPos);
        } else if (layoutManager instanceof FastScrollGridLayoutManager) {
            mViewPos = ((FastScrollGridLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        } else {
            mViewPos = -1;
        }
        int finalViewPos = mViewPos;
        if (needFeedVH) {
            mViewPos = getFeedViewHolder(finalViewPos);
        }

        return mViewPos;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent evt) {
        // Runs for every event before the action is examined, so any touch fires the bubble
        // callback.
        if (null != mCollectBubbleGoneCallBack) {
            mCollectBubbleGoneCallBack.bubbleGone();
        }
        ReporterCounter.forbidReport();

        float y = evt.getRawY();
        // Snapshot of the flag the inner list sets, so one event sees a consistent value; touch
        // down clears both so each gesture starts undragged.
        boolean isBeingDragged = mIsBeingDragged;
        int action = evt.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchY = y;
                mDownX = evt.getX();
                mDownY = evt.getY();
                isBeingDragged = false;
                mIsBeingDragged = false;
                break;
            // 触摸不断滑动时
            case MotionEvent.ACTION_MOVE:
                // dy is the raw step since the previous event, while moveX and moveY are the total
                // offset from touch down in local coordinates.
                float dy = y - mLastTouchY;
                float moveX = evt.getX() - mDownX;
                float moveY = evt.getY() - mDownY;
                mLastTouchY = y;
                // More than 10 px on either axis counts as a real move, and a smaller one leaves
                // the feedback menu as it is.
                if (Math.abs(moveX) > 10 || Math.abs(moveY) > 10) {
                    NegativeFeedbackService negativeFeedbackService = ServiceLocator.getService(NegativeFeedbackService.class);
                    if (negativeFeedbackService != null) {
                        negativeFeedbackService.hideFeedbackMenu();
                    }
                }
                ThemeLog.i(TAG,"1 father dispatchTouchEvent: mIsBeingDragged " + mIsBeingDragged);
                // Null when no feed card is laid out or the current page holder is not a
                // FeedVp2ViewHolder; then all the handling below is skipped.
                RecyclerView childRecyclerView = getChildRecycleView();
                if (childRecyclerView instanceof SlideChildRecycleView) {
                    // The inner list has already given up the drag. At its bottom moving up, or
                    // its top moving down, this list scrolls through super. At the bottom with
                    // more than one inner item, the refresh layout's load-more is switched on.
                    if (isBeingDragged) {
                        isScrollBottom = dy < 0 && !childRecyclerView.canScrollVertically(1);
                        n_2.B(new StringBuilder("2 father dispatchTouchEvent: isScrollBottom ").append(isScrollBottom)
                                .append(" (dy > 0 && !childRecycleView.canScrollVertically(-1)) == "),
                                dy > 0 && !childRecyclerView.canScrollVertically(-1), TAG);
                        // Only these two edge cases scroll this list directly, and a dragged move
                        // away from the edges goes on to the checks below.
                        if (isScrollBottom || (dy > 0 && !childRecyclerView.canScrollVertically(-1))) {
                            if (isScrollBottom) {
                                // Load-more is switched on only when the inner list shows more
                                // than one item view.
                                if (mRefreshLayout != null && childRecyclerView.getChildCount() > 1) {
                                    mRefreshLayout.setEnableLoadMore(true);
                                }
                            }
                            return super.dispatchTouchEvent(evt);
                        }
                    } else if (!isScrollBottom) {
                        // Reached when the parent does not hold the drag and the last dragged move
                        // was not at the bottom, and load-more is then switched off.
                        if (mRefreshLayout != null) {
                            isScrollBottom = false;
                            mRefreshLayout.setEnableLoadMore(false);
                        }
                    }

                    SlideChildRecycleView slideChildRecycleView = (SlideChildRecycleView) childRecyclerView;
                    // Happens at most once per flag set: the inner list starts with it true, and
                    // it is cleared after the whole component range is refreshed, but only when
                    // the adapter is a NewPageRecyclerViewAdapter.
                    if (slideChildRecycleView.isNeedNotifyAdapter()) {
                        RecyclerView.Adapter recyclerViewAdapter = childRecyclerView.getAdapter();
                        if (recyclerViewAdapter instanceof NewPageRecyclerViewAdapter) {
                            ArrayList<ComponentVo> componentVoList = ((NewPageRecyclerViewAdapter) recyclerViewAdapter).getCompList();
                            if (componentVoList != null && !componentVoList.isEmpty()) {
                                recyclerViewAdapter.notifyItemRangeChanged(0, componentVoList.size());
                            }
                            com.vivo.wallet.pay.plugin.model.PluginUtils.appendIntAndInfo(new StringBuilder("dispatchTouchEvent: compList = "),
                                    componentVoList == null ? 0 : componentVoList.size(), TAG);
                            ((SlideChildRecycleView) childRecyclerView).setNeedNotifyAdapter(false);
                        }
                    }

                    // Positions after the feed card are the items below it on screen; for example,
                    // last visible 7 and feed card 5 leave items 7 and 6 to measure.
                    int childRecycleViewLastPosition = getLastViewPos(false);
                    int feedViewHolderPosition = getLastViewPos(true);
                    boolean mAnotherPartVisible = childRecycleViewLastPosition > feedViewHolderPosition;
                    // With no feed card laid out the pinned check is skipped and the inner list's
                    // scroll flag is left unchanged.
                    if (feedViewHolderPosition != -1) {
                        int totalHeight = 0;
                        if (mAnotherPartVisible) {
                            // Walks back from the last visible position to just after the feed
                            // card, and holders that are not found add no height.
                            for (int index = 0; index < childRecycleViewLastPosition - feedViewHolderPosition; index++) {
                                View view = null;
                                RecyclerView.ViewHolder item = findViewHolderForLayoutPosition(childRecycleViewLastPosition - index);
                                if (item != null) {
                                    view = item.itemView;
                                }
                                if (view != null) {
                                    totalHeight += view.getHeight();
                                }
                            }
                        }

                        // 获取功能组件的高度
                        BaseRichUiService service = ServiceLocator.getService(BaseRichUiService.class);
                        // Without the service, folding counts as on with height 0, so the fold
                        // test reduces to the card filling the view on its own.
                        int mFoldHeight = 0;
                        boolean mWhetherToFold = true;
                        if (service != null) {
                            mWhetherToFold = service.isWhetherToFold(mParentFragment);
                            mFoldHeight = service.getFoldHeight(mParentFragment);
                        }
                        ThemeLog.i(TAG, "3 father dispatchTouchEvent: " + "getHeight() == " + getHeight() + " mRect.height() == " + mRect.height() + " , mPaddingTop == " + getPaddingTop()
                                + ", lastHeight == " + totalHeight + " , whetherToFold = " + mWhetherToFold + " , foldHeight = " + mFoldHeight);

                        RecyclerView.ViewHolder viewHolder = findViewHolderForLayoutPosition(feedViewHolderPosition);

                        if (mOperationCompController != null && mOperationCompController.isResFeedViewHolder(viewHolder)) {
                            // Reset before each query because the rectangle field is shared across
                            // events and with isChildOnTop.
                            mRect.set(0, 0 , 0, 0);
                            viewHolder.itemView.getGlobalVisibleRect(mRect);
                            // Exact integer match: the card counts as pinned when this view's
                            // height equals its visible height plus one of these: the items below
                            // and top padding, padding alone, the column spacing in pixels, or the
                            // fold height when folding. For example, height 2000, padding 120 and
                            // a visible card of 1880 px match the second test.
                            if (getHeight() == (mRect.height() + totalHeight + getPaddingTop()) ||
                                    (getHeight() == (mRect.height() + getPaddingTop())) ||  (getHeight() == (mRect.height() + VPixelUtils.dp2Px(RecyclerListLayoutKt.getListColumnSpacing())))
                                    || (mWhetherToFold && getHeight() == (mRect.height() + mFoldHeight))) {
                                // Within the 10 px slop the move is not forwarded, and the inner
                                // list's scrolling is switched off just below.
                                if (Math.abs(moveX) > 10 || Math.abs(moveY) > 10) {
                                    ((SlideChildRecycleView) childRecyclerView).enableScroll(true);
                                    // The event is shifted up by the top padding before the inner
                                    // list gets it, and false is returned without calling super,
                                    // so this list does not scroll on that move.
                                    evt.offsetLocation(0, -getPaddingTop());
                                    childRecyclerView.dispatchTouchEvent(evt);
                                    return false;
                                }
                            }
                            ((SlideChildRecycleView) childRecyclerView).enableScroll(false);
                        }
                    }
                }
            // ACTION_MOVE falls through to here unless it returned above, so the event then
            // reaches super and this list scrolls.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                break;
        }
        return super.dispatchTouchEvent(evt);
    }

    /**
     * Takes the feed card's ViewPager2, reads the holder of its current page from the ViewPager2's
     * first child when that child is a RecyclerView, and returns that page's R.id.recyclerview
     * view. Any missing step returns null. As a side effect it refreshes mFeedTabLayoutHeight.
     */
    public RecyclerView getChildRecycleView() {
        int childRecycleViewLastPosition = getLastViewPos(true);
        if (childRecycleViewLastPosition != -1) {
            RecyclerView.ViewHolder feedHolder = findViewHolderForLayoutPosition(childRecycleViewLastPosition);
            if (mOperationCompController != null && mOperationCompController.isResFeedViewHolder(feedHolder)) {
                ViewPager2 viewpager = feedHolder.itemView.findViewById(R.id.feed_view_paper2);
                MyTabLayout tabLayout = feedHolder.itemView.findViewById(R.id.tab_title);
                if (tabLayout != null) {
                    mFeedTabLayoutHeight = tabLayout.getMeasuredHeight();
                }
                if (viewpager != null) {
                    View insideView = viewpager.getChildAt(0);
                    if (insideView instanceof RecyclerView) {
                        RecyclerView recyclerview = (RecyclerView) insideView;
                        RecyclerView.ViewHolder holder = recyclerview.findViewHolderForAdapterPosition(viewpager.getCurrentItem());
                        if (holder instanceof FeedVp2ViewHolder) {
                            return holder.itemView.findViewById(R.id.recyclerview);
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup as getChildRecycleView, but returns the page holder itself and leaves
     * mFeedTabLayoutHeight untouched.
     */
    public FeedVp2ViewHolder getChildViewHolder() {
        int childRecycleViewLastPosition = getLastViewPos(true);
        if (childRecycleViewLastPosition != -1) {
            RecyclerView.ViewHolder feedHolder = findViewHolderForLayoutPosition(childRecycleViewLastPosition);
            if (mOperationCompController != null && mOperationCompController.isResFeedViewHolder(feedHolder)) {
                ViewPager2 viewpager = feedHolder.itemView.findViewById(R.id.feed_view_paper2);
                if (viewpager != null) {
                    View insideView = viewpager.getChildAt(0);
                    if (insideView instanceof RecyclerView) {
                        RecyclerView recyclerview = (RecyclerView) insideView;
                        RecyclerView.ViewHolder holder = recyclerview.findViewHolderForAdapterPosition(viewpager.getCurrentItem());
                        if (holder instanceof FeedVp2ViewHolder) {
                            return (FeedVp2ViewHolder) holder;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * The tab view of the nearest feed card at or before the last visible position, or null when
     * there is none.
     */
    public MyTabLayout getFeedTab() {
        int childRecycleViewLastPosition = getLastViewPos(true);
        if (childRecycleViewLastPosition != -1) {
            RecyclerView.ViewHolder feedHolder = findViewHolderForLayoutPosition(childRecycleViewLastPosition);
            if (mOperationCompController != null && mOperationCompController.isResFeedViewHolder(feedHolder)) {
                return feedHolder.itemView.findViewById(R.id.tab_title);
            }
        }
        return null;
    }

    /**
     * Same result as getChildViewHolder, but also refreshes mFeedTabLayoutHeight from the tab's
     * measured height.
     */
    public FeedVp2ViewHolder getFeedVp2ViewHolder() {
        int childRecycleViewLastPosition = getLastViewPos(true);
        if (childRecycleViewLastPosition != -1) {
            RecyclerView.ViewHolder feedHolder = findViewHolderForLayoutPosition(childRecycleViewLastPosition);
            if (mOperationCompController != null && mOperationCompController.isResFeedViewHolder(feedHolder)) {
                ViewPager2 viewpager = feedHolder.itemView.findViewById(R.id.feed_view_paper2);
                MyTabLayout tabLayout = feedHolder.itemView.findViewById(R.id.tab_title);
                if (tabLayout != null) {
                    mFeedTabLayoutHeight = tabLayout.getMeasuredHeight();
                }
                if (viewpager != null) {
                    View insideView = viewpager.getChildAt(0);
                    if (insideView instanceof RecyclerView) {
                        RecyclerView recyclerview = (RecyclerView) insideView;
                        RecyclerView.ViewHolder holder = recyclerview.findViewHolderForAdapterPosition(viewpager.getCurrentItem());
                        if (holder instanceof FeedVp2ViewHolder) {
                            return (FeedVp2ViewHolder) holder;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * The feed card holder itself, or null when none is laid out.
     */
    public RecyclerView.ViewHolder getResFeedViewHolder() {
        int childRecycleViewLastPosition = getLastViewPos(true);
        if (childRecycleViewLastPosition != -1) {
            RecyclerView.ViewHolder feedHolder = findViewHolderForLayoutPosition(childRecycleViewLastPosition);
            if (mOperationCompController != null && mOperationCompController.isResFeedViewHolder(feedHolder)) {
                return feedHolder;
            }
        }
        return null;
    }

    /**
     * Same geometry test as in dispatchTouchEvent, without the column-spacing case and with no
     * side effects beyond mRect. It returns false when no feed card is laid out or the card does
     * not fill the view exactly.
     */
    public boolean isChildOnTop() {
        int childRecycleViewLastPosition = getLastViewPos(false);
        int feedViewHolderPosition = getLastViewPos(true);
        boolean mAnotherPartVisible = childRecycleViewLastPosition > feedViewHolderPosition;
        if (feedViewHolderPosition != -1) {
            int totalHeight = 0;
            if (mAnotherPartVisible) {
                for (int index = 0; index < childRecycleViewLastPosition - feedViewHolderPosition; index++) {
                    View view = null;
                    RecyclerView.ViewHolder item = findViewHolderForLayoutPosition(childRecycleViewLastPosition - index);
                    if (item != null) {
                        view = item.itemView;
                    }
                    if (view != null) {
                        totalHeight += view.getHeight();
                    }
                }
            }

            // 获取功能组件的高度
            BaseRichUiService service = ServiceLocator.getService(BaseRichUiService.class);
            int mFoldHeight = 0;
            boolean mWhetherToFold = true;
            if (service != null) {
                mWhetherToFold = service.isWhetherToFold(mParentFragment);
                mFoldHeight = service.getFoldHeight(mParentFragment);
            }

            RecyclerView.ViewHolder viewHolder = findViewHolderForLayoutPosition(feedViewHolderPosition);
            if (mOperationCompController != null && mOperationCompController.isResFeedViewHolder(viewHolder)) {
                mRect.set(0, 0 , 0, 0);
                viewHolder.itemView.getGlobalVisibleRect(mRect);
                if (getHeight() == (mRect.height() + totalHeight + getPaddingTop()) ||
                        (getHeight() == (mRect.height() + getPaddingTop()))
                        || (mWhetherToFold && getHeight() == (mRect.height() + mFoldHeight))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Drops the callback, fragment and refresh layout but keeps the controller, so the load-more
     * switching and the fold lookups run without them until the setters are called again.
     */
    public void releaseRes(){
        mCollectBubbleGoneCallBack = null;
        mParentFragment = null;
        mRefreshLayout = null;
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Runs after super on every detach, so a view that is attached again needs its setters
        // called again.
        releaseRes();
    }

    /**
     * Called at the start of every touch event this view dispatches.
     */
    public interface CollectBubbleGoneCallBack{
         void bubbleGone();
    }

    public void setCollectBubbleGoneCallBack(CollectBubbleGoneCallBack collectBubbleGoneCallBack) {
        mCollectBubbleGoneCallBack = collectBubbleGoneCallBack;
    }

    /**
     * With no refresh layout set, the load-more switching in dispatchTouchEvent is skipped.
     */
    public void setRefreshLayout(VSmartRefreshLayout mRefreshLayout) {
        this.mRefreshLayout = mRefreshLayout;
    }
}
