package com.torviria.widget.sheet;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.vivo.rxui.view.splitview.impl.SplitViewHolder;
import layout.responsive.AnimationCallback;
import overscroll.ReboundOverScroller;
import overscroll.ReboundSplineScroller;
import splitside.SwitchSideCallback;

/**
 * Runnable shared by two owners. Kind 0 steps a bottom sheet's settle animation once per frame;
 * kind 1 runs a split view side-switch animation.
 */
public final class SheetRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object target;
    public int state;
    public boolean active;

    public SheetRunnable(SplitViewHolder owner, boolean active, int state, SwitchSideCallback target) {
        this.kind = 1;
        this.owner = owner;
        this.active = active;
        this.state = state;
        this.target = target;
    }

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
                        ReboundOverScroller scroller = dragHelper.scroller;
                        boolean keepGoing = scroller.computeScrollOffset();
                        ReboundSplineScroller scrollerX = scroller.scrollerX;
                        int x = scrollerX.currentPosition;
                        ReboundSplineScroller scrollerY = scroller.scrollerY;
                        int y = scrollerY.currentPosition;
                        int dx = x - dragHelper.capturedView.getLeft();
                        int dy = y - dragHelper.capturedView.getTop();
                        // Only vertical movement is applied to the view; dx only counts toward
                        // notifying the callback.
                        if (dy != 0) {
                            ViewCompat.offsetTopAndBottom(dragHelper.capturedView, dy);
                        }
                        if (dx != 0 || dy != 0) {
                            dragHelper.callback.onViewPositionChanged(dragHelper.capturedView, y);
                        }
                        // The scroller reached both targets while still reporting motion, so it is
                        // stopped now and idle is posted this frame instead of after a frame that
                        // does nothing.
                        if (keepGoing && x == scrollerX.finalPosition && y == scrollerY.finalPosition) {
                            scroller.abortAnimation();
                            dragHelper.parentView.post(dragHelper.setIdleRunnable);
                        } else if (!keepGoing) {
                            dragHelper.parentView.post(dragHelper.setIdleRunnable);
                        }
                    }
                    // The runnable re-posts itself each animation frame while settling. The final
                    // state is applied only once the drag helper has left that state.
                    if (dragHelper.dragState == 2) {
                        ViewCompat.postOnAnimation((View) this.target, this);
                    } else {
                        behavior.setStateInternal(this.state);
                    }
                } else {
                    behavior.setStateInternal(this.state);
                }
                this.active = false;
                return;
            }
            default: {
                SplitViewHolder holder = (SplitViewHolder) this.owner;
                boolean active = this.active;
                // When active, the swapped widths are passed; otherwise the normal ones.
                holder.splitAnimator.animateSwitch(holder.primaryContainer, holder.secondaryContainer,
                        holder.statusBarHolder, active, holder.isSideSwapped(),
                        active ? holder.swappedPrimaryWidth : holder.primaryWidth,
                        active ? holder.swappedSecondaryWidth : holder.secondaryWidth, this.state,
                        (AnimationCallback) this.target, holder.splitConfig.animationParams);
                return;
            }
        }
    }
}
