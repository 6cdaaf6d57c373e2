/*
 * Hosts a bottom panel (the child tagged DRAGVIEW) that starts just below the visible area and can
 * be dragged or slid up to show its full height over the other children. A ViewDragHelper drives
 * the drag, and its callbacks turn the panel's top into mDragOffset (0 fully shown, 1 hidden).
 * That offset sets the dim overlay alpha, decides which views stay clickable and triggers
 * recommendation reporting. onFinishInflate must run first to find the tagged views, and onLayout
 * must run before smoothSlideTo so the panel, range and bounds are known. computeScroll keeps each
 * settle animation going frame by frame.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ThemeLog;

import ui.ClickGateView;

public class PullUpDragLayout extends FrameLayout {
    private static final String TAG = "PullUpDragLayout";
    private ViewDragHelper mViewDragHelper;
    private View mScrollView;
    private ClickGateView mPlayerView;
    private ClickGateView mBottomLayout;
    private View mSideLayout, mMarkView;
    private static final String MARKVIEW = "mark_view";
    private static final String VIEWTAG = "DRAGVIEW";
    private static final String SCROLLTAG = "SCROLLVIEW", PLAYVIEWTAG = "PLAY_VIEW", BOTTOMLAYOUT = "BOTTOM_LAYOUT";
    /**
     * Panel height plus the navigation bar height when that bar is shown; recomputed on each
     * layout and also adjusted by updateNavBarState.
     */
    private int mDragRange;
    /**
     * Panel top when fully shown: top padding + layout height - mDragRange, e.g. 0 + 1000 - 400 =
     * 600.
     */
    private int mTopBound;
    /**
     * Fraction of mDragRange the panel sits below mTopBound: 0 fully shown, 1 hidden; -1 until the
     * first position change, which onLayout and updateViewClickable treat as never moved.
     */
    private float mDragOffset = -1;
    private boolean mIsDrawer, mIsOpen;
    private int mMarginLeft = 0;
    private ViewGroup.LayoutParams layoutParams;
    /**
     * Last target passed to smoothSlideTo, truncated to int: 0 open, 1 closed, -1 before any
     * slide; onLayout and updateNavBarState slide back to it.
     */
    private int mScrollState = -1;
    /**
     * This layout's scroll Y at the previous check, compared by mHandler to detect that scrolling
     * has stopped.
     */
    private int mLastScrollY = 0;
    private static final int MSG_MOTION_UP = 101;
    private ResPreviewRecommendLayout mRecommend = null;
    private LiveWallPaperInfoLayout mInfoLayout;
    private int mNavBarHeight;
    private boolean mNavBarState;
    /**
     * Overlay alpha when the panel is fully shown; it falls linearly to 0 as the panel hides.
     */
    private static final float MAXALPHA = 0.5f;

    public interface OnDetailLayoutShowCallback{
        void OnDetailLayoutShow(boolean open);
    }

    private OnDetailLayoutShowCallback mCallback = null;

    // Polls the scroll position until it settles, then reports the recommendation data
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_MOTION_UP) {
                // Equal values 200 ms apart count as settled; otherwise the new value is recorded
                // and the check repeats, so reporting waits until motion ends.
                if (getScrollY() == mLastScrollY) {
                    if (mRecommend != null) {
                        mRecommend.reportRecommendData();
                    }
                } else {
                    if (null != mHandler) {
                        mLastScrollY = getScrollY();
                        mHandler.sendEmptyMessageDelayed(MSG_MOTION_UP, 200);
                    }
                }
            }
        }
    };

    public PullUpDragLayout(Context context) {
        this(context, null);
    }

    public PullUpDragLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullUpDragLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Panel drags are vertical only and limited to [mTopBound, getHeight()], between fully
        // shown and just below the bottom edge.
        mViewDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                Object tag = child.getTag();
                // Only the DRAGVIEW child is captured, and only while the scroll view cannot
                // scroll further up, so a swipe inside scrolled content scrolls that content
                // instead of moving the panel.
                return (tag instanceof CharSequence && TextUtils.equals((CharSequence) tag, VIEWTAG)) && mScrollView != null && !mScrollView.canScrollVertically(-1);
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                final int maxTop = getHeight();
                final int minTop = mTopBound;
                return Math.min(Math.max(top, minTop), maxTop);
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                // Locks the panel to its left margin so it cannot move sideways.
                return mMarginLeft;
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return mDragRange;
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                super.onViewPositionChanged(changedView, left, top, dx, dy);
                // startY equals mTopBound; with height 1000 and range 400, top 800 gives (800 -
                // 600) / 400 = 0.5 and an overlay alpha of (1 - 0.5) * 0.5 = 0.25.
                int startY = getPaddingTop() + getHeight() - mDragRange;
                int currentHeight = top - startY;
                mDragOffset = ((float) (currentHeight)) / mDragRange;
                layoutParams = changedView.getLayoutParams();
                updateViewClickable();

                ThemeLog.d(TAG, "mDragOffset === " + mDragOffset);
                float markAlpha = (1 - mDragOffset) * MAXALPHA;
                setMarkViewAlpha(markAlpha);
                // Offset 0 means the panel has reached its fully shown position; the info layout
                // is refreshed and exposure state reset before reporting again.
                if (mDragOffset == 0 && mRecommend != null) {
                    mInfoLayout.updateLayout();
                    mRecommend.resetExposeStatus();
                    mRecommend.reportRecommendData();
                }
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);
                // A downward fling hides the panel; otherwise it hides if more than 10% of its
                // range lies below the open position, e.g. offset 0.05 reopens it and 0.2 hides
                // it.
                if (yvel > 0) {
                    smoothSlideTo(1f);
                    return;
                }
                if (mDragOffset > 0.1) {
                    smoothSlideTo(1f);
                } else {
                    smoothSlideTo(0f);
                }
            }
        });
    }

    @Override
    public void computeScroll() {
        // Advances the settle started by smoothSlideViewTo, invalidating again each frame until
        // continueSettling reports it is done.
        if (mViewDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public boolean getOpenState() {
        return mIsOpen;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mScrollView = findViewWithTag(SCROLLTAG);
        // Without the scroll view the method stops here, leaving the player, bottom layout,
        // overlay, recommendation view and info layout unset.
        if (mScrollView == null) {
            return;
        }
        View playView = findViewWithTag(PLAYVIEWTAG);
        if (playView instanceof ClickGateView) {
            mPlayerView = (ClickGateView) playView;
        }
        View bottomLayout = findViewWithTag(BOTTOMLAYOUT);
        if (bottomLayout instanceof ClickGateView) {
            mBottomLayout = (ClickGateView) bottomLayout;
        }
        mMarkView = findViewWithTag(MARKVIEW);
        if (mMarkView != null) {
            // The overlay starts invisible while the panel is hidden.
            mMarkView.setAlpha(0);
        }
        if (mRecommend == null) {
            // The recommendation view may sit in a ViewStub; inflating it first lets the following
            // lookup find it.
            ViewStub viewStub = findViewById(R.id.res_livewallpaper_recommend);
            if (viewStub != null) {
                viewStub.inflate();
            }
            mRecommend = findViewById(R.id.preview_recommend_layout);
        }
        mScrollView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Each finger lift schedules the scroll-settle check 200 ms later; returning false
                // leaves the scroll view's own touch handling intact.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (null != mHandler) {
                        mLastScrollY = getScrollY();
                        mHandler.sendEmptyMessageDelayed(MSG_MOTION_UP, 200);
                    }
                }
                return false;
            }
        });

        mInfoLayout = findViewById(R.id.live_detail_layout);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();

        // A finished or cancelled gesture aborts any drag in progress and lets children keep the
        // event.
        if ((action == MotionEvent.ACTION_CANCEL) || (action == MotionEvent.ACTION_UP)) {
            mViewDragHelper.cancel();
            return false;
        }

        return mViewDragHelper.shouldInterceptTouchEvent(ev);
    }

    private void updateViewClickable() {
        float alpha = 1 - mDragOffset;
        // bottomAlpha is 1 only when 1 - offset <= 0.1, i.e. the panel is about 90% hidden or
        // more: offset 0.95 enables clicks, 0.5 blocks them, and before any movement (-1) they are
        // allowed.
        int bottomAlpha = alpha <= 0.1 ? 1 : 0;
        if (mBottomLayout != null) {
            mBottomLayout.canClick(mDragOffset == -1 || bottomAlpha != 0);
        }
        if (mPlayerView != null) {
            mPlayerView.canClick(mDragOffset == -1 || bottomAlpha != 0);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();
        // Clickability is refreshed only after the panel has moved at least once.
        if (mDragOffset != -1) {
            updateViewClickable();
        }
        if (childCount > 0) {
            for (int i = 0; i < childCount; ++i) {
                View child = getChildAt(i);
                Object tag = child.getTag();
                if ((tag instanceof CharSequence && TextUtils.equals((CharSequence) tag, VIEWTAG))) {
                    mSideLayout = child;
                    // Range and bounds come from the measured panel height, so they follow size
                    // changes and the navigation bar state on every layout.
                    mDragRange = child.getMeasuredHeight();
                    if (mNavBarState) {
                        mDragRange += mNavBarHeight;
                    }
                    int childWidth = child.getMeasuredWidth();
                    int childHeight = child.getMeasuredHeight();
                    mTopBound = getPaddingTop() + getHeight() - mDragRange;
                    final ViewGroup.LayoutParams lp = child.getLayoutParams();
                    if (lp instanceof FrameLayout.LayoutParams) {
                        mMarginLeft = ((FrameLayout.LayoutParams) lp).leftMargin;
                    }
                    // After the panel has moved, it is placed at its current offset and then slid
                    // toward the last open or closed target, which keeps it anchored when the
                    // layout height or range changes.
                    if (mDragOffset != -1) {
                        child.layout(mMarginLeft, (int) (getHeight() - mDragRange + mDragOffset * mDragRange), childWidth + mMarginLeft, (int) (getHeight() + mDragOffset * mDragRange));
                        float markAlpha = (1 - mDragOffset) * MAXALPHA;
                        setMarkViewAlpha(markAlpha);
                        if (mScrollState == 0) {
                            smoothSlideTo(0f);
                        } else {
                            smoothSlideTo(1f);
                        }
                    } else {
                        // Before any movement the panel is laid out entirely below the bottom
                        // edge.
                        child.layout(mMarginLeft, getHeight(), childWidth + mMarginLeft, getHeight() + mDragRange);
                    }
                } else {
                    super.onLayout(changed, l, t, r, b);
                }
            }
        }
    }

    public void setMarkViewAlpha(float alpha) {
        if (mMarkView != null) {
            mMarkView.setAlpha(alpha);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Drags are handled only in drawer mode; returning true then keeps this view receiving the
        // rest of the gesture for the helper.
        if (!mIsDrawer) {
            return false;
        }
        mViewDragHelper.processTouchEvent(event);
        return true;
    }

    public boolean smoothSlideTo(float slideOffset) {
        // Offset 0 counts as open and any other value as closed; the callback hears the new state
        // before the animation starts.
        if (slideOffset == 0f) {
            mIsOpen = true;
        } else {
            mIsOpen = false;
        }
        if (mCallback != null) {
            mCallback.OnDetailLayoutShow(mIsOpen);
        }
        mScrollState = (int) slideOffset;
        // Target top is mTopBound for 0 and mTopBound + mDragRange (just below the bottom) for 1;
        // the method returns true when a settle animation was started.
        final int topBound = (int) (mTopBound + slideOffset * mDragRange);

        if (mViewDragHelper.smoothSlideViewTo(mSideLayout, mMarginLeft, topBound)) {
            ViewCompat.postInvalidateOnAnimation(this);
            return true;
        }

        return false;
    }

    public void updateNavBarState(boolean isNavBarVisible, int navBarHeight) {
        mNavBarState = isNavBarVisible;
        mNavBarHeight = navBarHeight;
        // Adds or subtracts the bar height from the current range; an open panel is then slid to
        // the open position again.
        if (mNavBarState) {
            mDragRange += navBarHeight;
        } else {
            mDragRange -= navBarHeight;
        }
        if (mScrollState == 0) {
            smoothSlideTo(0f);
        }
    }

    public void setIsDrawer(boolean isDrawer) {
        this.mIsDrawer = isDrawer;
    }

    public void setShowCallback(OnDetailLayoutShowCallback callback) {
        mCallback = callback;
    }

    public void openSlideView(boolean open) {
        mIsOpen = open;
        ThemeLog.d(TAG, "openSlideView: isOpen=" + open);
        // true slides the panel fully open (offset 0), false hides it (offset 1).
        if (open) {
            smoothSlideTo(0);
        } else {
            smoothSlideTo(1);
        }
    }

    public void releaseRes() {
        // Drops pending scroll-settle checks and the show callback, so neither fires after
        // release.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mCallback = null;
    }
}
