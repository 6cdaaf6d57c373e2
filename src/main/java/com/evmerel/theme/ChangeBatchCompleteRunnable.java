/*
 * Deferred task that tells the fragment's first-level adapter a batch change has finished. The
 * adapter is read when the task runs, not when it is posted, and the call is skipped while the
 * adapter is null.
 */
package com.evmerel.theme;

import com.evmerel.theme.widget.res.level.ResListFirstLevelAdapter;

public final class ChangeBatchCompleteRunnable implements Runnable {
    public final ResListFirstLevelFragment fragment;

    public ChangeBatchCompleteRunnable(ResListFirstLevelFragment resListFirstLevelFragment) {
        this.fragment = resListFirstLevelFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ResListFirstLevelAdapter resListFirstLevelAdapter = this.fragment.firstLevelAdapter;
        if (resListFirstLevelAdapter != null) {
            resListFirstLevelAdapter.changeBatchComplete();
        }
    }
}
