/*
 * Runnable that makes the fragment recompute its next-button margin, so that update can be
 * deferred until the runnable is executed.
 */
package com.evmerel.theme.splash;

public final class UserStyleRefreshRunnable implements Runnable {
    public final UserStyleFragment fragment;

    public UserStyleRefreshRunnable(UserStyleFragment userStyleFragment) {
        this.fragment = userStyleFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        UserStyleFragment userStyleFragment = this.fragment;
        userStyleFragment.updateNextButtonMargin();
    }
}
