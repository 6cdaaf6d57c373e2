/*
 * Deferred task that calls the fragment's static requestStyles, re-requesting styles for the
 * current sex tag.
 */
package com.evmerel.theme.splash;

public final class RequestStylesRunnable implements Runnable {
    public final UserStyleFragment fragment;

    public RequestStylesRunnable(UserStyleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        UserStyleFragment.requestStyles(fragment);
    }
}
