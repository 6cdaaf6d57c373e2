package app.onboarding;

import com.evmerel.theme.splash.UserStyleFragment;

public class UserStyleLoadRunnable implements Runnable {

    public final UserStyleFragment fragment;

    public UserStyleLoadRunnable(UserStyleFragment userStyleFragment) {
        this.fragment = userStyleFragment;
    }

    /**
     * Wraps updateNextButtonMargin so it can be posted to run later rather than inline.
     */
    @Override // java.lang.Runnable
    public final void run() {
        UserStyleFragment userStyleFragment = this.fragment;
        int invalidId = UserStyleFragment.DEFAULT_INDEX;
        userStyleFragment.updateNextButtonMargin();
    }
}
