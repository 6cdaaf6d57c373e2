package com.evmerel.theme.h5module.settings;

/**
 * Runs the delayed task chosen by caseId; target must be the type that case casts to, or run
 * throws ClassCastException.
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
            case 1:
                ((TitleClickListener) target).scrollToTop();
                break;
            default:
                break;
        }
    }
}
