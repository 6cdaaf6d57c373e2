package com.evmerel.theme.h5module.settings;

/**
 * Runs one of several delayed tasks chosen by caseId; target must be the type that case casts to,
 * or run throws ClassCastException.
 */
public final class SwitchRunnable implements Runnable {
    public final int caseId;
    public final Object target;

    public SwitchRunnable(int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void run() {
        int caseId = this.caseId;
        Object target = this.target;
        switch (caseId) {
            case 0:
                CollectCheckListActivity.MyHtmlWebViewClient.runDelayedTask((CollectCheckListActivity.MyHtmlWebViewClient) target);
                break;
            case 1:
                ((TitleClickListener) target).scrollToTop();
                break;
            // Any caseId other than 0 or 1 expects a CollectCheckListActivity.
            default:
                CollectCheckListActivity.runDelayedTask((CollectCheckListActivity) target);
                break;
        }
    }
}
