/*
 * Ends the gift step: calls SplashGuideManager.clear for the fragment's activity to tear down the
 * guide, then jumpToThemeAftetGifAccept with the same activity.
 */
package com.evmerel.theme.splash;

public final class UserGiftClearRunnable implements Runnable {
    public final UserGiftFragment fragment;

    public UserGiftClearRunnable(UserGiftFragment userGiftFragment) {
        this.fragment = userGiftFragment;
    }

    @Override
    public final void run() {
        SplashGuideManager.getInstance().clear(this.fragment.getActivity());
        SplashGuideManager.getInstance().jumpToThemeAftetGifAccept(this.fragment.getActivity());
    }
}
