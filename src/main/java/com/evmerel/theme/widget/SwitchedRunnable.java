/*
 * Packs one of two deferred calls into a Runnable, and a stored case number picks which static
 * method gets the stored target when it runs.
 */
package com.evmerel.theme.widget;

import com.evmerel.theme.widget.component.ResFeedViewHolder;

public final class SwitchedRunnable implements Runnable {

    public final int caseIndex;

    public final Object target;

    public SwitchedRunnable(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void run() {
        // 0: target 为 CpdProgressView，其他: target 为 ResFeedViewHolder
        switch (this.caseIndex) {
            case 0:
                CpdProgressView.markResumed((CpdProgressView) this.target);
                return;
            // Any nonzero case lands here, so a target of the wrong type fails the cast with
            // ClassCastException at run time.
            default:
                ResFeedViewHolder.showFeedBubbleCheck((ResFeedViewHolder) this.target);
                return;
        }
    }
}
