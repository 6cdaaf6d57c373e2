/*
 * Runs one of two follow-ups for a local list. With notifyApply, it announces a resource apply
 * through ResDelOrApplyReceiverManager. Otherwise it stamps the shared clock load time with the
 * current time and then asks the adapter to refresh the inner clock thumbnail.
 */
package com.evmerel.theme;

import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;

import app.clock.ClockStateHolder;

public final class ResListApplyRunnable implements Runnable {
    public final boolean notifyApply;
    public final ResListFragmentLocal fragment;
    public ResListApplyRunnable(ResListFragmentLocal fragment, boolean notifyApply) {
        this.fragment = fragment;
        this.notifyApply = notifyApply;
    }

    @Override
    public void run() {
        if (this.notifyApply) {
            ResDelOrApplyReceiverManager.notifyResApply(this.fragment.context);
        } else {
            ClockStateHolder.state.loadTime = System.currentTimeMillis();
            this.fragment.mAdapter.updateInnerClockThumb();
        }
    }
}
