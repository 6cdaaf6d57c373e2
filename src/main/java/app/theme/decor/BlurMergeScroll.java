/*
 * Routes scroll events from several sources (RecyclerView and AbsListView listeners, view-tree
 * scroll changes, app bar offset changes and the nested-scroll callbacks) into one
 * ScrollBlurStrategy. Each call passes the current scroll target, the coordinator's blur paddings
 * clamped at zero and the chosen top and bottom anchor views. OnTransContent also stores the
 * content translation, forwards non-negative values to the offset resources and shifts the target
 * view. Static helpers compute a scroll offset per strategy type and top and bottom blur offsets
 * from bar and anchor heights, and two loops push layout and scroll changes to the other
 * coordinators in the shared list. The coordinator, handler and target must be set before most
 * callbacks run, since several dereference them unchecked.
 */
package app.theme.decor;

import app.blur.ListViewScrollBlur;
import app.blur.NestedScrollViewBlur;
import app.blur.RecyclerViewScrollBlur;
import app.blur.ScrollBlurCallback;
import app.blur.ScrollBlurEffect;
import app.blur.ScrollBlurStrategy;
import app.blur.ScrollViewScrollBlur;
import app.scroll.ScrollBlurHelper;
import app.debug.DebugConfig;
import app.theme.util.ActivityEmbeddingUtils;
import coordinator.ScrollOffsetCoordinator;
import refreshlistener.RefreshMultiListener;
import ui.insets.AppBarStateListener;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.compose.material.ripple.n_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.LogHelper;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.commonlayout.R;
import com.torviria.widget.commonlayout.VCommonLayoutCoordinator;
import com.torviria.widget.smartrefresh.VSmartRefreshLayout;
import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;
import com.torviria.widget.vcoordinatorlayout.resources.OffsetMarker;
import com.vivo.springkit.nestedScroll.c_2;

import java.util.ArrayList;

import viewoffset.ViewOffsetHelper;

/**
 * One instance can serve as the listener for any supported kind of scroll target. Several
 * overrides below are empty, so those events cause no blur work.
 */
public final class BlurMergeScroll extends RecyclerView.OnScrollListener implements c_2, ViewTreeObserver.OnScrollChangedListener, AbsListView.OnScrollListener, AppBarStateListener {
    public View.OnLayoutChangeListener topBarAnchorLayoutListener;
    public ScrollLayoutListener scrollLayoutListener;
    public View.OnLayoutChangeListener bottomBarAnchorLayoutListener;
    public View.OnLayoutChangeListener bottomBarLayoutListener;
    public VCommonLayoutCoordinator coordinator;
    public OffsetMarker coordinatorResources;
    public ScrollBlurStrategy scrollHandler;
    public View smartRefreshLayout;
    public View scrollTarget;
    public ScrollBlurCallback scrollCallback;
    public View topBarAnchorView;
    public View topBarAnchorBottomView;
    public View bottomBarAnchorTopView;
    public View bottomBarView;
    public View.OnLayoutChangeListener topBarLayoutListener;
    /**
     * Last value received by OnTransContent; starts at zero and is written only there.
     */
    public float transContentY = 0.0f;
    /**
     * Entries are cast to VCommonLayoutCoordinator; null entries are skipped by both dispatch
     * loops.
     */
    public final ArrayList coordinators = new ArrayList<>();

    @Override
    public final void OnFlingOverScrollEnd() {
    }

    @Override
    public final void OnFlingOverScrollStart() {
    }

    @Override
    public final void onScrollChanged() {
        // Same recomputation as onScroll and onScrolled. The anchor views are chosen again on
        // every call, so a change to the coordinator's anchor flags takes effect on the next
        // scroll event.
        this.scrollHandler.onScrolled(this.scrollTarget, getBlurPaddingTop(this.coordinator), getBlurPaddingBottom(), getTopBarAnchorView(), getBottomBarAnchorView(), this.scrollCallback);
    }

