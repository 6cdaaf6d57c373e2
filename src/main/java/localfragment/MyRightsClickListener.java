/*
 * Handles clicks on the points, gold, gift certificate and sign-now items of the rights layout.
 * The handlers check, in varying order and subsets, three gates. Basic service mode asks for the
 * user agreement and records a pending permission action code. A disabled online switch shows the
 * online content dialog and records a pending dialog action code. A lost network shows an error
 * toast. Past the gates, a logged-in user goes straight on; otherwise a pending flag on the
 * fragment records the interrupted action before the account login page opens.
 */
package localfragment;

import android.app.Activity;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.mine.fragment.LocalFragment;
import com.evmerel.theme.mine.widget.MyRightsLayout;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ToastUtils;

import account2.VivoAccountManager;

public class MyRightsClickListener implements MyRightsLayout.OnItemClickListener {
    public final LocalFragment fragment;

    public MyRightsClickListener(LocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPointsClick() {
        // When signing is available, a points click passes all three gates and reports two click
        // events before signing in; otherwise only the online switch is checked and one event is
        // reported.
        if (fragment.isSignAvailable) {
            if (SharedPrefUtils.isBasicServiceType()) {
                fragment.dialogManager.requestUserAgreementDialog(fragment.userAgreementHelper);
                fragment.pendingPermissionAction = 204;
            } else if (!SharedPrefUtils.getOnlineSwitchState()) {
                fragment.pendingDialogAction = 100;
                fragment.dialogManager.showOnlineContentDialog();
            } else if (NetworkUtilities.isNetworkDisConnect()) {
                ToastUtils.showNetworkErrorToast();
            } else {
                VivoDataReporter.getInstance().reportClick("007|017|01|064", 2, null, null, false);
                VivoDataReporter.getInstance().reportClick("007|000|01|064", 1, null, null, false);
                if (VivoAccountManager.getInstance().isLogin()) {
                    fragment.doSignIn();
                } else {
                    // The sign-in is marked pending before the login page opens.
                    fragment.pendingSignIn = true;
                    // fragment.getActivity() is the activity the fragment was set up with.
                    VivoAccountManager.getInstance().toVivoAccount((Activity) fragment.getActivity());
                }
            }
        } else {
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                fragment.pendingDialogAction = 104;
                fragment.dialogManager.showOnlineContentDialog();
            } else {
                VivoDataReporter.getInstance().reportClick("007|000|01|064", 1, null, null, false);
                if (VivoAccountManager.getInstance().isLogin()) {
                    fragment.doSignIn();
                } else {
                    // A logged-in user still calls doSignIn in this branch, while a logged-out one
                    // marks the point store jump as pending rather than the sign-in.
                    fragment.pendingPointStoreJump = true;
                    VivoAccountManager.getInstance().toVivoAccount((Activity) fragment.getActivity());
                }
            }
        }
    }

    @Override
    public void onGoldClick() {
        if (SharedPrefUtils.isBasicServiceType()) {
            fragment.dialogManager.requestUserAgreementDialog(fragment.userAgreementHelper);
            fragment.pendingPermissionAction = 203;
        } else if (!SharedPrefUtils.getOnlineSwitchState()) {
            fragment.pendingDialogAction = 103;
            fragment.dialogManager.showOnlineContentDialog();
        } else if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
        } else {
            if (VivoAccountManager.getInstance().isLogin()) {
                fragment.jumpToGoldPoints(fragment.getActivity());
            } else {
                fragment.pendingCashJump = true;
                VivoAccountManager.getInstance().toVivoAccount((Activity) fragment.getActivity());
            }
        }
    }

    @Override
    public void onGiftCertificateClick() {
        if (SharedPrefUtils.isBasicServiceType()) {
            fragment.dialogManager.requestUserAgreementDialog(fragment.userAgreementHelper);
            fragment.pendingPermissionAction = 202;
        } else if (!SharedPrefUtils.getOnlineSwitchState()) {
            fragment.pendingDialogAction = 102;
            fragment.dialogManager.showOnlineContentDialog();
        } else {
            if (VivoAccountManager.getInstance().isLogin()) {
                fragment.jumpToCoupons(fragment.getActivity());
            } else {
                // A logged-out user marks the coupons jump as pending; this handler has no network
                // gate.
                fragment.pendingCouponsJump = true;
                VivoAccountManager.getInstance().toVivoAccount((Activity) fragment.getActivity());
            }
        }
    }

    @Override
    public void onSignNowClick() {
        // Sign-now checks the network before the agreement and the online switch, so an offline
        // tap shows only the toast, even in basic service mode.
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
        } else if (SharedPrefUtils.isBasicServiceType()) {
            fragment.dialogManager.requestUserAgreementDialog(fragment.userAgreementHelper);
            fragment.pendingPermissionAction = 200;
        } else if (!SharedPrefUtils.getOnlineSwitchState()) {
            fragment.pendingDialogAction = 100;
            fragment.dialogManager.showOnlineContentDialog();
        } else {
            VivoDataReporter.getInstance().reportClick("007|017|01|064", 2, null, null, false);
            if (VivoAccountManager.getInstance().isLogin()) {
                fragment.doSignIn();
            } else {
                fragment.pendingSignIn = true;
                VivoAccountManager.getInstance().toVivoAccount((Activity) fragment.getActivity());
            }
        }
    }
}
