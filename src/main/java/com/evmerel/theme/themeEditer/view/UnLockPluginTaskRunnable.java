/*
 * Runnable that calls one of three static UnLockPluginFragment handlers, for pending render,
 * refresh or dismiss, picked by actionType.
 */
package com.evmerel.theme.themeEditer.view;

public final class UnLockPluginTaskRunnable implements Runnable {
    public final int actionType;
    public final UnLockPluginFragment fragment;

    public UnLockPluginTaskRunnable(UnLockPluginFragment unLockPluginFragment, int actionType) {
        this.actionType = actionType;
        this.fragment = unLockPluginFragment;
    }

    @Override
    public final void run() {
        int actionType = this.actionType;
        UnLockPluginFragment unLockPluginFragment = this.fragment;
        // 0 runs the pending render and 1 the pending refresh; any other value, negative included,
        // runs the pending dismiss.
        switch (actionType) {
            case 0:
                UnLockPluginFragment.handlePendingRender(unLockPluginFragment);
                return;
            case 1:
                UnLockPluginFragment.handlePendingRefresh(unLockPluginFragment);
                return;
            default:
                UnLockPluginFragment.handlePendingDismiss(unLockPluginFragment);
                return;
        }
    }
}