    @Override
    public final void OnScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The four positions are joined into one debug line only when debug logging is on, so
        // normal scrolling allocates no buffer.
        if (DebugConfig.enabled) {
            StringBuffer buffer = new StringBuffer();
            com.vivo.wallet.pay.plugin.model.PluginUtils.appendBufferAndDebug(com.vivo.wallet.pay.plugin.model.PluginUtils.appendIntAndFlushToBuffer(com.vivo.wallet.pay.plugin.model.PluginUtils.appendIntAndFlushToBuffer(com.vivo.wallet.pay.plugin.model.PluginUtils.appendIntAndFlushToBuffer(com.vivo.wallet.pay.plugin.model.PluginUtils.appendIntToBuffer("scrollX  = ",
                    scrollX, ";", buffer, "scrollY  = "), scrollY, ";", buffer, "oldScrollX  = "), oldScrollX, ";", buffer,
                    "oldScrollY  = "), oldScrollY, ";", buffer, "OnScrollChange: sb = "), buffer, "VCommonBlurMergeScroll");
        }
        ScrollBlurStrategy scrollBlurStrategy = this.scrollHandler;
        // Effect-type strategies get updateBlur with the target and top anchor view and no
        // paddings; every other strategy gets the full onScrolled call.
        if (scrollBlurStrategy instanceof ScrollBlurEffect) {
            scrollBlurStrategy.updateBlur(this.scrollTarget, getTopBarAnchorView(), getTopBarAnchorView(), this.scrollCallback);
        } else {
            scrollBlurStrategy.onScrolled(this.scrollTarget, getBlurPaddingTop(this.coordinator), getBlurPaddingBottom(), getTopBarAnchorView(), getBottomBarAnchorView(), this.scrollCallback);
        }
    }

    @Override
    public final void OnTransContent(float transContentY) {
        // Stored before the sign check, so negative translations are kept here even though they
        // are not forwarded to the offset resources.
        this.transContentY = transContentY;
        if (DebugConfig.enabled) {
            if (transContentY == 0.0f) {
                StringBuilder buildFloatString = LogHelper.buildFloatString("OnTransContent-1:transContentY = ", transContentY, " ; ");
                // For a zero translation, the log also records the caller's frame, taken from
                // index 1 of a fresh stack trace.
                buildFloatString.append(new Exception().getStackTrace()[1]);
                VLogUtils.d("VCommonBlurMergeScroll", buildFloatString.toString());
            } else {
                LogHelper.logFloatDebug("OnTransContent-0:transContentY = ", transContentY, "VCommonBlurMergeScroll");
            }
        }
        // Only non-negative translations reach the offset resources, truncated to int (12.7
        // becomes 12). The field is cast to ScrollOffsetCoordinator, so whatever is assigned to
        // coordinatorResources has to be of that type.
        if (transContentY >= 0.0f) {
            OffsetMarker responseHolder = this.coordinatorResources;
            if (responseHolder != null) {
                ((ScrollOffsetCoordinator) responseHolder).applyScrollOffset((int) transContentY);
            }
        }
        // The strategy and ViewOffsetHelper receive the raw float, including negative values.
        this.scrollHandler.onScrollChanged(this.scrollTarget, getBlurPaddingTop(this.coordinator), getBlurPaddingBottom(), getTopBarAnchorView(), getBottomBarAnchorView(), transContentY, this.scrollCallback);
        ViewOffsetHelper.applyOffset(transContentY, this.scrollTarget);
    }

    @Override
    public final void OnUserInterruptScroll() {
    }

    @Override
    public final void onExpand() {
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onCollapse() {
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int state) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Returns the current scroll offset of the target; with {@code exact} set, it is read from the
     * target view itself where the strategy allows it.
     */
    public static int getScrollOffset(BlurMergeScroll scroll, boolean exact) {
        // A null strategy gives 0. When exact is false, the strategy's getScrollMode result is
        // returned as is. When exact is true, the offset is read from the target view where the
        // strategy type allows it.
        ScrollBlurStrategy scrollBlurStrategy = scroll.scrollHandler;
        int offset = 0;
        if (scrollBlurStrategy != null) {
            if (!exact) {
                offset = scrollBlurStrategy.getScrollMode();
            } else if (scrollBlurStrategy instanceof RecyclerViewScrollBlur) {
                View target = scroll.scrollTarget;
                if (target instanceof RecyclerView) {
                    offset = ((RecyclerView) target).computeVerticalScrollOffset();
                }
            } else if (scrollBlurStrategy instanceof ListViewScrollBlur) {
                // Estimates the list offset as if every row had the first visible child's height.
                // Example: position 3, row height 100, padding 8 and child top -20 give 100*3 + 8
                // - (-20) = 328. The target must be a ListView with at least one child, since
                // neither the cast nor getChildAt(0) is checked.
                ListView listView = (ListView) scroll.scrollTarget;
                int firstVisiblePosition = listView.getFirstVisiblePosition();
                View firstChild = listView.getChildAt(0);
                int top = firstChild.getTop();
                int paddingTop = listView.getPaddingTop();
                offset = firstChild.getHeight() * firstVisiblePosition + paddingTop - top;
            } else if (scrollBlurStrategy instanceof ScrollViewScrollBlur) {
                View target = scroll.scrollTarget;
                if (target != null) {
                    offset = target.getScrollY();
                }
            } else if (scrollBlurStrategy instanceof ScrollBlurHelper) {
                View target = scroll.scrollTarget;
                if (target != null) {
                    offset = target.getScrollY();
                }
            } else if (scrollBlurStrategy instanceof NestedScrollViewBlur) {
                View target = scroll.scrollTarget;
                if (target != null) {
                    offset = target.getScrollY();
                }
            } else {
                // Strategy types not matched above fall back to getScrollMode, even in exact mode.
                offset = scrollBlurStrategy.getScrollMode();
            }
        }
        return offset;
    }

    /**
     * Starts from the bar height, taken from rect when one is given and otherwise from the bar's
     * measured height. A missing or gone bar counts as zero. When the bottom anchor flag has value
     * 4, the other view's height is added, then the bottom padding clamped at zero.
     * Integer.MIN_VALUE is returned if view is the anchor without flag 4, if bottom offsets are
     * disabled, or if the height is negative and there is no rect.
     */
    public static int computeBottomBlurOffset(VCommonLayoutCoordinator coordinator, View view, View barView, View anchorView, Rect rect) {
        int measuredHeight;
        if (rect == null) {
            measuredHeight = barView.getMeasuredHeight();
        } else {
            measuredHeight = rect.height();
        }
        // A missing or gone bar contributes no height, even when a rect was supplied.
        if (barView == null || barView.getVisibility() == View.GONE) {
            measuredHeight = 0;
        }
        int anchorFlag = coordinator.getTargetBottomBarAnchorTopViewFlag();
        // When view is the bar and the anchor has CoordinatorLayout params, the anchor's bottom
        // margin is set to the bar height before the enabled check. That side effect therefore
        // happens even when bottom offsets are disabled.
        if (view == anchorView) {
            if (!VStringUtils.hasFlag(anchorFlag, 4)) {
                return Integer.MIN_VALUE;
            }
        } else if (view == barView && anchorView != null
                && anchorView.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            // keeps the anchor view above the bottom bar
            VViewUtils.setMarginBottom(anchorView, measuredHeight);
        }
        if (!coordinator.bottomBlurOffsetEnabled) {
            return Integer.MIN_VALUE;
        }
        // Example: bar 120, anchor 40, flag 4 set, view is the bar, padding 16 gives 120 + 40 + 16
        // = 176.
        if (VStringUtils.hasFlag(anchorFlag, 4)) {
            if (view == barView) {
                measuredHeight += VViewUtils.getViewWidthHeight(anchorView)[1];
            } else if (view == anchorView) {
                measuredHeight += VViewUtils.getViewWidthHeight(barView)[1];
            }
        }
        // Only a negative height is rejected here, so a gone bar without a rect still yields the
        // padding alone.
        if (measuredHeight < 0 && rect == null) {
            return Integer.MIN_VALUE;
        }
        return Math.max(coordinator.getVscrollBlurPaddingBottom(), 0) + measuredHeight;
    }

    /**
     * Top counterpart of computeBottomBlurOffset, with these differences: the height starts from
     * view rather than barView, the enabled check comes before measuring, no margin is set, and a
     * zero height without a rect is also rejected. Example: top bar 96, flag 4 unset, padding 10
     * gives 106. If the bar is gone and rect is null, the height is 0 and Integer.MIN_VALUE is
     * returned.
     */
    public static int computeTopBlurOffset(VCommonLayoutCoordinator coordinator, View view, View barView, View anchorView, Rect rect) {
        int anchorFlag = coordinator.getTargetTopBarAnchorBottomViewFlag();
        if (view == anchorView && !VStringUtils.hasFlag(anchorFlag, 4)) {
            return Integer.MIN_VALUE;
        }
        if (!coordinator.topBlurOffsetEnabled) {
            return Integer.MIN_VALUE;
        }
        int measuredHeight;
        if (rect == null) {
            measuredHeight = view.getMeasuredHeight();
        } else {
            measuredHeight = rect.height();
        }
        if (barView == null || barView.getVisibility() == View.GONE) {
            measuredHeight = 0;
        }
        if (VStringUtils.hasFlag(anchorFlag, 4)) {
            if (view == barView) {
                measuredHeight += VViewUtils.getViewWidthHeight(anchorView)[1];
            } else if (view == anchorView) {
                measuredHeight += VViewUtils.getViewWidthHeight(barView)[1];
            }
        }
        if (measuredHeight <= 0 && rect == null) {
            return Integer.MIN_VALUE;
        }
        return Math.max(coordinator.getVscrollBlurPaddingTop(), 0) + measuredHeight;
    }

    /**
     * Caches one RefreshMultiListener per scroll target as a view tag, so repeated calls for the
     * same target return the same instance. If the tag is missing or of another type, a new
     * listener is built and stored under that key. It holds the strategy, callback, anchors and
     * views current at creation.
     */
    public final RefreshMultiListener getOrCreateRefreshListener() {
        Object tag = VViewUtils.getTag(this.scrollTarget, R.id.orginui_vcommonlayout_targetscrollview_vsamrtrefreshmultilistener, null);
        if (tag instanceof RefreshMultiListener) {
            return (RefreshMultiListener) tag;
        }
        ScrollBlurStrategy scrollBlurStrategy = this.scrollHandler;
        ScrollBlurCallback scrollBlurCallback = this.scrollCallback;
        View topBarAnchorView = getTopBarAnchorView();
        View bottomBarAnchorView = getBottomBarAnchorView();
        View view = this.scrollTarget;
        View view2 = this.smartRefreshLayout;
        RefreshMultiListener refreshMultiListener = new RefreshMultiListener();
        refreshMultiListener.enabled = true;
        refreshMultiListener.headerOffset = 0.0f;
        refreshMultiListener.styleHelper = this;
        // The refresh layout view is cast to VSmartRefreshLayout, so smartRefreshLayout must be of
        // that type or null when a listener is first created.
        refreshMultiListener.refreshLayout = (VSmartRefreshLayout) view2;
        refreshMultiListener.motionListener = scrollBlurStrategy;
        refreshMultiListener.direction = scrollBlurCallback;
        refreshMultiListener.firstView = topBarAnchorView;
        refreshMultiListener.secondView = bottomBarAnchorView;
        refreshMultiListener.targetView = view;
        VViewUtils.setTag(view, R.id.orginui_vcommonlayout_targetscrollview_vsamrtrefreshmultilistener, refreshMultiListener);
        return refreshMultiListener;
    }

    @Override
    public final void onStateChanged(int verticalOffset, VAppBarLayout appBarLayout) {
        if (DebugConfig.enabled) {
            n_2.t("appBarLayout: verticalOffset = ", verticalOffset, "VCommonBlurMergeScroll");
        }
        ScrollBlurStrategy scrollBlurStrategy = this.scrollHandler;
        // Unlike the other scroll callbacks, this one checks for a missing strategy or target, so
        // app bar movement before setup is ignored.
        if (scrollBlurStrategy != null) {
            View view = this.scrollTarget;
            if (view != null) {
                scrollBlurStrategy.onScrolled(view, getBlurPaddingTop(this.coordinator), getBlurPaddingBottom(), getTopBarAnchorView(), getBottomBarAnchorView(), this.scrollCallback);
            }
        }
    }

    /**
     * Negative coordinator paddings are clamped to zero (-5 becomes 0); getBlurPaddingTop does the
     * same for the top padding.
     */
    public final int getBlurPaddingBottom() {
        return Math.max(this.coordinator.getVscrollBlurPaddingBottom(), 0);
    }

    /**
     * Passes the old and new bounds to the target scroll view of each non-null coordinator in the
     * list, except where that view is skipScrollView. The list size and each item are read again
     * on every pass.
     */
    public final void dispatchLayoutToOthers(View skipScrollView, Rect oldRect, Rect newRect) {
        int index = 0;
        while (true) {
            ArrayList arrayList = this.coordinators;
            if (index >= VCollectionUtils.size(arrayList)) {
                return;
            }
            Object aiMaskHelper = VCollectionUtils.getItem(arrayList, index);
            if (aiMaskHelper != null) {
                VCommonLayoutCoordinator vCommonLayoutCoordinator = (VCommonLayoutCoordinator) aiMaskHelper;
                if (skipScrollView != vCommonLayoutCoordinator.getTargetScrollView()) {
                    ActivityEmbeddingUtils.updateBlurRects(vCommonLayoutCoordinator.getTargetScrollView(), oldRect, newRect);
                }
            }
            index++;
        }
    }

    public static int getBlurPaddingTop(VCommonLayoutCoordinator vCommonLayoutCoordinator) {
        return Math.max(vCommonLayoutCoordinator.getVscrollBlurPaddingTop(), 0);
    }

    /**
     * Uses the anchor-top view only when it exists and the coordinator's bottom anchor flag has
     * value 32; otherwise returns the bottom bar view, which may itself be null.
     */
    public final View getBottomBarAnchorView() {
        if (this.bottomBarAnchorTopView != null && VStringUtils.hasFlag(this.coordinator.getTargetBottomBarAnchorTopViewFlag(), 32)) {
            return this.bottomBarAnchorTopView;
        }
        return this.bottomBarView;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.scrollHandler.onScrolled(this.scrollTarget, getBlurPaddingTop(this.coordinator), getBlurPaddingBottom(), getTopBarAnchorView(), getBottomBarAnchorView(), this.scrollCallback);
    }

    /**
     * Mirrors getBottomBarAnchorView, using the top anchor flag and value 32 to choose the
     * anchor-bottom view over the top anchor view.
     */
    public final View getTopBarAnchorView() {
        if (this.topBarAnchorBottomView != null && VStringUtils.hasFlag(this.coordinator.getTargetTopBarAnchorBottomViewFlag(), 32)) {
            return this.topBarAnchorBottomView;
        }
        return this.topBarAnchorView;
    }

    /**
     * Null-checked entry point that ScrollLayoutListener calls after layout changes. It uses the
     * same arguments as the scroll callbacks.
     */
    public final void refreshBlur() {
        if (this.scrollHandler == null) {
            return;
        }
        this.scrollHandler.onScrolled(this.scrollTarget, getBlurPaddingTop(this.coordinator), getBlurPaddingBottom(), getTopBarAnchorView(), getBottomBarAnchorView(), this.scrollCallback);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        this.scrollHandler.onScrolled(this.scrollTarget, getBlurPaddingTop(this.coordinator), getBlurPaddingBottom(), getTopBarAnchorView(), getBottomBarAnchorView(), this.scrollCallback);
    }

    /**
     * For each other coordinator, computes an offset with computeTopBlurOffset and no rect. It
     * uses that coordinator's top bar and top anchor when fromTop is true, otherwise its bottom
     * bar and bottom anchor. The result, fromTop and delta are then applied to that coordinator's
     * target scroll view.
     */
    public final void dispatchScrollToOthers(View skipScrollView, boolean fromTop, int delta) {
        int index = 0;
        while (true) {
            ArrayList arrayList = this.coordinators;
            if (index >= VCollectionUtils.size(arrayList)) {
                return;
            }
            Object aiMaskHelper = VCollectionUtils.getItem(arrayList, index);
            if (aiMaskHelper != null) {
                VCommonLayoutCoordinator vCommonLayoutCoordinator = (VCommonLayoutCoordinator) aiMaskHelper;
                if (skipScrollView != vCommonLayoutCoordinator.getTargetScrollView()) {
                    ActivityEmbeddingUtils.applyBlurOffset(vCommonLayoutCoordinator, vCommonLayoutCoordinator.getTargetScrollView(), fromTop ? computeTopBlurOffset(vCommonLayoutCoordinator, vCommonLayoutCoordinator.getTargetTopBarView(), vCommonLayoutCoordinator.getTargetTopBarView(), vCommonLayoutCoordinator.getTargetTopBarAnchorBottomView(), null) : computeTopBlurOffset(vCommonLayoutCoordinator, vCommonLayoutCoordinator.getTargetBottomBarView(), vCommonLayoutCoordinator.getTargetBottomBarView(), vCommonLayoutCoordinator.getTargetBottomBarAnchorTopView(), null), fromTop, delta);
                }
            }
            index++;
        }
    }
}
