package com.evmerel.theme.splash;

/**
 * Defers the fragment's data initialization to the static requestStyles helper.
 */
public final class UserStyleFragmentRunnable implements Runnable {
    public final UserStyleFragment fragment;

    public UserStyleFragmentRunnable(UserStyleFragment userStyleFragment) {
        this.fragment = userStyleFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        UserStyleFragment.requestStyles(this.fragment);
    }
}
