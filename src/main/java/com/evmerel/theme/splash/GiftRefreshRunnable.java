/*
 * A Runnable that calls updateBottomMargin on the held UserGiftFragment, so that margin update can
 * be posted or delayed.
 */
package com.evmerel.theme.splash;

public final class GiftRefreshRunnable implements Runnable {
    public final UserGiftFragment fragment;

    public GiftRefreshRunnable(UserGiftFragment userGiftFragment) {
        this.fragment = userGiftFragment;
    }

    @Override
    public final void run() {
        this.fragment.updateBottomMargin();
    }
}
