/*
 * A pull-to-refresh and pull-to-load-more container for Android that holds an optional header, one
 * scrollable content view and an optional footer, laid out along its LinearLayout orientation.
 * Nested scroll callbacks from the content view (onNestedPreScroll, onNestedScroll,
 * onNestedPreFling, onStopNestedScroll) move a signed offset, mMoveDistance, which translates the
 * content, header and footer and drives a status machine in mStatus. Flings and spring-backs run
 * on a ReboundOverScroller2 that computeScroll steps each frame, turning scroller positions into
 * the same translations. Header and footer events go through RefreshDispatcher and
 * LoadMoreDispatcher. Callers end a refresh or load with requestRefreshing and requestLoadingMore.
 */
package com.evmerel.theme.refresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;

import com.evmerel.theme.activity.AnimationUpdateListener;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.vivo.springkit.R;
import com.vivo.springkit.nestedScroll.NestedScrollListener;

import java.util.ArrayList;

import logging.AppLog;
import app.format.TextHelper;

import refresh.loadmore.AnimationStarter;
import refresh.loadmore.FooterResetTask;
import refresh.loadmore.LoadMoreCallback;
import refresh.loadmore.LoadMoreDispatcher;
import refresh.loadmore.LoadMoreListener;
import refresh.loadmore.OnRefreshListener;
import refresh.loadmore.RefreshCallback;
import refresh.loadmore.RefreshDispatcher;
import refresh.loadmore.RefreshStateListener;
import refresh.loadmore.RefreshStatus;
import refresh.loadmore.SpringResetAction;
import refresh.loadmore.SpringResetTask;
import refresh.loadmore.TranslationResetListener;

import app.attendance.ScrollChangeHandler;

import overscroll.ReboundOverScroller2;

/**
 * Acts as a NestedScrollingParent for its content child and, through mChildHelper, as a nested
 * scrolling child of its own ancestors, so scroll it does not use can be passed upward.
 */
public class NestedScrollRefreshLoadMoreLayout extends LinearLayout implements NestedScrollingParent {
    private static final String TAG = "NestedScrollRefreshLoadMoreLayout";
    public static final int sDefaultValue = 0;

    /**
     * Edge that a fling overscroll started at, as set by computeScroll: 0 top, 1 bottom, 2 left, 3
     * right, and -1 when none has started since the last ACTION_DOWN.
     */
    public int mOverScrollDirection = -1;
    /**
     * Read from the rl_nested_scrolling_enable attribute and applied to mChildHelper, so it
     * decides whether scrolls are forwarded to ancestors at all.
     */
    public boolean mChildNestedScrollingEnabled = false;
    public final NestedScrollingParentHelper mParentHelper;
    /**
     * Filled by mChildHelper when an ancestor moves this view during a nested dispatch;
     * onNestedScroll adds it to the unconsumed delta.
     */
    public final int[] mParentOffsetInWindow = new int[2];
    public final NestedScrollingChildHelper mChildHelper;
    /**
     * Scratch array that receives how much an ancestor consumed in a forwarded pre-scroll, added
     * back into the child's consumed array.
     */
    public final int[] mParentScrollConsumed = new int[2];
    /**
     * Signed translation applied to the content: positive pulls the header into view (top or left
     * edge), negative pulls the footer into view (bottom or right edge), 0 is rest.
     */
    public float mMoveDistance;

    /**
     * Value of mMoveDistance before its last change; computeScroll reads its sign once the
     * scroller finishes to decide whether the header or the footer finished a rebound.
     */
    public float mLastMoveDistance = 0;
    /**
     * True while the scroller drives the translation (fling overscroll, spring-back or trigger
     * spring), which makes onNestedPreFling swallow new flings and lets computeScroll apply
     * scroller positions.
     */
    public boolean mOverScrolling = false;
    public ReboundOverScroller2 mOverScroller;
    public View mContentView;

    public boolean mTouchEnable = true;
    public boolean mDisallowIntercept = false;
    /**
     * Extra ancestors that get the same requestDisallowInterceptTouchEvent calls as the direct
     * parent; the list is public and filled from outside this class.
     */
    public final ArrayList<ViewParent> mNestedParents = new ArrayList<>();

    /**
     * The four sizes cap how far the content may be translated: each is a screen dimension when
     * its edge is enabled and 0 otherwise, and the trans methods return early when the absolute
     * distance exceeds the larger of the two sizes on the current axis.
     */
    public int mTopOverScrollSize;
    public int mBottomOverScrollSize;
    public int mRightOverScrollSize;
    public int mLeftOverScrollSize;
    /**
     * Previous scroller positions, reset to 0 before each fling so computeScroll can turn the
     * absolute position into a per-frame delta.
     */
    public int mLastHorizontalScroll;
    public int mLastVerticalScroll;
    public boolean mTopOverScrollEnable = true;
    public boolean mBottomOverScrollEnable = true;
    public boolean mLeftOverScrollEnable = true;
    public boolean mRightOverScrollEnable = true;
    public ArrayList<NestedScrollListener> mScrollListeners;

    public float mDownX = 0;
    public float mDownY = 0;
    /**
     * Set after the third ACTION_MOVE of a gesture; until then each move re-decides whether the
     * parents may intercept.
     */
    public boolean mDirectionLocked = false;    // 是否锁定了刷新移动的方向

    public int mMoveCount = 0;  //单次滑动事件中TouchMove事件的次数
    public boolean mTouchDown = false;

    /**
     * True while requestRefreshing or requestLoadingMore animate the layout instead of a finger;
     * isHeaderMoved and isFooterMoved count the header or footer as moved during it, and
     * computeScroll clears it when the scroller ends.
     */
    public boolean mAnimatingProgrammatically = false;     // 是否处于程序化滚动动画阶段
    public boolean mTouchMoving = false;

    public OnRefreshListener mRefreshListener;
    public boolean mRefreshEnabled = false;

    public LoadMoreListener mLoadMoreListener;
    public boolean mLoadMoreEnabled = false;

    /**
     * Header travel needed to reach release-to-refresh; stored positive and raised in onLayout to
     * at least the header's length.
     */
    public float mRefreshHeaderMaxOffset = 0;
    public View mRefreshHeaderView;
    /**
     * Rest coordinate of the header on the layout axis as placed in onLayout; the header counts as
     * moved whenever its X or Y differs from this.
     */
    public float mRefreshHeaderPosition;
    public float mHeaderLength;

    /**
     * Status code. The log lines in processScroll show -1 swiping to refresh, -2 release to
     * refresh, 1 swiping to load more and 2 release to load more; -3 is set right before onRefresh
     * and 3 right before onLoadMore, and 0 is the default.
     */
    public int mStatus = 0;

    /**
     * Delay before the reset runnables posted by requestRefreshing and requestLoadingMore run,
     * giving the complete state time to show.
     */
    public long mCancelRefreshLoadMoreDuration = 200;
    public final long mResetContentViewDuration = 100;

    /**
     * Footer travel needed to reach release-to-load; stored negative, so a pull passes it when
     * mMoveDistance falls below it, and onLayout lowers it to at most minus the footer's length.
     */
    public float mLoadMoreFooterMaxOffset = 0;
    public float mLoadMoreFooterPosition;
    public float mFooterLength;
    public View mLoadMoreFooterView;
    /**
     * When true, computeScroll turns load-more off as soon as the scroller finishes;
     * setLoadMoreEnabled(true) clears it.
     */
    public boolean mLoadMoreDisabledOnFinish = false;

    /**
     * Final and true, so every block guarded by it in this class runs.
     */
    public final boolean mNeedContinueLoadWhileNoMoreData = true;
    /**
     * Set by resetFooter so that computeScroll moves only the footer while the scroller runs back
     * to rest; cleared on the next ACTION_MOVE or when the scroller ends.
     */
    public boolean mLoadMoreSpringBack = false;
    /**
     * Divides in dampDistance, so past the max offset the header or footer moves about half as far
     * as the finger.
     */
    public final float mDampDivisor = 2;
    public boolean mOffsetSet = false;
    /**
     * Multiplies the damped nested-scroll delta in processScroll; the default -1 turns an
     * unconsumed scroll toward the top (negative dy) into a positive, header-revealing distance.
     */
    public float mScrollFactor = -1;
    public float mVelocityMultiplier = 1.0f;
    /**
     * The four damping coefficients shape processScroll's divisor fix * (1 + ratio)^factorPow +
     * zoom * ratio^pow, where ratio is how far the content is already pulled relative to the
     * screen.
     */
    public float mDampCoeffZoom = 2.5f;
    public float mDampCoeffPow = 1.0f;
    public float mDampCoeffFix = 1.0f;
    public float mDampCoeffFactorPow = 1.2f;

    /**
     * Set when a load finishes with completeAnimationStyle 1 and success; while set, releasing a
     * footer pull springs back to 0 instead of loading, until resetNoMoreData clears it.
     */
    public boolean mNoMoreData = false;

    public final RefreshDispatcher mRefreshHandler;
    public final LoadMoreDispatcher mLoadMoreHandler;

    public int mContentViewLength;
    /**
     * A 100 ms linear 0-to-1 animator whose update and end listeners are attached in the
     * constructor; no method in this class starts it.
     */
    public final ValueAnimator mSpringAnimator;
    /**
     * Height of this layout left over beside the content view, computed in onLayout.
     */
    public int mChildBottomPadding = 0;

    public NestedScrollRefreshLoadMoreLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the styled attributes first, then creates the nested scroll helpers and the spring
     * animator; the helpers must exist before setNestedScrollingEnabled is applied to
     * mChildHelper.
     */
    public NestedScrollRefreshLoadMoreLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both dispatchers receive this layout and are the only route by which header and footer
        // callbacks are reached.
        mRefreshHandler = new RefreshDispatcher(this);
        mLoadMoreHandler = new LoadMoreDispatcher(this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NestedScrollRefreshLoadMoreLayout, defStyleAttr, 0);
        try {
            int index = typedArray.getIndexCount();
            // Walks only the attributes actually set in XML, so an attribute that is absent keeps
            // its field's initial value rather than the getter default.
            for (int i = 0; i < index; i++) {
                int attr = typedArray.getIndex(i);

                if (attr == R.styleable.NestedScrollRefreshLoadMoreLayout_rl_nested_scrolling_enable) {
                    mChildNestedScrollingEnabled  = typedArray.getBoolean(attr, false);
                } else if (attr == R.styleable.NestedScrollRefreshLoadMoreLayout_rl_disallow_intercept_enable) {
                    setDisallowIntercept(typedArray.getBoolean(attr, false));
                } else if (attr == R.styleable.NestedScrollRefreshLoadMoreLayout_rl_touch_enable) {
                    setTouchEnable(typedArray.getBoolean(attr, true));
                } else if (attr == R.styleable.NestedScrollRefreshLoadMoreLayout_rl_refresh_enabled) {
                    setRefreshEnabled(typedArray.getBoolean(attr, false));
                } else if (attr == R.styleable.NestedScrollRefreshLoadMoreLayout_rl_refresh_header_max_offset) {
                    mRefreshHeaderMaxOffset = typedArray.getDimension(attr, 0);
                    // The header offset is kept positive whatever sign the XML gives, e.g. -60dp
                    // becomes 60dp.
                    if (mRefreshHeaderMaxOffset < 0) {
                        mRefreshHeaderMaxOffset = -mRefreshHeaderMaxOffset;
                    }
                } else if (attr == R.styleable.NestedScrollRefreshLoadMoreLayout_rl_load_more_enabled) {
                    setLoadMoreEnabled(typedArray.getBoolean(attr, false));
                } else if (attr == R.styleable.NestedScrollRefreshLoadMoreLayout_rl_load_more_footer_max_offset) {
                    mLoadMoreFooterMaxOffset =typedArray.getDimension(attr, 0);
                    // The footer offset is kept negative whatever sign the XML gives, matching the
                    // negative mMoveDistance of a footer pull.
                    if (mLoadMoreFooterMaxOffset > 0) {
                        mLoadMoreFooterMaxOffset = -mLoadMoreFooterMaxOffset;
                    }
                }
            }
        } finally {
            // Recycling in finally frees the TypedArray even if an attribute read throws.
            typedArray.recycle();
        }
        mParentHelper = new NestedScrollingParentHelper(this);
        mChildHelper = new NestedScrollingChildHelper(this);
        // Makes this view a willing nested scrolling child for its ancestors, while mChildHelper
        // separately stores the attribute value.
        setNestedScrollingEnabled(true);
        mChildHelper.setNestedScrollingEnabled(mChildNestedScrollingEnabled);
        mSpringAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        mSpringAnimator.setInterpolator(new LinearInterpolator());
        mSpringAnimator.setDuration(100);
        mSpringAnimator.addUpdateListener(new AnimationUpdateListener(3, this));
        mSpringAnimator.addListener(new TranslationResetListener(this));
    }

    /**
     * The four edge setters store the flag and the matching overscroll cap: screen height for top
     * and bottom, screen width for left and right, or 0 when disabled.
     */
    public void setTopOverScrollEnable(boolean z) {
        this.mTopOverScrollSize = z ? getResources().getDisplayMetrics().heightPixels : 0;
        this.mTopOverScrollEnable = z;
    }

    public void setBottomOverScrollEnable(boolean z) {
        this.mBottomOverScrollSize = z ? getResources().getDisplayMetrics().heightPixels : 0;
        this.mBottomOverScrollEnable = z;
    }

    public void setRightOverScrollEnable(boolean z) {
        this.mRightOverScrollSize = z ? getResources().getDisplayMetrics().widthPixels : 0;
        this.mRightOverScrollEnable = z;
    }

    public void setLeftOverScrollEnable(boolean z) {
        this.mLeftOverScrollSize = z ? getResources().getDisplayMetrics().widthPixels : 0;
        this.mLeftOverScrollEnable = z;
    }

    public NestedScrollRefreshLoadMoreLayout setOnRefreshListener(OnRefreshListener refreshListener) {
        this.mRefreshListener = refreshListener;
        return this;
    }

    public NestedScrollRefreshLoadMoreLayout setOnLoadMoreListener(LoadMoreListener loadingListener) {
        this.mLoadMoreListener = loadingListener;
        return this;
    }

    public NestedScrollRefreshLoadMoreLayout setRefreshEnabled(boolean enable) {
        this.mRefreshEnabled = enable;
        return this;
    }

    /**
     * Turning load-more on also clears mLoadMoreDisabledOnFinish, so a pending switch-off at the
     * end of the current spring no longer applies.
     */
    public NestedScrollRefreshLoadMoreLayout setLoadMoreEnabled(boolean enable) {
        AppLog.d(TAG, "setLoadMoreEnabled enable: " + enable);
        this.mLoadMoreEnabled = enable;
        if (enable) {
            this.mLoadMoreDisabledOnFinish = false;
        }
        return this;
    }

    /**
     * Updates both the stored flag and the helper, since onNestedPreScroll checks the flag and the
     * helper decides whether dispatches reach ancestors.
     */
    public NestedScrollRefreshLoadMoreLayout setChildHelperNestedScrollingEnabled(boolean enable) {
        this.mChildNestedScrollingEnabled = enable;
        this.mChildHelper.setNestedScrollingEnabled(mChildNestedScrollingEnabled);
        return this;
    }

    public NestedScrollRefreshLoadMoreLayout setCancelRefreshLoadMoreDuration(long duration) {
        this.mCancelRefreshLoadMoreDuration = duration;
        return this;
    }

    public void setScrollFactor(float f) {
        this.mScrollFactor = f;
    }

    public View getRefreshHeader() {
        return this.mRefreshHeaderView;
    }

    public View getLoadMoreFooter() {
        return this.mLoadMoreFooterView;
    }

    public ReboundOverScroller2 getOverScroller() {
        return this.mOverScroller;
    }

    public int getChildBottomPadding() {
        return this.mChildBottomPadding;
    }

    public boolean isLoadingMore() {
        return RefreshStatus.isLoadingMore(mStatus);
    }

    /**
     * Returns false whenever the network is reported disconnected, so no pull can start or
     * continue a refresh offline; isHeadRefreshEnabled gives the result without the network check.
     */
    public boolean isRefreshEnabled() {
        if (NetworkUtilities.isNetworkDisConnect()) {
            return false;
        }
        return isHeadRefreshEnabled();
    }

    /**
     * Refresh needs the flag, a header view and overscroll on the leading edge of the current
     * axis: top when vertical, left when horizontal.
     */
    public boolean isHeadRefreshEnabled() {
        return isVertical() ? mRefreshEnabled && mRefreshHeaderView != null && mTopOverScrollEnable :
                mRefreshEnabled && mRefreshHeaderView != null && mLeftOverScrollEnable;
    }

    /**
     * Same network gate as isRefreshEnabled, applied to load-more.
     */
    public boolean isLoadMoreEnabled() {
        if (NetworkUtilities.isNetworkDisConnect()) {
            return false;
        }
        return isBottomLoadMoreEnabled();
    }

    /**
     * Load-more needs the flag, a footer view and overscroll on the trailing edge: bottom when
     * vertical, right when horizontal.
     */
    public boolean isBottomLoadMoreEnabled() {
        return isVertical() ? mLoadMoreEnabled && mLoadMoreFooterView != null && mBottomOverScrollEnable :
                mLoadMoreEnabled && mLoadMoreFooterView != null && mRightOverScrollEnable;
    }

    public boolean isRefreshing() {
        return RefreshStatus.isRefreshing(mStatus);
    }

    public boolean isSwipingToRefresh() {
        return RefreshStatus.isSwipingToRefresh(mStatus);
    }

    public float getVelocityMultiplier() {
        return mVelocityMultiplier;
    }

    public void setVelocityMultiplier(float f) {
        this.mVelocityMultiplier = f;
    }

    public void setDampCoeffZoom(float f) {
        this.mDampCoeffZoom = f;
    }

    public void setDampCoeffPow(float f) {
        this.mDampCoeffPow = f;
    }

    public void setDampCoeffFactorPow(float f) {
        this.mDampCoeffFactorPow = f;
    }

    public void setDampCoeffFix(float f) {
        this.mDampCoeffFix = f;
    }

    public float getScrollFactor() {
        return this.mScrollFactor;
    }

    /**
     * Only finishes a scroller that exists and is still running, so it is safe to call before
     * onFinishInflate has created it.
     */
    public final void abortScroller() {
        if (mOverScroller != null && !mOverScroller.isFinished()) {
            mOverScroller.finish();
        }
    }

    /**
     * Marks the layout as overscrolling and starts the scroller from the current offset with 0 as
     * the other position, then asks for the next animation frame so computeScroll begins applying
     * it.
     */
    public void resetSpring() {
        mOverScrolling = true;
        if (isVertical()) {
            mOverScroller.startScrollY((int) mMoveDistance, 0, 0);
        } else {
            mOverScroller.startScrollX((int) mMoveDistance, 0);
        }
        postInvalidateOnAnimation();
    }

    /**
     * The listener list is created on first use; notifyContentTranslation skips null entries.
     */
    public void addNestedListener(NestedScrollListener scrollListener) {
        if (mScrollListeners == null) {
            mScrollListeners = new ArrayList<>();
        }
        mScrollListeners.add(scrollListener);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        int childCount = getChildCount();
        // Zero children or more than three are rejected by throwing, so a bad XML layout fails at
        // inflation.
        if (childCount <= 0) {
            throw new RuntimeException("NestedScrollRefreshLoadMoreLayout contains at least 1 child view !");
        } else if (childCount > 3) {
            throw new RuntimeException("NestedScrollRefreshLoadMoreLayout supports up to 3 child Views !");
        } else if (childCount == 1) {
            mContentView = getChildAt(0);
        } else if (childCount == 2) {
            View childAt = getChildAt(0);
            if (childAt instanceof RefreshCallback) {
                this.mRefreshHeaderView = childAt;
                this.mContentView = getChildAt(1);
            } else {
                this.mContentView = childAt;
                View footerCandidate = getChildAt(1);
                if (footerCandidate instanceof LoadMoreCallback) {
                    this.mLoadMoreFooterView = footerCandidate;
                } else {
                    this.mLoadMoreFooterView = null;
                }
            }
        } else {
            // With three children the positions are fixed as header, content, footer, and a header
            // or footer of the wrong type is dropped to null rather than rejected.
            this.mRefreshHeaderView = getChildAt(0);
            this.mContentView = getChildAt(1);
            this.mLoadMoreFooterView = getChildAt(2);
            if (!(mRefreshHeaderView instanceof RefreshCallback)) {
                this.mRefreshHeaderView = null;
            }
            if (!(mLoadMoreFooterView instanceof LoadMoreCallback)) {
                this.mLoadMoreFooterView = null;
            }
        }
        // The content view must not itself implement any of the three refresh interfaces, so a
        // header placed alone or in the content slot throws here.
        if (this.mContentView == null
                || (this.mContentView instanceof RefreshStateListener)
                || (this.mContentView instanceof RefreshCallback)
                || (this.mContentView instanceof LoadMoreCallback)) {
            throw new RuntimeException("NestedScrollRefreshLoadMoreLayout must contain a swipeable view !");
        } else {
            if (this.mRefreshHeaderView == null
                    || !(mRefreshHeaderView instanceof RefreshCallback)) {
                AppLog.i(TAG, "refresh header is null, refresh disabled!");
            }
            if (this.mLoadMoreFooterView == null
                    || !(mLoadMoreFooterView instanceof LoadMoreCallback)) {
                AppLog.i(TAG, "load more header is null, load more disabled!");
            }
            if (this.mContentView != null) {
                // The content's scroll changes are routed to a ScrollChangeHandler built with this
                // layout and the value 1.
                this.mContentView.setOnScrollChangeListener(new ScrollChangeHandler(this, 1));
            }
            if (this.mOverScroller == null) {
                this.mOverScroller = new ReboundOverScroller2(getContext(), null);
            }
            // The caps use the full screen size, so the translation can never exceed one screen
            // height or width on the active axis.
            int mRealTopBottomOverScrollSize = getResources().getDisplayMetrics().heightPixels;
            int mRealRightLeftOverScrollSize = getResources().getDisplayMetrics().widthPixels;
            this.mTopOverScrollSize = this.mTopOverScrollEnable ? mRealTopBottomOverScrollSize : 0;
            this.mBottomOverScrollSize = this.mBottomOverScrollEnable ? mRealTopBottomOverScrollSize : 0;
            this.mRightOverScrollSize = this.mRightOverScrollEnable ? mRealRightLeftOverScrollSize : 0;
            this.mLeftOverScrollSize = this.mLeftOverScrollEnable ? mRealRightLeftOverScrollSize : 0;
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        abortScroller();
        this.mRefreshListener = null;
        this.mLoadMoreListener = null;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After LinearLayout measures, every child is measured again with its margins and no used
        // space, so the header and footer get their full size even though they are laid out off
        // the visible area.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            measureChildWithMargins(childAt, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        // The header is placed just outside the leading edge: its top (or left) is the padded,
        // margined start minus the header length, so its far edge touches the start of the
        // content. For a 120 px header with no padding or margin, it spans -120 to 0.
        if (this.mRefreshHeaderView != null) {
            if (isVertical()) {
                this.mHeaderLength = this.mRefreshHeaderView.getMeasuredHeight();
            } else {
                this.mHeaderLength = this.mRefreshHeaderView.getMeasuredWidth();
            }
            // The trigger offset may never be less than the header length, so reaching
            // release-to-refresh always shows the whole header.
            if (this.mRefreshHeaderMaxOffset < this.mHeaderLength) {
                this.mRefreshHeaderMaxOffset = this.mHeaderLength;
            }
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) this.mRefreshHeaderView.getLayoutParams();
            int marginLeft = paddingLeft + marginLayoutParams.leftMargin;
            int marginTop = paddingTop + marginLayoutParams.topMargin;
            int marginRight = marginLeft;
            int marginBottom = marginTop;
            if (isVertical()) {
                marginBottom = (int) (marginBottom - this.mHeaderLength);
            } else {
                marginRight = (int) (marginRight - this.mHeaderLength);
            }
            int measuredWidth = marginRight + this.mRefreshHeaderView.getMeasuredWidth();
            int measuredHeight = marginBottom + this.mRefreshHeaderView.getMeasuredHeight();
            // Records the rest coordinate that isHeaderMoved and computeScroll compare against.
            this.mRefreshHeaderPosition = isVertical() ? marginBottom : marginRight;
            this.mRefreshHeaderView.layout(marginRight, marginBottom, measuredWidth, measuredHeight);
        }
        if (this.mContentView != null) {
            if (isVertical()) {
                this.mContentViewLength = this.mContentView.getMeasuredHeight();
            } else {
                this.mContentViewLength = this.mContentView.getMeasuredWidth();
            }
            AppLog.v(TAG, "mContentViewLength: " + this.mContentViewLength);
            MarginLayoutParams marginLayoutParams2 = (MarginLayoutParams) this.mContentView.getLayoutParams();
            int marginLeft2 = marginLayoutParams2.leftMargin + paddingLeft;
            int marginTop2 = marginLayoutParams2.topMargin + paddingTop;
            int marginLeft3 = marginLeft2 + this.mContentView.getMeasuredWidth();
            int marginTop3 = marginTop2 + this.mContentView.getMeasuredHeight();
            this.mContentView.layout(marginLeft2, marginTop2, marginLeft3, marginTop3);
            // Layout height minus the content height.
            mChildBottomPadding = getMeasuredHeight() - (marginTop3 - marginTop2);
            // Brings the content to the front so it is drawn over the header and footer, which
            // peek out only as it is translated.
            this.mContentView.bringToFront();
        }
        // The footer is placed just past the trailing edge: its bottom (or right) is the padded,
        // margined end plus the footer length, so it starts where the content ends. For an 80 px
        // footer in a 1000 px layout with no padding, it spans 1000 to 1080.
        if (this.mLoadMoreFooterView != null) {
            if (isVertical()) {
                this.mFooterLength = this.mLoadMoreFooterView.getMeasuredHeight();
            } else {
                this.mFooterLength = this.mLoadMoreFooterView.getMeasuredWidth();
            }
            // Keeps the footer trigger at least as far as the footer length on the negative side,
            // e.g. a -40 px attribute becomes -80 px for an 80 px footer.
            if (this.mLoadMoreFooterMaxOffset > (-this.mFooterLength)) {
                this.mLoadMoreFooterMaxOffset = -this.mFooterLength;
            }
            MarginLayoutParams marginLayoutParams3 = (MarginLayoutParams) this.mLoadMoreFooterView.getLayoutParams();
            int bottomEdge = height - paddingBottom;
            int marginBottom = bottomEdge - marginLayoutParams3.bottomMargin;
            int rightEdge = width - paddingRight;
            int marginRight2 = rightEdge - marginLayoutParams3.rightMargin;
            int marginRight3 = marginRight2;
            int marginBottom2 = marginBottom;
            if (isVertical()) {
                marginBottom2 = (int) (marginBottom + this.mFooterLength);
            } else {
                marginRight3 = (int) (marginRight2 + this.mFooterLength);
            }
            int measuredWidth2 = marginRight3 - this.mLoadMoreFooterView.getMeasuredWidth();
            int measuredHeight2 = marginBottom2 - this.mLoadMoreFooterView.getMeasuredHeight();
            this.mLoadMoreFooterPosition = isVertical() ? measuredHeight2 : measuredWidth2;
            this.mLoadMoreFooterView.layout(measuredWidth2, measuredHeight2, marginRight3, marginBottom2);
        }
        TextHelper.appendAndLog(new StringBuilder("header length: ").append(mHeaderLength).append(", header max offset: ").append(mRefreshHeaderMaxOffset)
                .append(" --- footer length: ").append(mFooterLength).append(", footer max offset: "), mLoadMoreFooterMaxOffset, TAG);
    }

    /**
     * Any orientation other than VERTICAL is treated as horizontal, so each axis-dependent branch
     * has only two cases.
     */
    public final boolean isVertical() {
        return LinearLayout.VERTICAL == getOrientation();
    }

    /**
     * Every status change passes through here so it is logged with both the old and new names.
     */
    public void setStatus(int i) {
        AppLog.d(TAG, "setStatus from:" + RefreshStatus.getStatus(mStatus) + " to:" + RefreshStatus.getStatus(i));
        this.mStatus = i;
    }

    /**
     * The header counts as moved when refresh is enabled and either its position on the active
     * axis differs from the rest position or a programmatic animation is running. isRefreshEnabled
     * is checked first, which also guarantees the header view is not null before it is read.
     */
    public final boolean isHeaderMoved() {
        return isVertical() ? isRefreshEnabled() && (this.mRefreshHeaderView.getY() != this.mRefreshHeaderPosition
                || this.mAnimatingProgrammatically)
                : isRefreshEnabled() && (this.mRefreshHeaderView.getX() != this.mRefreshHeaderPosition
                || this.mAnimatingProgrammatically);
    }

    /**
     * Footer counterpart of isHeaderMoved, gated by isLoadMoreEnabled, which also guarantees the
     * footer view is not null.
     */
    public final boolean isFooterMoved() {
        return isVertical() ? isLoadMoreEnabled() && (this.mLoadMoreFooterView.getY() != this.mLoadMoreFooterPosition
                || this.mAnimatingProgrammatically)
                : isLoadMoreEnabled() && (this.mLoadMoreFooterView.getX() != this.mLoadMoreFooterPosition
                || this.mAnimatingProgrammatically);
    }

    /**
     * Forwards the new content translation to every registered listener in order, skipping null
     * entries; nothing happens before the first listener is added.
     */
    public final void notifyContentTranslation(float f) {
        if (this.mScrollListeners != null) {
            for (int i = 0; i < this.mScrollListeners.size(); i++) {
                if (this.mScrollListeners.get(i) != null) {
                    this.mScrollListeners.get(i).OnTransContent(f);
                }
            }
        }
    }

    /**
     * Positive distances require both leading-edge flags (left and top) and negative ones both
     * trailing-edge flags (right and bottom), whatever the orientation, so disabling one edge on
     * the other axis also blocks that direction.
     */
    public final void transContent(float f) {
        if ((this.mLeftOverScrollEnable && this.mTopOverScrollEnable) || !(f > 0.0f)) {
            if ((this.mRightOverScrollEnable && this.mBottomOverScrollEnable) || !(f < 0.0f)) {
                if (isVertical()) {
                    // Distances larger than the cap are dropped entirely, leaving the previous
                    // translation in place rather than clamping.
                    if (Math.abs(f) > Math.max(this.mTopOverScrollSize, this.mBottomOverScrollSize)) {
                        return;
                    }
                } else if (Math.abs(f) > Math.max(this.mRightOverScrollSize, this.mLeftOverScrollSize)) {
                    return;
                }
                // When refresh and load-more are both set up but the network is down, a
                // network-error toast is shown, gated by a 1000 ms time-limit check, so repeated
                // frames do not stack toasts.
                if (isHeadRefreshEnabled() && isBottomLoadMoreEnabled() && NetworkUtilities.isNetworkDisConnect()
                        && ThemeUtils.isViewTimeLimitClick(1000, "isNetworkDisConnect")) {
                    ToastUtils.showNetworkErrorToast();
                }
                AppLog.i(TAG, "transContent:" + f);
                // Keeps the previous value so computeScroll can later tell which side was last
                // displaced.
                this.mLastMoveDistance = this.mMoveDistance;
                this.mMoveDistance = f;
                // mMoveDistance is updated even if the content view is missing; only the
                // translation and listener notification need the view.
                if (this.mContentView != null) {
                    if (isVertical()) {
                        this.mContentView.setTranslationY(this.mMoveDistance);
                    } else {
                        this.mContentView.setTranslationX(this.mMoveDistance);
                    }
                    notifyContentTranslation(this.mMoveDistance);
                }
            }
        }
    }

    /**
     * Footer opacity follows the pull: 0 at rest, rising linearly to 1 at the footer max offset
     * and staying 1 beyond it. With max -150, a distance of -75 gives 0.5; positive distances
     * leave the alpha unchanged.
     */
    public final void updateFooterAlpha(float distance) {
        if (distance == 0.0f) {
            if (this.mLoadMoreFooterView.getAlpha() != 0.0f) {
                this.mLoadMoreFooterView.setAlpha(0.0f);
            }
            AppLog.i(TAG, "footer alpha: 0");
        } else if (distance < 0.0f) {
            if (distance < this.mLoadMoreFooterMaxOffset) {
                if (this.mLoadMoreFooterView.getAlpha() != 1.0f) {
                    this.mLoadMoreFooterView.setAlpha(1.0f);
                }
                return;
            }
            float alpha = distance / this.mLoadMoreFooterMaxOffset;
            if (alpha < 0.0f) {
                alpha = 0.0f;
            }
            float alpha2 = alpha > 1.0f ? 1.0f : alpha;
            this.mLoadMoreFooterView.setAlpha(alpha2);
            AppLog.d(TAG, "footer alpha: " + alpha2);
        }
    }

    /**
     * Header opacity follows the pull the same way on the positive side: with max 200, a distance
     * of 50 gives 0.25, and anything past 200 is fully opaque; negative distances leave the alpha
     * unchanged.
     */
    public final void updateHeaderAlpha(float distance) {
        if (distance == 0.0f) {
            if (this.mRefreshHeaderView.getAlpha() != 0.0f) {
                this.mRefreshHeaderView.setAlpha(0.0f);
            }
            AppLog.i(TAG, "header alpha: 0");
        } else if (distance > 0.0f) {
            if (distance > this.mRefreshHeaderMaxOffset) {
                if (this.mRefreshHeaderView.getAlpha() != 1.0f) {
                    this.mRefreshHeaderView.setAlpha(1.0f);
                }
                return;
            }
            float distance2 = distance / this.mRefreshHeaderMaxOffset;
            if (distance2 < 0.0f) {
                distance2 = 0.0f;
            }
            if (distance2 > 1.0f) {
                distance2 = 1.0f;
            }
            this.mRefreshHeaderView.setAlpha(distance2);
            AppLog.d(TAG, "header alpha: " + distance2);
        }
    }

    /**
     * Past the trigger point the offset is halved around the trigger, giving the same value at the
     * trigger so the motion has no jump. With header max 200, a pull of 300 becomes (300 + 200) /
     * 2 = 250; with footer max -150, -200 becomes -175. A distance of 0 is returned unchanged.
     */
    public final float dampDistance(float distance) {
        if (distance == 0.0f) {
            return distance;
        }
        return (distance + (distance > 0.0f ? this.mRefreshHeaderMaxOffset : this.mLoadMoreFooterMaxOffset)) / this.mDampDivisor;
    }

    /**
     * Moves the header for a finger-driven or programmatic pull; negative distances are ignored,
     * so pulling toward the footer never touches the header.
     */
    public final void transHeader(float distance) {
        if (isRefreshEnabled() && !(distance < 0.0f)) {
            if (isVertical()) {
                if (Math.abs(distance) > Math.max(this.mTopOverScrollSize, this.mBottomOverScrollSize)) {
                    return;
                }
            } else if (Math.abs(distance) > Math.max(this.mRightOverScrollSize, this.mLeftOverScrollSize)) {
                return;
            }
            updateHeaderAlpha(distance);
            float realDistance;
            // Below the trigger the header follows the distance one to one; from the trigger on it
            // is damped, and the second onMove argument tells the dispatcher which side of the
            // trigger the pull is on.
            if (distance < this.mRefreshHeaderMaxOffset) {
                realDistance = distance;
                this.mRefreshHandler.onMove((int) realDistance, false, this.mAnimatingProgrammatically, !this.mAnimatingProgrammatically);
            } else {
                realDistance = dampDistance(distance);
                this.mRefreshHandler.onMove((int) realDistance, true, this.mAnimatingProgrammatically, !this.mAnimatingProgrammatically);
            }
            if (isVertical()) {
                this.mRefreshHeaderView.setTranslationY(realDistance);
            } else {
                this.mRefreshHeaderView.setTranslationX(realDistance);
            }
        }
    }

    /**
     * Footer counterpart of transHeader; positive distances are ignored, and since the trigger is
     * negative, a value greater than it means the footer has not yet reached the trigger.
     */
    public final void transFooter(float f) {
        if (isLoadMoreEnabled() && !(f > 0.0f)) {
            if (isVertical()) {
                if (Math.abs(f) > Math.max(this.mTopOverScrollSize, this.mBottomOverScrollSize)) {
                    return;
                }
            } else if (Math.abs(f) > Math.max(this.mRightOverScrollSize, this.mLeftOverScrollSize)) {
                return;
            }
            updateFooterAlpha(f);
            if (f > this.mLoadMoreFooterMaxOffset) {
                if (isVertical()) {
                    this.mLoadMoreFooterView.setTranslationY(f);
                } else {
                    this.mLoadMoreFooterView.setTranslationX(f);
                }
                // Before the trigger the footer follows the distance unchanged and the dispatcher
                // gets onMove with the not-yet-triggered flag.
                if (this.mNeedContinueLoadWhileNoMoreData) {
                    this.mLoadMoreHandler.onMove((int) f, false, false, !this.mAnimatingProgrammatically);
                }
                return;
            }
            // At or past the trigger the footer position is damped, e.g. -200 with max -150
            // becomes -175, and onMove reports the triggered flag.
            float realDistance = dampDistance(f);
            if (isVertical()) {
                this.mLoadMoreFooterView.setTranslationY(realDistance);
            } else {
                this.mLoadMoreFooterView.setTranslationX(realDistance);
            }
            if (this.mNeedContinueLoadWhileNoMoreData) {
                this.mLoadMoreHandler.onMove((int) realDistance, true, false, !this.mAnimatingProgrammatically);
            }
        }
    }

    /**
     * Turns an unconsumed nested scroll delta into a new signed offset, advances the status and
     * moves header, footer and content. A zero delta changes nothing.
     */
    public final void processScroll(float scrollDistance) {
        if (scrollDistance == 0.0f) {
            return;
        }
        float moveDistance = this.mMoveDistance;
        // The cap used for damping belongs to the edge the delta heads toward: a positive delta
        // uses the bottom or right size, a negative one the top or left size.
        float overScrollSize = isVertical() ? scrollDistance > 0.0f ? mBottomOverScrollSize : mTopOverScrollSize
                : scrollDistance > 0.0f ? mRightOverScrollSize : mLeftOverScrollSize;
        // the further the content is already pulled, the stronger the damping
        if (overScrollSize != 0.0f) {
            // The divisor grows with how far the content is already pulled. With a 2000 px cap,
            // 500 px already pulled and default coefficients: ratio 0.25, factor 1.25^1.2 ≈ 1.31,
            // zoom 2.5 * 0.25 = 0.625, divisor ≈ 1.93, so a delta of -30 becomes -15 after the int
            // cast. At rest the ratio is 0 and the delta passes unchanged.
            float ratio = Math.abs(this.mMoveDistance) / overScrollSize;
            float factor = (float) Math.pow(1.0F + ratio, (double) this.mDampCoeffFactorPow);
            float zoom = this.mDampCoeffZoom * (float) Math.pow(ratio, (double) this.mDampCoeffPow);
            scrollDistance = (float) ((int) (scrollDistance / (this.mDampCoeffFix * factor + zoom)));
        }

        // With the default scroll factor -1, the -15 above becomes +15, giving a new distance of
        // 515 from 500.
        float distance = scrollDistance * this.mScrollFactor + moveDistance;
        AppLog.v("NestedScrollRefreshLoadMoreLayout", "onScroll distance: " + distance);
        // From the default status the sign of the new distance picks the side: positive starts the
        // refresh side at swiping (-1), negative starts the load-more side at swiping (1), each
        // after the matching onPrepare.
        if (RefreshStatus.isStatusDefault(this.mStatus)) {
            if (this.isRefreshEnabled() && distance > 0.0F) {
                AppLog.d("NestedScrollRefreshLoadMoreLayout", "distance > 0 onScroll mStatus:" + this.mStatus + ", case of isStatusDefault will call mRefreshCallback.onPrepare()");
                this.mRefreshHandler.onPrepare();
                this.setStatus(-1);
            } else if (this.isLoadMoreEnabled() && distance < 0.0F) {
                AppLog.d("NestedScrollRefreshLoadMoreLayout", "distance < 0 onScroll mStatus:" + this.mStatus + ", case of isStatusDefault will call mLoadMoreCallback.onPrepare()");
                if (this.mNeedContinueLoadWhileNoMoreData) {
                    this.mLoadMoreHandler.onPrepare();
                }

                this.setStatus(1);
            }
        }

        if (this.isRefreshEnabled() && RefreshStatus.isRefreshStatus(this.mStatus)) {
            // Once the status is release-to-refresh, this method does not move it back to swiping,
            // even if the distance falls below the trigger again; only onNestedPreScroll or a
            // reset does.
            if (!RefreshStatus.isReleaseToRefresh(this.mStatus)) {
                if (distance >= this.mRefreshHeaderMaxOffset) {
                    AppLog.d("NestedScrollRefreshLoadMoreLayout", "onScroll mStatus:" + this.mStatus + "--> STATUS.STATUS_RELEASE_TO_REFRESH");
                    this.setStatus(-2);
                } else {
                    AppLog.d("NestedScrollRefreshLoadMoreLayout", "onScroll mStatus:" + this.mStatus + "--> STATUS.STATUS_SWIPING_TO_REFRESH");
                    this.setStatus(-1);
                }
            }

            this.transHeader(distance);
        } else if (this.isLoadMoreEnabled() && RefreshStatus.isLoadMoreStatus(this.mStatus)) {
            // Load-more status is left alone while release-to-load or loading is in progress, so
            // further scrolling while loading only moves the footer.
            if (!RefreshStatus.isReleaseToLoadMore(this.mStatus) && !this.isLoadingMore()) {
                if (distance <= this.mLoadMoreFooterMaxOffset) {
                    AppLog.d("NestedScrollRefreshLoadMoreLayout", "onScroll mStatus:" + this.mStatus + "--> STATUS.STATUS_RELEASE_TO_LOAD_MORE");
                    this.setStatus(2);
                } else {
                    AppLog.d("NestedScrollRefreshLoadMoreLayout", "onScroll mStatus:" + this.mStatus + "--> STATUS.STATUS_SWIPING_TO_LOAD_MORE");
                    this.setStatus(1);
                }
            }
            this.transFooter(distance);
        }

        // The content is moved for every non-zero delta, including in statuses where neither
        // branch above ran.
        this.transContent(distance);
    }

    /**
     * Springs the layout to the header or footer trigger offset while refreshing or loading, so
     * the header or footer stays shown during the operation; in any other status no scroll is
     * started but the overscroll flag is still set.
     */
    public final void springBackToTrigger() {
        this.mOverScrolling = true;
        if (isVertical()) {
            if (RefreshStatus.isRefreshing(this.mStatus)) {
                this.mOverScroller.startScrollY((int) this.mMoveDistance, (int) this.mRefreshHeaderMaxOffset, 0);
            } else if (RefreshStatus.isLoadingMore(this.mStatus)) {
                this.mOverScroller.startScrollY((int) this.mMoveDistance, (int) this.mLoadMoreFooterMaxOffset, 0);
            }
        } else if (RefreshStatus.isRefreshing(this.mStatus)) {
            this.mOverScroller.startScrollX((int) this.mMoveDistance, (int) this.mRefreshHeaderMaxOffset);
        } else if (RefreshStatus.isLoadingMore(this.mStatus)) {
            this.mOverScroller.startScrollX((int) this.mMoveDistance, (int) this.mLoadMoreFooterMaxOffset);
        }

        this.postInvalidateOnAnimation();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While touch is disabled every event is reported as handled without reaching children or
        // super, so the whole subtree ignores touch.
        if (!mTouchEnable) {
            return true;
        }
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mTouchDown = true;
                mMoveCount = 0;
                mDirectionLocked = false;
                mOverScrollDirection = -1;
                mDownX = event.getRawX();
                mDownY = event.getRawY();

                // A new touch on content already at rest clears any leftover non-default status,
                // so the next pull begins from the default branch of processScroll.
                if (mMoveDistance == 0 && !RefreshStatus.isStatusDefault(mStatus)) {
                    setStatus(0);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the first move after a down runs this block: it stops any running fling or
                // spring and clears the spring flags, so the finger takes over the offset.
                if (mTouchDown) {
                    mTouchMoving = true;
                    mLoadMoreSpringBack = false;
                    mOverScrolling = false;
                    abortScroller();
                    mTouchDown = false;
                }
                float moveX = event.getRawX();
                float moveY = event.getRawY();
                float diffX = moveX - mDownX;
                float diffY = moveY - mDownY;
                // Until the direction locks, each move asks the parent and extra parents not to
                // intercept when the gesture runs along this layout's axis: for vertical, when
                // |dy| exceeds |dx|; for horizontal, when |dx| is at least |dy|.
                if (!mDirectionLocked && mDisallowIntercept) {
                    ViewParent viewParent = getParent();
                    boolean disallow;
                    if (isVertical()) {
                        disallow = Math.abs(diffX) < Math.abs(diffY);
                    } else {
                        disallow = Math.abs(diffX) >= Math.abs(diffY);
                    }
                    viewParent.requestDisallowInterceptTouchEvent(disallow);
                    requestDisallowParents(disallow);
                }
                // The check runs before the count is compared, so the first three moves are
                // evaluated and the lock is set after the third.
                mMoveCount++;
                if (mMoveCount > 2) {
                    mDirectionLocked = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchMoving = false;
                // On up or cancel, interception is allowed again before the release callbacks run.
                if (mDisallowIntercept) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    requestDisallowParents(false);
                }
                // Header and footer each get onRelease only if they are off their rest position or
                // animating; both can fire for the same gesture.
                if (isHeaderMoved() && mNeedContinueLoadWhileNoMoreData) {
                    mRefreshHandler.onRelease();
                }

                if (isFooterMoved() && mNeedContinueLoadWhileNoMoreData) {
                    mLoadMoreHandler.onRelease();
                }
                break;
        }
        // Always hands the event to LinearLayout so children still receive the full sequence.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Repeats a disallow-intercept request for each extra ancestor in mNestedParents, skipping
     * nulls.
     */
    public final void requestDisallowParents(boolean disallow) {
        for (ViewParent nestedViewParent : mNestedParents) {
            if (nestedViewParent != null) {
                nestedViewParent.requestDisallowInterceptTouchEvent(disallow);
            }
        }
    }


    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Accepts a nested scroll only on the axis of this layout: the vertical axis bit (2) when
        // vertical, the horizontal bit (1) when horizontal.
        return isVertical() ? (nestedScrollAxes & 2) != 0 :  (nestedScrollAxes & 1) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        this.mParentHelper.onNestedScrollAccepted(child, target, axes);
        // Starts its own nested scroll toward ancestors with only the vertical axis bit from the
        // accepted axes.
        this.mChildHelper.startNestedScroll(axes & 2);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        AppLog.v(TAG, "startFlingIfNeed, velocityX = " + velocityX + ", velocityY = " + velocityY
                + ", moveDistance = " + mMoveDistance);
        // Runs its own fling when the content is displaced, or when the fling heads toward an edge
        // whose overscroll is enabled: negative vertical velocity requires the top edge, positive
        // requires the bottom edge, and likewise left and right for horizontal.
        if (mMoveDistance != 0
                || (isVertical() ? (mTopOverScrollEnable || (velocityY >= 0))
                && (mBottomOverScrollEnable || (velocityY <= 0)) :
                (mRightOverScrollEnable || (velocityX >= 0))
                        && (mLeftOverScrollEnable || (velocityX <= 0)))) {
            // A fling arriving during a spring or overscroll is consumed so it cannot fight the
            // running animation.
            if (mOverScrolling) {
                AppLog.i(TAG, "startFlingIfNeed PreFling forbidden, Is over scrolling!");
                return true;
            }
            if (isVertical()) {
                // A fling that would push further into an already displaced side, e.g. a positive
                // velocity while the header is pulled, is consumed without starting anything.
                if ((velocityY > 0 && mMoveDistance > 0) || (velocityY < 0 && mMoveDistance < 0)) {
                    AppLog.i(TAG, "startFlingIfNeed PreFling forbidden!");
                    return true;
                }
            } else {
                if ((velocityX > 0 && mMoveDistance > 0) || (velocityX < 0 && mMoveDistance < 0)) {
                    AppLog.i(TAG, "startFlingIfNeed PreFling forbidden!");
                    return true;
                }
            }
            // The scroller fling starts from 0 with unbounded limits and the trackers are zeroed;
            // computeScroll uses its per-frame deltas to spot when the content hits an edge and
            // then starts an overscroll. The content still receives the fling, since the result
            // below comes only from the ancestors.
            if (isVertical()) {
                mLastVerticalScroll = 0;
                mOverScroller.fling(0, 0, (int) velocityY, 0, 0,
                        Integer.MIN_VALUE, Integer.MAX_VALUE);
            } else {
                mLastHorizontalScroll = 0;
                mOverScroller.fling(0, (int) velocityX, 0, Integer.MIN_VALUE, Integer.MAX_VALUE,
                        0, 0);
            }
            invalidate();
        }
        return mChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return this.mChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        AppLog.v(TAG, "onNestedScroll, Consumed = " + dxConsumed + ", " + dyConsumed
                + ", Unconsumed = " + dxUnconsumed + ", " + dyUnconsumed + ", moveDistance: " + mMoveDistance);
        // Offers the full scroll to ancestors first; mParentOffsetInWindow then holds how far they
        // moved this view.
        boolean scrolled = mChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed,
                dyUnconsumed, mParentOffsetInWindow);
        AppLog.v(TAG, "onNestedScroll scrolled: " + scrolled
                + ", mParentOffsetInWindow: " + mParentOffsetInWindow[0] + ", " + mParentOffsetInWindow[1]);
        // If no ancestor took the scroll, the direct parent is asked not to intercept so this
        // layout keeps the rest of the gesture.
        if (!scrolled) {
            ViewParent viewParent = getParent();
            if (viewParent != null) {
                viewParent.requestDisallowInterceptTouchEvent(true);
            }
        }
        // The unconsumed delta on this layout's axis, plus any window offset from the ancestor
        // dispatch, becomes the overscroll input.
        if (isVertical()) {
            processScroll(dyUnconsumed + mParentOffsetInWindow[1]);
        } else {
            processScroll(dxUnconsumed + mParentOffsetInWindow[0]);
        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        AppLog.v(TAG, "onNestedPreScroll: " + dx + ", " + dy + ", moveDistance: " + mMoveDistance);
        if (isVertical()) {
            // Finger moving up (dy > 0) while the header is pulled down: the pull is reduced
            // before the content scrolls.
            if (dy > 0 && this.mMoveDistance > 0.0F) {
                // When dy is larger than the pull, only the pull is consumed, everything resets to
                // rest and the rest of dy is offered to ancestors. With a 40 px pull and dy 100,
                // 40 is consumed and 60 forwarded.
                if ((float) dy > this.mMoveDistance) {
                    consumed[1] = (int) (consumed[1] + this.mMoveDistance);
                    if (this.isRefreshEnabled()) {
                        this.transHeader(0.0F);
                        this.setStatus(0);
                        this.mRefreshHandler.onReset();
                    }
                    this.transContent(0.0F);
                    if (this.mChildHelper.dispatchNestedPreScroll(dx, (int) ((float) dy - this.mMoveDistance), this.mParentScrollConsumed, this.mParentOffsetInWindow)) {
                        consumed[0] = consumed[0] + this.mParentScrollConsumed[0];
                        consumed[1] = consumed[1] + this.mParentScrollConsumed[1];
                    }
                    return;
                }
                // Otherwise all of dy is consumed and the new offset sets the status. With a 250
                // px pull, dy 30 and max 200, the result 220 is past the trigger, giving
                // release-to-refresh (-2); 150 would give swiping (-1).
                consumed[1] = consumed[1] + dy;
                float distanceWillMove;
                if (this.isRefreshEnabled()) {
                    distanceWillMove = (float) (-dy);
                    this.transHeader(distanceWillMove + this.mMoveDistance);
                    distanceWillMove += this.mMoveDistance;
                    if (distanceWillMove > this.mRefreshHeaderMaxOffset) {
                        this.setStatus(-2);
                    } else if (distanceWillMove > 0.0F) {
                        this.setStatus(-1);
                    } else {
                        this.setStatus(0);
                        this.mRefreshHandler.onReset();
                    }
                }

                // The content moves by the same new offset even when refresh is off, and only dx
                // is offered to ancestors since dy was fully used.
                distanceWillMove = (float) (-dy) + this.mMoveDistance;
                this.transContent(distanceWillMove);
                if (this.mChildHelper.dispatchNestedPreScroll(dx, 0, this.mParentScrollConsumed, this.mParentOffsetInWindow)) {
                    consumed[0] += this.mParentScrollConsumed[0];
                }
                return;
            }
            // Finger moving down (dy < 0) while the footer is pulled up: the mirror of the header
            // case, with the negative footer trigger.
            if (dy < 0 && this.mMoveDistance < 0.0F) {
                if ((float) dy < this.mMoveDistance) {
                    consumed[1] = (int) (consumed[1] + this.mMoveDistance);
                    if (this.isLoadMoreEnabled()) {
                        this.transFooter(0.0F);
                        this.setStatus(0);
                        if (this.mNeedContinueLoadWhileNoMoreData) {
                            this.mLoadMoreHandler.onReset();
                        }
                    }
                    this.transContent(0.0F);
                    if (this.mChildHelper.dispatchNestedPreScroll(dx, (int) ((float) dy - this.mMoveDistance), this.mParentScrollConsumed, this.mParentOffsetInWindow)) {
                        consumed[0] = consumed[0] + this.mParentScrollConsumed[0];
                        consumed[1] = consumed[1] + this.mParentScrollConsumed[1];
                    }
                    return;
                }
                // All of dy is consumed and the status follows the new offset. With a -100 pull,
                // dy -30 and max -150, the result -70 has not passed the trigger, so the status
                // becomes swiping to load more (1).
                consumed[1] = consumed[1] + dy;
                float distanceWillMove;
                if (this.isLoadMoreEnabled()) {
                    distanceWillMove = (float) (-dy);
                    this.transFooter(distanceWillMove + this.mMoveDistance);
                    distanceWillMove += this.mMoveDistance;
                    if (distanceWillMove < this.mLoadMoreFooterMaxOffset) {
                        this.setStatus(2);
                    } else if (distanceWillMove < 0.0F) {
                        this.setStatus(1);
                    } else {
                        this.setStatus(0);
                        if (this.mNeedContinueLoadWhileNoMoreData) {
                            this.mLoadMoreHandler.onReset();
                        }
                    }
                }

                distanceWillMove = (float) (-dy) + this.mMoveDistance;
                this.transContent(distanceWillMove);
                if (this.mChildHelper.dispatchNestedPreScroll(dx, 0, this.mParentScrollConsumed, this.mParentOffsetInWindow)) {
                    consumed[0] += this.mParentScrollConsumed[0];
                }
                return;
            }
            // With the content at rest, an upward scroll while the finger is down is first offered
            // to ancestors when forwarding is enabled, letting an outer scroller collapse before
            // the content scrolls.
            if (this.mChildNestedScrollingEnabled && this.mTouchMoving && dy > 0 && this.mChildHelper.dispatchNestedPreScroll(dx, dy, this.mParentScrollConsumed, this.mParentOffsetInWindow)) {
                consumed[0] = consumed[0] + this.mParentScrollConsumed[0];
                consumed[1] = consumed[1] + this.mParentScrollConsumed[1];
            }
        } else {
            // Horizontal layout: the same four cases as above on the x axis, with dx in place of
            // dy and left and right as the header and footer sides.
            if (dx > 0 && mMoveDistance > 0.0f) {
                if ((float) dx > mMoveDistance) {
                    consumed[0] = (int) (consumed[0] + mMoveDistance);
                    if (isRefreshEnabled()) {
                        transHeader(0.0f);
                        setStatus(0);
                        mRefreshHandler.onReset();
                    }

                    transContent(0.0f);
                    if (mChildHelper.dispatchNestedPreScroll((int) ((float) dx - mMoveDistance), dy, mParentScrollConsumed, mParentOffsetInWindow)) {
                        consumed[0] += mParentScrollConsumed[0];
                        consumed[1] += mParentScrollConsumed[1];
                    }
                    return;
                }
                consumed[0] += dx;
                float realDistance;
                if (isRefreshEnabled()) {
                    realDistance = (float) (-dx);
                    transHeader(realDistance + mMoveDistance);
                    realDistance += mMoveDistance;
                    if (realDistance > mRefreshHeaderMaxOffset) {
                        setStatus(-2);
                    } else if (realDistance > 0.0f) {
                        setStatus(-1);
                    } else {
                        setStatus(0);
                        mRefreshHandler.onReset();
                    }
                }

                realDistance = (float) (-dx) + mMoveDistance;
                transContent(realDistance);
                if (mChildHelper.dispatchNestedPreScroll(0, dy, mParentScrollConsumed, mParentOffsetInWindow)) {
                    consumed[1] += mParentScrollConsumed[1];
                }
                return;
            }
            if (dx < 0 && mMoveDistance < 0.0f) {
                if ((float) dx < mMoveDistance) {
                    consumed[0] = (int) (consumed[0] + mMoveDistance);
                    if (isLoadMoreEnabled()) {
                        transFooter(0.0f);
                        setStatus(0);
                        if (mNeedContinueLoadWhileNoMoreData) {
                            mLoadMoreHandler.onReset();
                        }
                    }

                    transContent(0.0f);
                    if (mChildHelper.dispatchNestedPreScroll((int) ((float) dx - mMoveDistance), dy, consumed, null)) {
                        consumed[0] += mParentScrollConsumed[0];
                        consumed[1] += mParentScrollConsumed[1];
                    }
                    return;
                }
                consumed[0] += dx;
                float realDistance;
                if (isLoadMoreEnabled()) {
                    realDistance = (float) (-dx);
                    transFooter(realDistance + mMoveDistance);
                    realDistance += mMoveDistance;
                    if (realDistance < mLoadMoreFooterMaxOffset) {
                        setStatus(2);
                    } else if (realDistance < 0.0f) {
                        setStatus(1);
                    } else {
                        setStatus(0);
                        if (mNeedContinueLoadWhileNoMoreData) {
                            mLoadMoreHandler.onReset();
                        }
                    }
                }

                realDistance = (float) (-dx) + mMoveDistance;
                transContent(realDistance);
                if (mChildHelper.dispatchNestedPreScroll(0, dy, consumed, null)) {
                    consumed[1] += mParentScrollConsumed[1];
                }
                return;
            }
            if (this.mChildNestedScrollingEnabled && this.mTouchMoving && dx > 0 && this.mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, null)) {
                consumed[0] = consumed[0] + this.mParentScrollConsumed[0];
                consumed[1] = consumed[1] + this.mParentScrollConsumed[1];
            }
        }
    }

    /**
     * Runs when the nested gesture ends and decides where the displaced layout settles: trigger
     * offset, rest, or where it is.
     */
    @Override
    public void onStopNestedScroll(View target) {
        AppLog.v(TAG, "onStopNestedScroll mMoveDistance: " + mMoveDistance
                + ", mStatus: " + RefreshStatus.getStatus(mStatus));
        mParentHelper.onStopNestedScroll(target);

        // Off the main thread it only ends the ancestor nested scroll and, if an animation was
        // flagged, clears the flag and resets the status, without touching views or the scroller.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            if (AppLog.DEBUG) {
                Log.w("SybeNix-" + TAG, "onStopNestedScroll called on non-main thread, skipping operation");
            }
            this.mChildHelper.stopNestedScroll();
            if (this.mOverScrolling) {
                this.mOverScrolling = false;
                this.setStatus(0);
            }
            return;
        }

        // Nothing happens at rest; otherwise the overscroll flag is set before the scroller starts
        // so computeScroll applies its positions.
        if (this.mMoveDistance != 0.0F) {
            this.mOverScrolling = true;
            if (this.isVertical()) {
                // Released past the header trigger: spring to the header max offset, set status -3
                // and start the refresh.
                if (this.isRefreshEnabled() && RefreshStatus.isReleaseToRefresh(this.mStatus)) {
                    this.mOverScroller.startScrollY((int) this.mMoveDistance, (int) this.mRefreshHeaderMaxOffset, 0);
                    this.setStatus(-3);
                    this.mRefreshHandler.onRefresh();
                } else if (this.isLoadMoreEnabled() && this.mNoMoreData) {
                    AppLog.d(TAG, "onStopNestedScroll(): noMoreData");
                    this.mOverScroller.startScrollY((int) this.mMoveDistance, 0, 0);
                } else if (this.isLoadMoreEnabled() && RefreshStatus.isReleaseToLoadMore(this.mStatus)) {
                    AppLog.d(TAG, "onStopNestedScroll(): mNeedContinueLoadWhileNoMoreData: " + this.mNeedContinueLoadWhileNoMoreData);
                    this.mOverScroller.startScrollY((int) this.mMoveDistance, (int) this.mLoadMoreFooterMaxOffset, 0);
                    this.setStatus(3);
                    if (this.mNeedContinueLoadWhileNoMoreData) {
                        this.mLoadMoreHandler.onLoadMore();
                    }
                } else if (this.isLoadMoreEnabled() && this.isLoadingMore()) {
                    if (this.mMoveDistance < this.mLoadMoreFooterMaxOffset) {
                        AppLog.d(TAG, "onStopNestedScroll(): spring back !");
                        this.mOverScroller.startScrollY((int) this.mMoveDistance, (int) this.mLoadMoreFooterMaxOffset, 0);
                    } else {
                        AppLog.d(TAG, "onStopNestedScroll(): not spring back !");
                        ReboundOverScroller2 overScroller = this.mOverScroller;
                        overScroller.scrollerY.finished = true;
                        overScroller.scrollerX.finished = true;
                        synchronized (overScroller.lock) {
                        }
                    }
                } else if (!RefreshStatus.isRefreshing(this.mStatus) && !RefreshStatus.isLoadingMore(this.mStatus)) {
                    AppLog.d(TAG, "onStopNestedScroll(): else spring back !");
                    this.mOverScroller.startScrollY((int) this.mMoveDistance, 0, 0);
                } else {
                    AppLog.d(TAG, "onStopNestedScroll(): mTouchCancelRefreshingOrLoading: false");
                }
            } else if (this.isRefreshEnabled() && RefreshStatus.isReleaseToRefresh(this.mStatus)) {
                this.mOverScroller.startScrollX((int) this.mMoveDistance, (int) this.mRefreshHeaderMaxOffset);
                this.setStatus(-3);
                this.mRefreshHandler.onRefresh();
            } else if (this.isLoadMoreEnabled() && this.mNoMoreData) {
                AppLog.d(TAG, "onStopNestedScroll(): noMoreData");
                this.mOverScroller.startScrollX((int) this.mMoveDistance, 0);
            } else if (this.isLoadMoreEnabled() && RefreshStatus.isReleaseToLoadMore(this.mStatus)) {
                this.mOverScroller.startScrollX((int) this.mMoveDistance, (int) this.mLoadMoreFooterMaxOffset);
                this.setStatus(3);
                if (this.mNeedContinueLoadWhileNoMoreData) {
                    this.mLoadMoreHandler.onLoadMore();
                }
            } else {
                this.isLoadMoreEnabled();
                if (!RefreshStatus.isRefreshing(this.mStatus) && !RefreshStatus.isLoadingMore(this.mStatus)) {
                    this.mOverScroller.startScrollX((int) this.mMoveDistance, 0);
                }
            }

            this.postInvalidateOnAnimation();
        }

        // The ancestor nested scroll is ended on every main-thread path.
        this.mChildHelper.stopNestedScroll();
    }

    /**
     * Called on each draw while the scroller runs; it turns scroller positions into translations
     * and, when the scroller ends, fires rebound callbacks and clears the animation flags.
     */
    @Override
    public void computeScroll() {
        ReboundOverScroller2 overScroller = this.mOverScroller;
        if (overScroller != null && !overScroller.isFinished() && this.mOverScroller.computeScrollOffset()) {
            if (this.isVertical()) {
                int current = this.mOverScroller.scrollerY.currentPos;
                // The per-frame delta from the last position shows which way a fling is moving.
                int offset = current - this.mLastVerticalScroll;
                this.mLastVerticalScroll = current;
                // During a plain fling, the first frame moving up while the content is not pulled
                // toward the footer and cannot scroll further up starts a top overscroll (0);
                // moving down at the bottom edge starts a bottom overscroll (1).
                if (!this.mOverScrolling && offset < 0 && this.mMoveDistance >= 0.0F && !this.mContentView.canScrollVertically(-1)) {
                    this.startOverScroll(offset, 0);
                } else if (!this.mOverScrolling && offset > 0 && this.mMoveDistance <= 0.0F && !this.mContentView.canScrollVertically(1)) {
                    this.startOverScroll(offset, 1);
                } else if (this.mLoadMoreSpringBack) {
                    if (this.isFooterMoved()) {
                        this.transFooter((float) current);
                    }
                } else if (this.mOverScrolling) {
                    if (this.isHeaderMoved()) {
                        this.transHeader((float) current);
                    } else if (this.isFooterMoved()) {
                        this.transFooter((float) current);
                    }

                    this.transContentByFling((float) current);
                }
            } else {
                int current = this.mOverScroller.scrollerX.currentPos;
                int offset = current - this.mLastHorizontalScroll;
                this.mLastHorizontalScroll = current;
                if (!this.mOverScrolling && offset < 0 && this.mMoveDistance >= 0.0F && !this.mContentView.canScrollHorizontally(-1)) {
                    this.startOverScroll(offset, 2);
                } else if (!this.mOverScrolling && offset > 0 && this.mMoveDistance <= 0.0F && !this.mContentView.canScrollHorizontally(1)) {
                    this.startOverScroll(offset, 3);
                } else if (this.mLoadMoreSpringBack) {
                    if (this.isFooterMoved()) {
                        this.transFooter((float) current);
                    }
                } else if (this.mOverScrolling) {
                    if (this.isHeaderMoved()) {
                        this.transHeader((float) current);
                    } else if (this.isFooterMoved()) {
                        this.transFooter((float) current);
                    }

                    this.transContentByFling((float) current);
                }
            }

            // Asks for another frame so this method keeps running until the scroller finishes.
            this.invalidate();
        } else {
            AppLog.v(TAG, "computeScroll finish! " + this.mLastMoveDistance);
            // Rebound callbacks fire only after an animation: the header's when it is back at rest
            // and the last offset was positive, the footer's when it is back at rest and the last
            // offset was negative.
            if (this.mOverScrolling || this.mLoadMoreSpringBack) {
                boolean atRest;
                if (this.isVertical()) {
                    atRest = this.isRefreshEnabled() && this.mRefreshHeaderView.getY() == this.mRefreshHeaderPosition;
                } else {
                    atRest = this.isRefreshEnabled() && this.mRefreshHeaderView.getX() == this.mRefreshHeaderPosition;
                }

                if (atRest && this.mLastMoveDistance > 0.0F) {
                    this.mRefreshHandler.onReboundAnimationEnd();
                }

                if (this.isVertical()) {
                    atRest = this.isLoadMoreEnabled() && this.mLoadMoreFooterView.getY() == this.mLoadMoreFooterPosition;
                } else {
                    atRest = this.isLoadMoreEnabled() && this.mLoadMoreFooterView.getX() == this.mLoadMoreFooterPosition;
                }

                if (atRest && this.mNeedContinueLoadWhileNoMoreData && this.mLastMoveDistance < 0.0F) {
                    this.mLoadMoreHandler.onReboundAnimationEnd();
                }
            }

            this.mAnimatingProgrammatically = false;
            this.mOverScrolling = false;
            this.mLoadMoreSpringBack = false;
            // A load-more switch-off deferred through mLoadMoreDisabledOnFinish takes effect only
            // here, after the animation has ended.
            if (this.mLoadMoreDisabledOnFinish) {
                this.setLoadMoreEnabled(false);
            }
        }

    }

    /**
     * Applies a scroller position during a fling overscroll using the edge saved in
     * mOverScrollDirection: 0 or 2 drive the header, 1 or 3 the footer, and -1 skips both and
     * moves only the content.
     */
    public final void transContentByFling(float currentDistance) {
        if (this.mOverScrollDirection != 0 && this.mOverScrollDirection != 2) {
            if ((this.mOverScrollDirection == 1 || this.mOverScrollDirection == 3) && this.isLoadMoreEnabled()
                    && !(currentDistance > 0.0F)
                    && (this.isVertical()
                    ? !(Math.abs(currentDistance) > Math.max(this.mTopOverScrollSize, this.mBottomOverScrollSize))
                    : !(Math.abs(currentDistance) > Math.max(this.mRightOverScrollSize, this.mLeftOverScrollSize)))) {
                this.updateFooterAlpha(currentDistance);
                // Before the footer trigger the footer follows the position unchanged and reports
                // onMove with the not-yet-triggered flag.
                if (currentDistance > this.mLoadMoreFooterMaxOffset) {
                    if (this.isVertical()) {
                        this.mLoadMoreFooterView.setTranslationY(currentDistance);
                    } else {
                        this.mLoadMoreFooterView.setTranslationX(currentDistance);
                    }

                    if (this.mNeedContinueLoadWhileNoMoreData) {
                        AppLog.d("NestedScrollRefreshLoadMoreLayout", "transFooterByFling(): onMove distance = " + currentDistance);
                        this.mLoadMoreHandler.onMove((int) currentDistance, false, true, !this.mAnimatingProgrammatically);
                    }
                } else if (RefreshStatus.isStatusDefault(this.mStatus)) {
                    float realDistance = this.dampDistance(currentDistance);
                    if (this.isVertical()) {
                        this.mLoadMoreFooterView.setTranslationY(realDistance);
                    } else {
                        this.mLoadMoreFooterView.setTranslationX(realDistance);
                    }

                    this.setStatus(3);
                    if (this.mNeedContinueLoadWhileNoMoreData) {
                        AppLog.d("NestedScrollRefreshLoadMoreLayout", "transFooterByFling(): onLoadMore: " + this.mNoMoreData);
                        int footerDistance = (int) realDistance;
                        this.mLoadMoreHandler.onMove(footerDistance, true, true, !this.mAnimatingProgrammatically);
                        if (this.mNoMoreData) {
                            this.mOverScroller.startScrollY(footerDistance, 0, 0);
                        } else {
                            this.mLoadMoreHandler.onLoadMore();
                        }
                    }
                }
            }
        } else if (this.isRefreshEnabled() && !(currentDistance < 0.0F)
                && (this.isVertical()
                ? !(Math.abs(currentDistance) > Math.max(this.mTopOverScrollSize, this.mBottomOverScrollSize))
                : !(Math.abs(currentDistance) > Math.max(this.mRightOverScrollSize, this.mLeftOverScrollSize)))) {
            this.updateHeaderAlpha(currentDistance);
            float realDistance;
            if (currentDistance < this.mRefreshHeaderMaxOffset) {
                this.mRefreshHandler.onMove((int) currentDistance, false, true, !this.mAnimatingProgrammatically);
                realDistance = currentDistance;
            } else {
                realDistance = this.dampDistance(currentDistance);
                this.mRefreshHandler.onMove((int) realDistance, true, true, !this.mAnimatingProgrammatically);
            }

            if (this.isVertical()) {
                this.mRefreshHeaderView.setTranslationY(realDistance);
            } else {
                this.mRefreshHeaderView.setTranslationX(realDistance);
            }
        }

        // The content follows the raw scroller position, so only the header or footer is damped.
        this.transContent(currentDistance);
    }

    /**
     * Switches a running fling into an edge spring: the scroller's current velocity, scaled by
     * mVelocityMultiplier and negated, starts a spring from 0. A velocity of 3000 with multiplier
     * 1.0 starts the spring at -3000.
     */
    public final void startOverScroll(int offset, int direction) {
        this.mOverScrolling = true;
        this.mOverScrollDirection = direction;
        float offsetValue = (float) offset;
        if (this.isVertical()) {
            int velocity = (int) (this.mOverScroller.scrollerY.velocity * this.mVelocityMultiplier);
            AppLog.d("NestedScrollRefreshLoadMoreLayout", "overScroll offset= " + offsetValue + " velocity= " + velocity + ", orientation= " + direction);
            // The top edge always prepares the header and springs with 0 as the end, so the header
            // bounces out and back without triggering a refresh.
            if (direction == 0) {
                this.mRefreshHandler.onPrepare();
                this.mOverScroller.startSpringY(0, 0, -velocity);
            } else if (direction == 1) {
                // The bottom edge springs toward the footer trigger when load-more is enabled, and
                // to 0 otherwise.
                if (this.isLoadMoreEnabled()) {
                    if (this.mNeedContinueLoadWhileNoMoreData) {
                        this.mLoadMoreHandler.onPrepare();
                    }

                    this.mOverScroller.startSpringY(0, (int) this.mLoadMoreFooterMaxOffset, -velocity);
                } else {
                    this.mOverScroller.startSpringY(0, 0, -velocity);
                }
            }
        } else {
            int velocity = (int) (this.mOverScroller.scrollerX.velocity * this.mVelocityMultiplier);
            AppLog.d("NestedScrollRefreshLoadMoreLayout", "overScroll offset= " + offsetValue + " velocity= " + velocity + ", orientation= " + direction);
            // Horizontal layout: left (2) and right (3) match top and bottom above.
            if (direction == 2) {
                this.mRefreshHandler.onPrepare();
                this.mOverScroller.startSpringX(0, 0, -velocity);
            } else if (direction == 3) {
                if (this.isLoadMoreEnabled()) {
                    if (this.mNeedContinueLoadWhileNoMoreData) {
                        this.mLoadMoreHandler.onPrepare();
                    }

                    this.mOverScroller.startSpringX(0, (int) this.mLoadMoreFooterMaxOffset, -velocity);
                } else {
                    this.mOverScroller.startSpringX(0, 0, -velocity);
                }
            }
        }

        this.postInvalidateOnAnimation();
    }


    /**
     * Starts or ends a refresh from code. With toRefresh, it runs when animate is set or the
     * status is default: it prepares the header, stops the scroller, marks a programmatic
     * animation, sets status -3, calls onRefresh and springs to the header trigger.
     */
    public void requestRefreshing(boolean toRefresh, boolean animate, boolean refreshSuccess) {
        if (!this.isRefreshEnabled()) {
            AppLog.i("NestedScrollRefreshLoadMoreLayout", "refresh失败，可能是开关未开启或刷新头布局为空");
        } else {
            TextHelper.appendAndLog(new StringBuilder("requestRefreshing:").append(toRefresh).append(", mStatus:")
                    .append(RefreshStatus.getStatus(this.mStatus)).append(", mRefreshHeaderMaxOffset: "),
                    this.mRefreshHeaderMaxOffset, "NestedScrollRefreshLoadMoreLayout");
            if (toRefresh) {
                if (animate || RefreshStatus.isStatusDefault(this.mStatus)) {
                    this.mRefreshHandler.onPrepare();
                    this.abortScroller();
                    this.mAnimatingProgrammatically = true;
                    this.setStatus(-3);
                    this.mRefreshHandler.onRefresh();
                    this.springBackToTrigger();
                }
            } else if (animate || RefreshStatus.isRefreshStatus(this.mStatus)) {
                this.abortScroller();
                this.mRefreshHandler.onComplete(refreshSuccess);
                this.postDelayed(new SpringResetTask(1, this), this.mCancelRefreshLoadMoreDuration);
            }

        }
    }


    /**
     * Starts or ends a load from code. Starting mirrors requestRefreshing: prepare, stop the
     * scroller, mark programmatic, status 3, onLoadMore, spring to the footer trigger.
     */
    public void requestLoadingMore(boolean loadingMore, int completeAnimationStyle, boolean animate, boolean success) {
        if (!this.isLoadMoreEnabled()) {
            AppLog.i("NestedScrollRefreshLoadMoreLayout", "load more失败，可能是开关未开启或加载更多布局为空");
        } else {
            AppLog.d("NestedScrollRefreshLoadMoreLayout", "requestLoadingMore:" + loadingMore + ", mStatus:" + RefreshStatus.getStatus(this.mStatus) + ", mLoadMoreFooterMaxOffset" + this.mLoadMoreFooterMaxOffset);
            ThemeLog.debug(TAG, "requestLoadingMore:loadingMore=" + loadingMore + ",completeStyle=" + completeAnimationStyle + ",isForceAnim=" + animate + " ,success : " + success);
            if (loadingMore) {
                if (this.mNeedContinueLoadWhileNoMoreData) {
                    if (animate || RefreshStatus.isStatusDefault(this.mStatus)) {
                        this.mLoadMoreHandler.onPrepare();
                        this.abortScroller();
                        this.mAnimatingProgrammatically = true;
                        this.setStatus(3);
                        this.mLoadMoreHandler.onLoadMore();
                        this.springBackToTrigger();
                    }
                } else {
                    AppLog.i("NestedScrollRefreshLoadMoreLayout", "mNeedContinueLoadWhileNoMoreData为false，将不会加载更多数据！");
                }
            } else {
                // Ending a load picks its follow-up by completeAnimationStyle: 0, 2 and 3 report
                // the result and post different runnables after the cancel duration, 1 finishes at
                // once, and 4 stops the scroller before posting a SpringResetTask. Any other value
                // does nothing.
                if (completeAnimationStyle == 0) {
                    if (animate || RefreshStatus.isLoadMoreStatus(this.mStatus)) {
                        this.mLoadMoreHandler.onComplete(success);
                        this.postDelayed(new AnimationStarter(this), this.mCancelRefreshLoadMoreDuration);
                    }
                } else if (completeAnimationStyle == 1) {
                    // Style 1 with success marks no more data, so later footer pulls spring back
                    // instead of loading; the status returns to default right away with no posted
                    // runnable.
                    if (animate || RefreshStatus.isLoadMoreStatus(this.mStatus)) {
                        if (success) {
                            this.mNoMoreData = true;
                            this.mLoadMoreHandler.onLoadMoreComplete();
                        } else {
                            this.mLoadMoreHandler.onComplete(false);
                        }

                        this.setStatus(0);
                    }
                } else if (completeAnimationStyle == 2) {
                    if (animate || RefreshStatus.isLoadMoreStatus(this.mStatus)) {
                        this.mLoadMoreHandler.onComplete(success);
                        this.postDelayed(new FooterResetTask(this), this.mCancelRefreshLoadMoreDuration);
                    }
                } else if (completeAnimationStyle == 3) {
                    if (animate || RefreshStatus.isLoadMoreStatus(this.mStatus)) {
                        this.mLoadMoreHandler.onComplete(success);
                        this.postDelayed(new SpringResetAction(this), this.mCancelRefreshLoadMoreDuration);
                    }
                } else if (completeAnimationStyle == 4) {
                    // Style 4 ignores animate and runs only while the status is on the load-more
                    // side.
                    if (RefreshStatus.isLoadMoreStatus(this.mStatus)) {
                        this.abortScroller();
                        this.mLoadMoreHandler.onComplete(success);
                        this.postDelayed(new SpringResetTask(0, this), this.mCancelRefreshLoadMoreDuration);
                    }
                }
            }

        }
    }

    public void setDisallowIntercept(boolean disallowIntercept) {
        this.mDisallowIntercept = disallowIntercept;
    }

    public void setTouchEnable(boolean touchEnable) {
        this.mTouchEnable = touchEnable;
    }

    public String getStatus() {
        return RefreshStatus.getStatus(this.mStatus);
    }

    /**
     * Returns the same name as getStatus.
     */
    public String getCurrentStatus() {
        return RefreshStatus.getStatus(this.mStatus);
    }

    public float getRefreshHeaderMaxOffset() {
        return this.mRefreshHeaderMaxOffset;
    }

    public float getLoadMoreFooterMaxOffset() {
        return this.mLoadMoreFooterMaxOffset;
    }

    /**
     * The only use of mResetContentViewDuration in this class.
     */
    public long getResetContentViewDuration() {
        return this.mResetContentViewDuration;
    }

    public long getCancelRefreshLoadMoreDuration() {
        return this.mCancelRefreshLoadMoreDuration;
    }

    /**
     * Allows footer pulls to start loads again after a no-more-data result.
     */
    public void resetNoMoreData() {
        this.mNoMoreData = false;
    }

    /**
     * Moves the displayed offset into the content's own scroll position: with a footer pull of
     * -150, the content scrolls by 150 and its translation returns to 0, so its items stay in the
     * same place on screen.
     */
    public void resetContent() {
        if (isVertical()) {
            this.mContentView.scrollBy(0, (int) (-this.mMoveDistance));
            this.mContentView.setTranslationY(0.0F);
        } else {
            this.mContentView.scrollBy((int) (-this.mMoveDistance), 0);
            this.mContentView.setTranslationX(0.0F);
        }
        this.mLastMoveDistance = this.mMoveDistance;
        this.mMoveDistance = 0.0F;
        this.notifyContentTranslation(0.0F);
    }

    /**
     * Starts the scroller from the current offset toward 0 with the footer spring flag set, so
     * computeScroll moves only the footer.
     */
    public void resetFooter() {
        this.mLoadMoreSpringBack = true;
        if (isVertical()) {
            this.mOverScroller.startScrollY((int) this.mMoveDistance, 0, 0);
        } else {
            this.mOverScroller.startScrollX((int) this.mMoveDistance, 0);
        }

        this.postInvalidateOnAnimation();
    }

    /**
     * Puts status, translations and the stored offset back to rest at once, skipping missing
     * views, and tells listeners the content is at 0.
     */
    public NestedScrollRefreshLoadMoreLayout resetLayoutNoAnim() {
        this.setStatus(0);
        if (isVertical()) {
            if (this.mRefreshHeaderView != null) {
                this.mRefreshHeaderView.setTranslationY(0.0F);
            }
            if (this.mContentView != null) {
                this.mContentView.setTranslationY(0.0F);
            }
            if (this.mLoadMoreFooterView != null) {
                this.mLoadMoreFooterView.setTranslationY(0.0F);
            }
        } else {
            if (this.mRefreshHeaderView != null) {
                this.mRefreshHeaderView.setTranslationX(0.0F);
            }
            if (this.mContentView != null) {
                this.mContentView.setTranslationX(0.0F);
            }
            if (this.mLoadMoreFooterView != null) {
                this.mLoadMoreFooterView.setTranslationX(0.0F);
            }
        }
        this.mLastMoveDistance = this.mMoveDistance;
        this.mMoveDistance = 0.0F;
        this.notifyContentTranslation(0.0F);
        return this;
    }


}
