/*
 * Runnable that, when run, asks the activity held by the given prompt callback to adjust its
 * enabled icon's bottom position.
 */
package com.evmerel.theme;

public final class AdjustIconBottomRunnable implements Runnable {
    public final EnableSuccessPromptCallback owner;

    public AdjustIconBottomRunnable(EnableSuccessPromptCallback enableSuccessPromptCallback) {
        this.owner = enableSuccessPromptCallback;
    }

    @Override
    public final void run() {
        this.owner.activity.adjustEnabledIconBottom();
    }
}
