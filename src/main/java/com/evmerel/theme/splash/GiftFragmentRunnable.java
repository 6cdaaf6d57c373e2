/*
 * A Runnable that calls the static UserGiftFragment.requestFirstGift with the held fragment, so
 * the request can be posted or delayed.
 */
package com.evmerel.theme.splash;

public final class GiftFragmentRunnable implements Runnable {
    public final UserGiftFragment fragment;

    public GiftFragmentRunnable(UserGiftFragment userGiftFragment) {
        this.fragment = userGiftFragment;
    }

    @Override
    public final void run() {
        UserGiftFragment.requestFirstGift(this.fragment);
    }
}
