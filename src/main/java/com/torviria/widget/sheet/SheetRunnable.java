/*
 * Kind 0 drives a VBottomSheetBehavior settle. Each run advances the drag helper's scroller, moves
 * the captured view vertically and reports the slide. It reposts itself every animation frame
 * while the drag state is 2, then commits the stored state. Kind 1 starts a SplitViewHolder side
 * transition with the stored state and AnimationCallback.
 */
package com.torviria.widget.sheet;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.vivo.rxui.view.splitview.impl.SplitViewHolder;
import layout.responsive.AnimationCallback;
import overscroll.ReboundOverScroller2;
import overscroll.ReboundOverScroller;

public final class SheetRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object target;
    public int state;
    public boolean active;

    public SheetRunnable(SplitViewHolder owner, boolean active, int state, AnimationCallback target) {
        this.kind = 1;
        this.owner = owner;
        this.active = active;
        this.state = state;
        this.target = target;
    }

    /**
     * This kind 0 constructor leaves active at its default false; only the kind 1 constructor sets
     * it.
     */
    public SheetRunnable(VBottomSheetBehavior owner, View target, int state) {
        this.kind = 0;
        this.owner = owner;
        this.target = target;
        this.state = state;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                VBottomSheetBehavior behavior = (VBottomSheetBehavior) this.owner;
                SheetDragHelper dragHelper = behavior.viewDragHelper;
                if (dragHelper != null) {
                    // 拖拽处于 settling 状态时推进一帧滚动
                    if (dragHelper.dragState == 2) {
                        ReboundOverScroller2 scroller = dragHelper.scroller;
                        boolean keepGoing = scroller.computeScrollOffset();
                        ReboundOverScroller scrollerX = scroller.scrollerX;
                        int x = scrollerX.currentPos;
                        ReboundOverScroller scrollerY = scroller.scrollerY;
                        int y = scrollerY.currentPos;
                        // Deltas compare the scroller's position with the view's current left and
                        // top. For example, y 900 with top 940 gives dy -40, moving the view up 40
                        // px. dx is never applied to the view, but a nonzero dx still triggers
                        // onSlide.
                        int dx = x - dragHelper.capturedView.getLeft();
                        int dy = y - dragHelper.capturedView.getTop();
                        if (dy != 0) {
                            ViewCompat.offsetTopAndBottom(dragHelper.capturedView, dy);
                        }
                        if (dx != 0 || dy != 0) {
                            dragHelper.callback.onSlide(dragHelper.capturedView, y);
                        }
                        // Reaching both final positions while still running ends the scroll early
                        // with finish; either finished case posts settleRunnable on the parent
                        // view.
                        if (keepGoing && x == scrollerX.finalPos && y == scrollerY.finalPos) {
                            scroller.finish();
                            dragHelper.parentView.post(dragHelper.settleRunnable);
                        } else if (!keepGoing) {
                            dragHelper.parentView.post(dragHelper.settleRunnable);
                        }
                    }
                    // dragState is read again after this frame's step. If it is still 2, this
                    // runnable reposts for the next frame; any other value commits state through
                    // setStateInternal.
                    if (dragHelper.dragState == 2) {
                        ViewCompat.postOnAnimation((View) this.target, this);
                    } else {
                        behavior.setStateInternal(this.state);
                    }
                } else {
                    behavior.setStateInternal(this.state);
                }
                // active is cleared on every run, including runs that repost themselves.
                this.active = false;
                return;
            }
            default: {
                SplitViewHolder holder = (SplitViewHolder) this.owner;
                boolean active = this.active;
                // Same slide as SplitViewHolder's direct branch, run one frame later; active means
                // the main view gets focus.
                holder.mSideTransitionAnimator.startSideTransition(holder.mMainContainer, holder.mContentContainer,
                        holder.mStatusBarSplitHolder, active, holder.isContentOnLeft(),
                        active ? holder.mEnterInterpolatorMain : holder.mExitInterpolatorMain,
                        active ? holder.mExitInterpolatorContent : holder.mEnterInterpolatorContent, this.state,
                        (AnimationCallback) this.target, holder.mWidth.width);
                return;
            }
        }
    }
}
