/*
 * Handles the four taps of the rights layout on the local fragment: sign now, points, gold and
 * gift certificate. Each walks similar gates in its own order. Basic service mode requests the
 * user agreement and records a pending agreement action, a switched-off online switch shows the
 * online content dialog and records a pending dialog action, and no network shows a toast. Past
 * the gates, a logged-in user goes straight to the target, while others get a need-jump flag set
 * and are sent to the account screen.
 */
package com.evmerel.theme.fragment;

import android.app.Activity;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;
import app.account.BusinessAbilityHelper;
import com.evmerel.theme.mine.widget.MyRightsLayout;

public final class LocalFragmentClickListener implements MyRightsLayout.OnItemClickListener {
    public final LocalFragment fragment;

    public LocalFragmentClickListener(LocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSignNowClick() {
        // Sign now checks the network first, ahead of the agreement and online gates; the other
        // taps check it later or not at all.
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
        } else if (SharedPrefUtils.isBasicServiceType()) {
            fragment.dialogHelper.requestUserAgreementDialog(fragment.agreementHelper);
            // The recorded codes, 200 for sign now, 204 for points, 203 for gold and 202 for gift
            // certificate, mark which tap is waiting on the agreement.
            fragment.pendingAgreementAction = 200;
        } else if (!SharedPrefUtils.getOnlineSwitchState()) {
            fragment.pendingDialogAction = 100;
            fragment.dialogHelper.showOnlineContentDialog();
        } else {
            VivoDataReporter.getInstance().reportClick("007|017|01|064", 2, null, null, false);
            if (BusinessAbilityHelper.isLogin()) {
                // A logged-in user gets the sign layout through initSignLayout(true, false).
                fragment.initSignLayout(true, false);
            } else {
                fragment.needPointJump = true;
                ThemeLog.nof("LocalFragment", "clickSignNow jump point, not login");
                // The fragment's context is cast to Activity, so this throws a ClassCastException
                // if that context is not an Activity.
                BusinessAbilityHelper.toVivoAccount((Activity) fragment.context);
            }
        }
    }

    @Override
    public void onPointsClick() {
        // While isSignedOut is false, points skips the agreement and network gates: only the
        // online switch is checked before going to points or to login.
        if (!fragment.isSignedOut) {
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                fragment.pendingDialogAction = 104;
                fragment.dialogHelper.showOnlineContentDialog();
                return;
            }
            VivoDataReporter.getInstance().reportClick("007|000|01|064", 1, null, null, false);
            if (BusinessAbilityHelper.isLogin()) {
                fragment.gotoPoints();
                return;
            }
            fragment.needMemberJump = true;
            ThemeLog.nof("LocalFragment", "clickPoints jump point, not login");
            BusinessAbilityHelper.toVivoAccount((Activity) fragment.context);
            return;
        }
        // When isSignedOut is true, points follows the sign-now path, with the network check moved
        // after the agreement and online gates.
        if (SharedPrefUtils.isBasicServiceType()) {
            fragment.dialogHelper.requestUserAgreementDialog(fragment.agreementHelper);
            fragment.pendingAgreementAction = 204;
        } else if (!SharedPrefUtils.getOnlineSwitchState()) {
            fragment.pendingDialogAction = 100;
            fragment.dialogHelper.showOnlineContentDialog();
        } else if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
        } else {
            VivoDataReporter.getInstance().reportClick("007|017|01|064", 2, null, null, false);
            // This path reports both the sign click and the points click.
            VivoDataReporter.getInstance().reportClick("007|000|01|064", 1, null, null, false);
            if (BusinessAbilityHelper.isLogin()) {
                fragment.initSignLayout(true, false);
            } else {
                fragment.needPointJump = true;
                ThemeLog.nof("LocalFragment", "clickPoints isSignShow jump point, not login");
                BusinessAbilityHelper.toVivoAccount((Activity) fragment.context);
            }
        }
    }

    @Override
    public void onGoldClick() {
        if (SharedPrefUtils.isBasicServiceType()) {
            fragment.dialogHelper.requestUserAgreementDialog(fragment.agreementHelper);
            fragment.pendingAgreementAction = 203;
            ThemeLog.d("LocalFragment", "clickGold isBasicServiceType");
        } else if (!SharedPrefUtils.getOnlineSwitchState()) {
            fragment.pendingDialogAction = 103;
            fragment.dialogHelper.showOnlineContentDialog();
            ThemeLog.d("LocalFragment", "clickGold onlineSwitchState false");
        } else if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
        } else if (BusinessAbilityHelper.isLogin()) {
            fragment.gotoGold(fragment.context);
        } else {
            fragment.needGoldJump = true;
            BusinessAbilityHelper.toVivoAccount((Activity) fragment.context);
        }
    }

    @Override
    public void onGiftCertificateClick() {
        if (SharedPrefUtils.isBasicServiceType()) {
            fragment.dialogHelper.requestUserAgreementDialog(fragment.agreementHelper);
            fragment.pendingAgreementAction = 202;
        } else if (!SharedPrefUtils.getOnlineSwitchState()) {
            fragment.pendingDialogAction = 102;
            fragment.dialogHelper.showOnlineContentDialog();
        } else if (BusinessAbilityHelper.isLogin()) {
            fragment.gotoCoupons(fragment.context);
        } else {
            // needGiftJump is set before leaving for the account screen.
            fragment.needGiftJump = true;
            BusinessAbilityHelper.toVivoAccount((Activity) fragment.context);
        }
    }
}
