/*
 * Carries a position and a loosely typed target so that one Runnable class serves three deferred
 * calls. The index chosen at construction fixes both the call and the type the target must have.
 */
package com.evmerel.theme.widget;

/**
 * Indexes 0 and 1 report removal and minimizing at the position to a SmartWindowView.FreeformCallback target. Any
 * other index applies tab selection on a BBKTabTitleBar.
 */
public final class SmartWindowRunnable implements Runnable {
    public final int index;
    public final int position;
    /**
     * Typed as Object because it holds either a FreeformCallback or a BBKTabTitleBar; the cast in
     * run throws ClassCastException if the target does not match the index.
     */
    public final Object target;

    public SmartWindowRunnable(int position, int index, Object target) {
        super();
        this.index = index;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void run() {
        int index = this.index;
        int position = this.position;
        Object target = this.target;
        switch (index) {
            case 0: {
                SmartWindowView.FreeformCallback.dispatchRemoved((SmartWindowView.FreeformCallback) target, position);
                return;
            }
            case 1: {
                SmartWindowView.FreeformCallback.dispatchMinimized((SmartWindowView.FreeformCallback) target, position);
                return;
            }
            default: {
                BBKTabTitleBar.selectTab((BBKTabTitleBar) target, position);
            }
        }
    }
}
