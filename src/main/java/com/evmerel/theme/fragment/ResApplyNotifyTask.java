/*
 * Runnable whose path depends on the applied flag. When true it sends a resource-apply
 * notification with the fragment's context. When false it stamps the shared clock state's loadTime
 * with the current time and refreshes the adapter's inner clock thumbnail.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;

import app.clock.ClockStateHolder;

public final class ResApplyNotifyTask implements Runnable {
    public final CuteResListLocalFragment fragment;
    public final boolean applied;

    public ResApplyNotifyTask(CuteResListLocalFragment fragment, boolean applied) {
        this.fragment = fragment;
        this.applied = applied;
    }

    @Override
    public void run() {
        if (this.applied) {
            ResDelOrApplyReceiverManager.notifyResApply(this.fragment.mContext);
        } else {
            CuteResListLocalFragment f = this.fragment;
            ClockStateHolder.state.loadTime = System.currentTimeMillis();
            f.mAdapter.updateInnerClockThumb();
        }
    }
}
