/*
 * Completes the agree path that PermissionClickListener case 1 starts. After the 250 ms fade of
 * defaultBoot, it calls onAgreeClicked(false, true), clears isAgreementConfirmed, saves service
 * type 2 and records the agreement with "a".
 */
package app.onboarding;

import com.evmerel.theme.splash.SplashPermissionFragment;
import com.evmerel.theme.utils.PrivacyStatementRecordUtils;
import com.evmerel.theme.utils.SharedPrefUtils;

public class DelayedServiceAgreeRunnable implements Runnable {

    public final SplashPermissionFragment fragment;

    public DelayedServiceAgreeRunnable(SplashPermissionFragment splashPermissionFragment) {
        this.fragment = splashPermissionFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SplashPermissionFragment splashPermissionFragment = this.fragment;
        int pageIndex = SplashPermissionFragment.initialPageIndex;
        splashPermissionFragment.onAgreeClicked(false, true);
        splashPermissionFragment.isAgreementConfirmed = false;
        // Service type 2 is also what PermissionClickListener case 3 saves, though that path
        // records "b", while case 4 saves 1.
        SharedPrefUtils.saveServiceType(2);
        PrivacyStatementRecordUtils.agree("a");
    }
}
