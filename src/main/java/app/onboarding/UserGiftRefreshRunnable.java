/*
 * Wraps the static UserGiftFragment.requestFirstGift call for the fragment given at construction
 * so it can be posted and run later.
 */
package app.onboarding;

import com.evmerel.theme.splash.UserGiftFragment;

public class UserGiftRefreshRunnable implements Runnable {

    public final UserGiftFragment fragment;

    public UserGiftRefreshRunnable(UserGiftFragment userGiftFragment) {
        this.fragment = userGiftFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        UserGiftFragment.requestFirstGift(this.fragment);
    }
}
