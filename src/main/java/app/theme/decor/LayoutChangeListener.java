/*
 * Layout-change listener with three behaviours chosen by kind: 0 tracks a BlurMergeScroll's bottom
 * bar, 1 its top bar, and 2 forwards width changes to a VToolbarFrameLayout. For kinds 0 and 1,
 * onLayoutChange records the old and new bounds, returns early when the coordinator's height check
 * rejects the change, and otherwise calls applyBlur and then the owner's refreshBlur. applyBlur
 * computes the bar's blur offset, tags it on the coordinator, applies it with the current scroll
 * offset, and sends the same scroll and rect through the owner to its other targets.
 */
package app.theme.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.appcompat.widget.breakpoint.VToolbarFrameLayout;

import app.theme.util.ActivityEmbeddingUtils;

import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.commonlayout.VCommonLayoutCoordinator;
import com.torviria.widget.search.VSearchView;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.vcoordinatorlayout.R;
import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;
import com.torviria.widget.vcoordinatorlayout.VCoordinatorLayout;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    /**
     * 0 means bottom bar and 1 top bar, both with a BlurMergeScroll owner; 2 means a
     * VToolbarFrameLayout owner. Every method branches on this value.
     */
    public int kind;
    /**
     * For kinds 0 and 1 this holds the previous bounds; for kind 2 it holds the new bounds.
     */
    public Rect topRect;
    /**
     * Cast per kind: BlurMergeScroll for kinds 0 and 1, VToolbarFrameLayout for kind 2.
     */
    public final Object owner;
    /**
     * For kinds 0 and 1 this holds the newest bounds, which applyBlur reads; for kind 2 it holds
     * the previous bounds.
     */
    public Rect bottomRect;

    /**
     * Both rects start null, and the first onLayoutChange for kinds 0 and 1 creates them.
     */
    public LayoutChangeListener(BlurMergeScroll blurMergeScroll, int kind) {
        this.kind = kind;
        this.owner = blurMergeScroll;
        this.topRect = null;
        this.bottomRect = null;
    }

    /**
     * Computes the bar's blur offset from the view and bottomRect, the newest bounds. If the
     * result is not Integer.MIN_VALUE, it pushes the offset to the coordinator, the scroll target
     * and the owner's other targets. Kind 0 handles the bottom bar and any other kind the top bar.
     * flag is passed through to getScrollOffset.
     */
    public final void applyBlur(final View view, boolean flag) {
        int kind = this.kind;
        final BlurMergeScroll scroll = (BlurMergeScroll) this.owner;
        switch (kind) {
            case 0:
                final int bottomOffset = BlurMergeScroll.computeBottomBlurOffset(scroll.coordinator, view, scroll.bottomBarView, scroll.bottomBarAnchorTopView, this.bottomRect);
                if (bottomOffset != Integer.MIN_VALUE) {
                    // The offset is stored as a coordinator tag only while the coordinator's v
                    // flag is false.
                    if (!scroll.coordinator.v) {
                        VViewUtils.setTag(scroll.coordinator, R.id.torviria_vcoordinatorlayout_blurbottom_rom14_0, Integer.valueOf(bottomOffset));
                    }
                    int bottomScrollOffset = BlurMergeScroll.getScrollOffset(scroll, flag);
                    ActivityEmbeddingUtils.applyBlurOffset(scroll.coordinator, scroll.scrollTarget, bottomOffset, false, bottomScrollOffset);
                    scroll.dispatchScrollToOthers(scroll.scrollTarget, false, bottomScrollOffset);
                    // The bottom offset goes into the bottom field of the second rect, and the top
                    // rect is null, so only the bottom blur area changes.
                    ActivityEmbeddingUtils.updateBlurRects(scroll.scrollTarget, null, new Rect(0, 0, 0, bottomOffset));
                    scroll.dispatchLayoutToOthers(scroll.scrollTarget, null, new Rect(0, 0, 0, bottomOffset));
                }
                break;
            default:
                final int topOffset = BlurMergeScroll.computeTopBlurOffset(scroll.coordinator, view, scroll.topBarAnchorView, scroll.topBarAnchorBottomView, this.bottomRect);
                if (topOffset != Integer.MIN_VALUE) {
                    VCoordinatorLayout vCoordinatorLayout = scroll.coordinator;
                    if (!vCoordinatorLayout.v) {
                        VViewUtils.setTag(vCoordinatorLayout, R.id.torviria_vcoordinatorlayout_blurtop_rom14_0, Integer.valueOf(topOffset));
                    }
                    // When a search view is present, it is re-anchored to the top bar view if that
                    // is a VAppBarLayout, otherwise to the toolbar.
                    if (scroll.coordinator.getTitleAddMoreViewType() == 1 || scroll.coordinator.getSearchView() != null) {
                        VSearchView vSearchView = (VSearchView) scroll.coordinator.getSearchView();
                        VToolbar vToolbar = scroll.coordinator.getVToolbar();
                        if (vSearchView != null && vToolbar != null) {
                            View targetTopBarView = scroll.coordinator.getTargetTopBarView();
                            View anchorView = targetTopBarView instanceof VAppBarLayout ? targetTopBarView : vToolbar;
                            VCommonLayoutCoordinator coordinator = scroll.coordinator;
                            vSearchView.b(anchorView, coordinator, coordinator.getTargetNestScroll(), scroll.coordinator.getTargetTopBarView(), scroll.coordinator.getTitleAddMoreSearchViewResultScrollViewWindowBgColorResId());
                        }
                    }
                    int topScrollOffset = BlurMergeScroll.getScrollOffset(scroll, flag);
                    ActivityEmbeddingUtils.applyBlurOffset(scroll.coordinator, scroll.scrollTarget, topOffset, true, topScrollOffset);
                    scroll.dispatchScrollToOthers(scroll.scrollTarget, true, topScrollOffset);
                    // This mirrors the bottom case: the offset goes into the first rect's bottom
                    // field, and the bottom rect is null.
                    ActivityEmbeddingUtils.updateBlurRects(scroll.scrollTarget, new Rect(0, 0, 0, topOffset), null);
                    scroll.dispatchLayoutToOthers(scroll.scrollTarget, new Rect(0, 0, 0, topOffset), null);
                }
                break;
        }
    }

    /**
     * Resets both rects from a view, or to empty rects when the view is null. Kind 0 writes the
     * measured width and height at the origin into the existing rects, so both must already be
     * non-null. Other kinds create new rects from the view's left, top, right and bottom.
     */
    public final void updateRects(View view) {
        switch (this.kind) {
            case 0:
                if (view == null) {
                    this.topRect = new Rect();
                    this.bottomRect = new Rect();
                    break;
                } else {
                    int measuredWidth = view.getMeasuredWidth();
                    int measuredHeight = view.getMeasuredHeight();
                    this.topRect.set(0, 0, measuredWidth, measuredHeight);
                    this.bottomRect.set(0, 0, measuredWidth, measuredHeight);
                    break;
                }
            default:
                if (view == null) {
                    this.topRect = new Rect();
                    this.bottomRect = new Rect();
                    break;
                } else {
                    this.topRect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                    this.bottomRect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                    break;
                }
        }
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int kind = this.kind;
        Object obj = this.owner;
        switch (kind) {
            case 0:
                BlurMergeScroll bottomScroll = (BlurMergeScroll) obj;
                // A change is handled for any view other than the bottom anchor-top view. That
                // anchor view is handled only when its flag value has bit 4.
                if (view != bottomScroll.bottomBarAnchorTopView || VStringUtils.hasFlag(bottomScroll.coordinator.getTargetBottomBarAnchorTopViewFlag(), 4)) {
                    Rect rect = this.topRect;
                    // On the first event there are no earlier bounds to compare with, so the rects
                    // are created and the blur is always applied.
                    if (rect == null || this.bottomRect == null) {
                        this.topRect = new Rect(oldLeft, oldTop, oldRight, oldBottom);
                        this.bottomRect = new Rect(left, top, right, bottom);
                    } else {
                        rect.set(oldLeft, oldTop, oldRight, oldBottom);
                        this.bottomRect.set(left, top, right, bottom);
                        // Skip when the height change is too small to matter
                        if (com.torviria.widget.vcoordinatorlayout.h_2.d(this.bottomRect.height(), this.topRect.height(), 4.0f, bottomScroll.coordinator.L0)) {
                            return;
                        }
                    }
                    // applyBlur reads the rects just stored; after it, the owner refreshes its
                    // blur.
                    applyBlur(view, true);
                    bottomScroll.refreshBlur();
                    break;
                }
                break;
            case 1:
                BlurMergeScroll topScroll = (BlurMergeScroll) obj;
                // Same rule as the bottom case, applied to the top bar's anchor-bottom view and
                // its flag.
                if (view != topScroll.topBarAnchorBottomView || VStringUtils.hasFlag(topScroll.coordinator.getTargetTopBarAnchorBottomViewFlag(), 4)) {
                    Rect topBarRect = this.topRect;
                    if (topBarRect == null || this.bottomRect == null) {
                        this.topRect = new Rect(oldLeft, oldTop, oldRight, oldBottom);
                        this.bottomRect = new Rect(left, top, right, bottom);
                    } else {
                        topBarRect.set(oldLeft, oldTop, oldRight, oldBottom);
                        this.bottomRect.set(left, top, right, bottom);
                        // Same comparison as the bottom case, with 4.0f and the coordinator's L0.
                        if (com.torviria.widget.vcoordinatorlayout.h_2.d(this.bottomRect.height(), this.topRect.height(), 4.0f, topScroll.coordinator.L0)) {
                            return;
                        }
                    }
                    applyBlur(view, true);
                    topScroll.refreshBlur();
                    break;
                }
                break;
            default:
                // Kind 2 keeps the new bounds in topRect and the old ones in bottomRect, the
                // reverse of kinds 0 and 1. Its constructor allocates both rects, so they are
                // never null here.
                this.topRect.set(left, top, right, bottom);
                this.bottomRect.set(oldLeft, oldTop, oldRight, oldBottom);
                VToolbarFrameLayout vToolbarFrameLayout = (VToolbarFrameLayout) obj;
                // Sends the new width and the root view's height. For example, a 1080 px wide
                // toolbar in a 2400 px tall window sends {1080, 2400}.
                vToolbarFrameLayout.filterBreakPoint_onLayoutChange(new int[]{this.topRect.width(), vToolbarFrameLayout.getRootView().getHeight()});
                break;
        }
    }

    /**
     * A direction of 1 gives kind 1 (top bar); any other value gives kind 0 (bottom bar).
     */
    public LayoutChangeListener(BlurMergeScroll blurMergeScroll, int direction, int initialValue) {
        this(blurMergeScroll, direction != 1 ? 0 : 1);
    }

    /**
     * Creates the toolbar kind with both rects already allocated, so onLayoutChange can call set
     * on them directly.
     */
    public LayoutChangeListener(VToolbarFrameLayout vToolbarFrameLayout) {
        this.kind = 2;
        this.owner = vToolbarFrameLayout;
        this.topRect = new Rect();
        this.bottomRect = new Rect();
    }
}
