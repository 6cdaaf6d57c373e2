// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), a library that no registry
// serves: a layout that lets its content be pulled down to refresh and up to load more, with a
// header above and a footer below it. Only the members that the app uses are here.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import app.refresh.OnLoadMoreListener;
import app.refresh.api.RefreshComponent;
import app.refresh.api.RefreshLayoutController;
import app.refresh.api.RefreshLayoutState;
import app.scroll3.TouchScrollHandler;
import app.sdk.SdkLevel;
import ui.refresh.RefreshHost;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayoutState, RefreshHost {
    public static final ViewGroup.MarginLayoutParams sDefaultMarginLP = new ViewGroup.MarginLayoutParams(-1, -1);

    public int mSpinner;
    public RefreshState mState = RefreshState.None;
    public RefreshState mViceState = RefreshState.None;
    public final RefreshLayoutController mKernel = new RefreshKernelImpl();
    public RefreshHeader mRefreshHeader;
    public RefreshFooter mRefreshFooter;
    public View mContentView;
    public TouchScrollHandler mRefreshContent;
    public ValueAnimator reboundAnimator;
    public Interpolator mReboundInterpolator = new DecelerateInterpolator(2f);
    public int mReboundDuration = 300;
    public int mHeaderHeight;
    public int mFooterHeight;
    public SdkLevel mHeaderHeightStatus = SdkLevel.BASE;
    public SdkLevel mFooterHeightStatus = SdkLevel.BASE;
    public int mHeaderTranslationViewId = -1;
    public int mFooterTranslationViewId = -1;
    public int mHeaderInsetStart;
    public int mFooterInsetStart;
    public float mHeaderMaxDragRate = 2.5f;
    public float mFooterMaxDragRate = 2.5f;
    public float mHeaderTriggerRate = 1f;
    public float mFooterTriggerRate = 1f;
    public float mDragRate = 0.5f;
    public boolean mEnableRefresh = true;
    public boolean mEnableLoadMore = false;
    public boolean mEnableClipHeaderWhenFixedBehind = true;
    public boolean mEnableClipFooterWhenFixedBehind = true;
    public boolean mEnableHeaderTranslationContent = true;
    public boolean mEnableFooterTranslationContent = true;
    public boolean mEnableFooterFollowWhenNoMoreData = false;
    public boolean mEnableOverScrollBounce = true;
    public boolean mEnableOverScrollDrag = false;
    public boolean mEnableAutoLoadMore = true;
    public boolean mEnableScrollContentWhenLoaded = true;
    public boolean mManualLoadMore = false;
    public boolean mManualHeaderTranslationContent = false;
    public boolean mManualFooterTranslationContent = false;
    public boolean mFooterNoMoreData = false;
    public boolean mFooterNoMoreDataEffective = false;
    public boolean mFooterLocked = false;
    public boolean mEnableNestedScroll = false;
    public boolean mDisableContentWhenLoading = false;
    public OnLoadMoreListener mLoadMoreListener;
    public Paint mPaint;
    public int mHeaderBackgroundColor;
    public int mFooterBackgroundColor;
    public float mLastTouchX;
    public float mLastTouchY;
    public float mTouchY;
    public boolean mIsBeingDragged;
    public final int mTouchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (100 * density);
        mFooterHeight = (int) (60 * density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipToPadding(false);
    }

    /** Children from the layout file: a header, a footer, and the first other child as content. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mRefreshHeader == null) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mRefreshFooter == null) {
                mRefreshFooter = (RefreshFooter) child;
                mEnableLoadMore = mEnableLoadMore || !mManualLoadMore;
            } else if (mContentView == null) {
                mContentView = child;
                mRefreshContent = new TouchScrollHandler(child, 1);
            }
        }
        if (mRefreshHeader != null) {
            mRefreshHeader.onInitialized(mKernel, mHeaderHeight, (int) (mHeaderHeight * mHeaderMaxDragRate));
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onInitialized(mKernel, mFooterHeight, (int) (mFooterHeight * mFooterMaxDragRate));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        if (mContentView != null) {
            mContentView.measure(childWidth, MeasureSpec.makeMeasureSpec(
                    Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.getMode(heightMeasureSpec)));
        }
        if (mRefreshHeader != null) {
            mRefreshHeader.getView().measure(childWidth, MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY));
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.getView().measure(childWidth, MeasureSpec.makeMeasureSpec(mFooterHeight, MeasureSpec.EXACTLY));
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && mContentView != null) {
            height = mContentView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mContentView != null) {
            mContentView.layout(left, top, left + mContentView.getMeasuredWidth(), top + mContentView.getMeasuredHeight());
        }
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            header.layout(left, top + mHeaderInsetStart - mHeaderHeight, left + header.getMeasuredWidth(), top + mHeaderInsetStart);
        }
        if (mRefreshFooter != null) {
            View footer = mRefreshFooter.getView();
            int bottom = getMeasuredHeight() - getPaddingBottom() - mFooterInsetStart;
            footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + mFooterHeight);
        }
        applySpinner();
    }

    /** Moves header, footer and content to the current offset. */
    public final void applySpinner() {
        if (mContentView != null) {
            boolean translate = mSpinner > 0 ? isEnableTranslationContent(mRefreshHeader, mEnableHeaderTranslationContent)
                    : isEnableTranslationContent(mRefreshFooter, mEnableFooterTranslationContent);
            mContentView.setTranslationY(translate ? mSpinner : 0);
        }
        if (mRefreshHeader != null) {
            mRefreshHeader.getView().setTranslationY(Math.max(mSpinner, 0));
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.getView().setTranslationY(Math.min(mSpinner, 0));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mContentView == null || mState.isOpening || mState.isFinishing) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = ev.getX();
                mLastTouchY = ev.getY();
                mTouchY = mLastTouchY;
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastTouchY;
                if (dy > mTouchSlop && isEnableRefreshOrLoadMore(mEnableRefresh) && !mContentView.canScrollVertically(-1)) {
                    mIsBeingDragged = true;
                } else if (dy < -mTouchSlop && isEnableRefreshOrLoadMore(mEnableLoadMore) && !mFooterLocked
                        && !mContentView.canScrollVertically(1)) {
                    mIsBeingDragged = true;
                }
                if (mIsBeingDragged) {
                    mTouchY = ev.getY();
                }
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mIsBeingDragged) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mLastTouchX = ev.getX();
                // The offset grows linearly, half the finger's travel from the down point by
                // default, and is then clamped at the max drag rate times the height; the library
                // instead damps it along a curve as it nears that limit.
                int spinner = (int) ((ev.getY() - mLastTouchY) * mDragRate);
                if (spinner > 0 && !isEnableRefreshOrLoadMore(mEnableRefresh)) {
                    spinner = 0;
                } else if (spinner < 0 && !isEnableRefreshOrLoadMore(mEnableLoadMore)) {
                    spinner = 0;
                }
                spinner = Math.max(-(int) (mFooterHeight * mFooterMaxDragRate), Math.min(spinner, (int) (mHeaderHeight * mHeaderMaxDragRate)));
                mKernel.moveSpinner(spinner, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                overSpinner();
                return true;
            default:
                return true;
        }
    }

    /** On release: past the trigger it refreshes or loads, otherwise it springs back. */
    public void overSpinner() {
        if (mState == RefreshState.ReleaseToRefresh) {
            setStateRefreshing(true);
        } else if (mState == RefreshState.ReleaseToLoad) {
            if (mFooterNoMoreData) {
                mKernel.applyRefreshState(RefreshState.None);
            } else {
                setStateLoading(true);
            }
        } else if (mSpinner != 0) {
            mKernel.applyRefreshState(RefreshState.None);
        }
    }

    /**
     * Passes its argument through unchanged; the library also yields false whenever pure scroll
     * mode is on, and this stub has no such mode.
     */
    public final boolean isEnableRefreshOrLoadMore(boolean enable) {
        return enable;
    }

    /**
     * Content moves with the component when enabled or when there is no component; the library
     * also moves it in pure scroll mode or when the component's spinner style is FixedBehind.
     */
    public final boolean isEnableTranslationContent(RefreshComponent component, boolean enable) {
        return enable || component == null;
    }

    /** Records the state and tells the header and footer. */
    public void notifyStateChanged(RefreshState state) {
        RefreshState oldState = mState;
        if (oldState == state) {
            return;
        }
        mState = state;
        mViceState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, oldState, state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(this, oldState, state);
        }
    }

    /** A state change that happens while the main state must stay, such as while refreshing. */
    public void setViceState(RefreshState state) {
        if (mState.isOpening && mState.isHeader != state.isHeader) {
            notifyStateChanged(RefreshState.None);
        }
        if (mViceState != state) {
            mViceState = state;
        }
    }

    /** Animates the offset to endSpinner, or returns null when it is there already. */
    public ValueAnimator animSpinner(int endSpinner, int startDelay, Interpolator interpolator, int duration) {
        if (mSpinner == endSpinner) {
            return null;
        }
        if (reboundAnimator != null) {
            reboundAnimator.cancel();
        }
        final ValueAnimator animator = ValueAnimator.ofInt(mSpinner, endSpinner);
        reboundAnimator = animator;
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.setStartDelay(startDelay);
        animator.addUpdateListener(animation -> mKernel.moveSpinner((int) animation.getAnimatedValue(), false));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (reboundAnimator == animator) {
                    reboundAnimator = null;
                    if (mSpinner == 0 && mState != RefreshState.None && !mState.isOpening) {
                        notifyStateChanged(RefreshState.None);
                    }
                }
            }
        });
        animator.start();
        return animator;
    }

    /** With notify the load-more listener hears of it; the header animates either way. */
    public void setStateRefreshing(boolean notify) {
        // notify is never read here, so no refresh listener is told; in the library a true value
        // calls its OnRefreshListener.
        notifyStateChanged(RefreshState.Refreshing);
        animSpinner(mHeaderHeight, 0, mReboundInterpolator, mReboundDuration);
        if (mRefreshHeader != null) {
            mRefreshHeader.onStartAnimator(this, mHeaderHeight, (int) (mHeaderHeight * mHeaderMaxDragRate));
        }
    }

    public void setStateLoading(boolean notify) {
        notifyStateChanged(RefreshState.Loading);
        animSpinner(-mFooterHeight, 0, mReboundInterpolator, mReboundDuration);
        if (mRefreshFooter != null) {
            mRefreshFooter.onStartAnimator(this, mFooterHeight, (int) (mFooterHeight * mFooterMaxDragRate));
        }
        if (notify && mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    public SmartRefreshLayout finishRefresh() {
        // Finishes with no delay in this stub; the library's no-argument form delays so the
        // refresh stays open for at least 300 ms.
        return finishRefresh(0, true);
    }

    /** After the delay, lets the header show its end and then springs back. */
    public SmartRefreshLayout finishRefresh(int delayed, final boolean success) {
        postDelayed(() -> {
            if (mState != RefreshState.Refreshing) {
                return;
            }
            int finishDelay = mRefreshHeader == null ? 0 : mRefreshHeader.onFinish(this, success);
            notifyStateChanged(RefreshState.RefreshFinish);
            animSpinner(0, Math.max(finishDelay, 0), mReboundInterpolator, mReboundDuration);
        }, Math.max(delayed, 0));
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        // Likewise no delay here, where the library keeps loading shown for at least 300 ms.
        return finishLoadMore(0, true, false);
    }

    /** After the delay, lets the footer show its end, records noMoreData and springs back. */
    public SmartRefreshLayout finishLoadMore(int delayed, final boolean success, final boolean noMoreData) {
        postDelayed(() -> {
            if (mState != RefreshState.Loading) {
                if (noMoreData) {
                    setNoMoreData(true);
                }
                return;
            }
            int finishDelay = mRefreshFooter == null ? 0 : mRefreshFooter.onFinish(this, success);
            notifyStateChanged(RefreshState.LoadFinish);
            if (noMoreData) {
                setNoMoreData(true);
            }
            if (noMoreData && mEnableFooterFollowWhenNoMoreData) {
                notifyStateChanged(RefreshState.None);
            } else {
                animSpinner(0, Math.max(finishDelay, 0), mReboundInterpolator, mReboundDuration);
            }
        }, Math.max(delayed, 0));
        return this;
    }

    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mFooterNoMoreData = noMoreData;
        if (mRefreshFooter != null) {
            mFooterNoMoreDataEffective = mRefreshFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    public SmartRefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    /**
     * This setter and the over-scroll, scroll-when-loaded, nested-scroll and disable-content ones
     * only store flags that nothing here reads, whereas in the library they drive auto loading at
     * the list end, edge bounce and drag, content scrolling after a load, nested scrolling and
     * blocking touches while loading.
     */
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableOverScrollBounce(boolean enabled) {
        mEnableOverScrollBounce = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        mEnableOverScrollDrag = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableFooterFollowWhenNoMoreData(boolean enabled) {
        mEnableFooterFollowWhenNoMoreData = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        mEnableScrollContentWhenLoaded = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        mEnableHeaderTranslationContent = enabled;
        mManualHeaderTranslationContent = true;
        return this;
    }

    public SmartRefreshLayout setEnableFooterTranslationContent(boolean enabled) {
        mEnableFooterTranslationContent = enabled;
        mManualFooterTranslationContent = true;
        return this;
    }

    public SmartRefreshLayout setEnableNestedScroll(boolean enabled) {
        mEnableNestedScroll = enabled;
        return this;
    }

    public SmartRefreshLayout setDisableContentWhenLoading(boolean disable) {
        mDisableContentWhenLoading = disable;
        return this;
    }

    /** Sets the state directly, as when a load-more is retried after an error. */
    public void setState(RefreshState state) {
        notifyStateChanged(state);
    }

    /** The footer's start inset in dp. */
    public SmartRefreshLayout setFooterInsetStart(float insetDp) {
        mFooterInsetStart = (int) (insetDp * getResources().getDisplayMetrics().density + 0.5f);
        requestLayout();
        return this;
    }

    public SmartRefreshLayout setReboundInterpolator(Interpolator interpolator) {
        mReboundInterpolator = interpolator;
        return this;
    }

    public SmartRefreshLayout setReboundDuration(int duration) {
        mReboundDuration = duration;
        return this;
    }

    /** The footer height in dp. */
    public SmartRefreshLayout setFooterHeight(float heightDp) {
        mFooterHeight = (int) (heightDp * getResources().getDisplayMetrics().density + 0.5f);
        requestLayout();
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
        header.onInitialized(mKernel, mHeaderHeight, (int) (mHeaderHeight * mHeaderMaxDragRate));
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mRefreshFooter != null) {
            removeView(mRefreshFooter.getView());
        }
        mRefreshFooter = footer;
        mFooterNoMoreDataEffective = false;
        mEnableLoadMore = mEnableLoadMore || !mManualLoadMore;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight));
        footer.onInitialized(mKernel, mFooterHeight, (int) (mFooterHeight * mFooterMaxDragRate));
        return this;
    }

    public RefreshHeader getRefreshHeader() {
        return mRefreshHeader;
    }

    public RefreshFooter getRefreshFooter() {
        return mRefreshFooter;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    /** What header and footer may do to this layout. */
    public class RefreshKernelImpl implements RefreshLayoutController {

        @Override
        public RefreshLayoutState getRefreshLayout() {
            return SmartRefreshLayout.this;
        }

        @Override
        public RefreshLayoutController moveSpinner(int spinner, boolean changeState) {
            int oldSpinner = mSpinner;
            mSpinner = spinner;
            if (changeState && !mState.isOpening && !mState.isFinishing) {
                if (spinner > mHeaderHeight * mHeaderTriggerRate) {
                    notifyStateChanged(RefreshState.ReleaseToRefresh);
                } else if (-spinner > mFooterHeight * mFooterTriggerRate && !mFooterNoMoreData) {
                    notifyStateChanged(RefreshState.ReleaseToLoad);
                } else if (spinner < 0) {
                    notifyStateChanged(RefreshState.PullUpToLoad);
                } else if (spinner > 0) {
                    notifyStateChanged(RefreshState.PullDownToRefresh);
                }
            }
            applySpinner();
            if ((spinner >= 0 || oldSpinner > 0) && mRefreshHeader != null) {
                int offset = Math.max(spinner, 0);
                mRefreshHeader.onMoving(changeState, offset / (float) Math.max(mHeaderHeight, 1), offset,
                        mHeaderHeight, (int) (mHeaderHeight * mHeaderMaxDragRate));
                if (changeState && mRefreshHeader.isSupportHorizontalDrag()) {
                    mRefreshHeader.onHorizontalDrag(mLastTouchX / Math.max(getWidth(), 1), (int) mLastTouchX, getWidth());
                }
            }
            if ((spinner <= 0 || oldSpinner < 0) && mRefreshFooter != null) {
                int offset = -Math.min(spinner, 0);
                mRefreshFooter.onMoving(changeState, offset / (float) Math.max(mFooterHeight, 1), offset,
                        mFooterHeight, (int) (mFooterHeight * mFooterMaxDragRate));
            }
            return this;
        }

        @Override
        public ValueAnimator animateOffset(int spinner) {
            return animSpinner(spinner, 0, mReboundInterpolator, mReboundDuration);
        }

        /** None springs back first; the opening states start their work. */
        @Override
        public void applyRefreshState(RefreshState state) {
            switch (state) {
                case None:
                    if (mSpinner != 0 && animateOffset(0) != null) {
                        return;
                    }
                    notifyStateChanged(state);
                    break;
                case Refreshing:
                    setStateRefreshing(true);
                    break;
                case Loading:
                    setStateLoading(true);
                    break;
                default:
                    notifyStateChanged(state);
                    break;
            }
        }
    }
}
