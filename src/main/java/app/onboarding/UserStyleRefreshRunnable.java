/*
 * Wraps the static UserStyleFragment.requestStyles call for the fragment given at construction so
 * it can be posted and run later.
 */
package app.onboarding;

import com.evmerel.theme.splash.UserStyleFragment;

public class UserStyleRefreshRunnable implements Runnable {

    public final UserStyleFragment fragment;

    public UserStyleRefreshRunnable(UserStyleFragment userStyleFragment) {
        this.fragment = userStyleFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        UserStyleFragment.requestStyles(this.fragment);
    }
}
