/*
 * Applies the privacy agreement once PrivacyDialogCallbacks' fade has run. It calls handleAgree
 * with true, clears unusedFlag, saves service type 2 and records agreement under "a". It then
 * refreshes the widgets, including the theme point widget, and rebuilds the error notification
 * channel.
 */
package app.splash;

import com.evmerel.theme.splash.adapter.SplashPermissionFragment;
import app.account.BusinessAbilityHelper;
import com.evmerel.theme.utils.NotificationChannelUtils;
import com.evmerel.theme.utils.PrivacyRecordUtils;
import com.evmerel.theme.utils.SharedPrefUtils;

public final class PrivacyAgreeRunnable implements Runnable {

    public final PrivacyDialogCallbacks holder;

    public PrivacyAgreeRunnable(PrivacyDialogCallbacks holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        PrivacyDialogCallbacks privacyDialogCallbacks = holder;
        SplashPermissionFragment fragment = privacyDialogCallbacks.fragment;
        // handleAgree runs here before the flag and service type are stored, the reverse of the
        // order in AgreeClickListener.
        SplashPermissionFragment.handleAgree(fragment, true);
        fragment.unusedFlag = false;
        SharedPrefUtils.saveServiceType(2);
        PrivacyRecordUtils.agree("a");
        BusinessAbilityHelper.updateWidget();
        SplashPermissionFragment.updateThemePointWidget(fragment);
        NotificationChannelUtils.reBuildErrorNotificationChannel();
    }
}
