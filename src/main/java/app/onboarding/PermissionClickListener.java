/*
 * One listener class serves several buttons of the splash permission flow, chosen by the
 * actionType given at construction. The cases move between the fragment's userInstructionDialog
 * and serviceTypeDialog and share the isAgreementConfirmed flag. Case 2 sets the flag and opens
 * the service type dialog, case 0 reopens that dialog only while the flag is set, and cases 1 and
 * 3 clear it. Cases 1, 3 and 4 end in onAgreeClicked, case 1 after a 250 ms fade. Any value other
 * than 0 to 4 takes the default path, which closes the activity.
 */
package app.onboarding;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.PathInterpolator;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.splash.SplashPermissionFragment;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.PrivacyStatementRecordUtils;
import com.evmerel.theme.utils.SharedPrefUtils;

import account2.GalveZoManager;

public final class PermissionClickListener implements View.OnClickListener {
    // Selects which button of the permission and service type dialogs this listener handles
    public final int actionType;
    public final SplashPermissionFragment fragment;

    public PermissionClickListener(SplashPermissionFragment fragment, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0: {
                SplashPermissionFragment splashPermissionFragment = this.fragment;
                splashPermissionFragment.userInstructionDialog.dismiss();
                // The service type dialog comes back only when isAgreementConfirmed is set, which
                // case 2 does before opening it.
                if (splashPermissionFragment.isAgreementConfirmed) {
                    splashPermissionFragment.showServiceTypeDialog();
                }
                return;
            }
            case 1: {
                SplashPermissionFragment splashPermissionFragment = this.fragment;
                int pageIndex = SplashPermissionFragment.initialPageIndex;
                // Control points (0.33, 0) and (0.67, 1) give an ease-in-out curve for the 250 ms
                // alpha fade of defaultBoot from 1 to 0.
                PathInterpolator pathInterpolator = new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f);
                ObjectAnimator duration = ObjectAnimator.ofFloat(splashPermissionFragment.defaultBoot, "alpha", 1.0f, 0.0f).setDuration(250L);
                duration.setInterpolator(pathInterpolator);
                duration.start();
                // The delay equals the fade's 250 ms, so DelayedServiceAgreeRunnable runs once the
                // fade has ended.
                ThemeApp.getInstance().getHandler().postDelayed(new DelayedServiceAgreeRunnable(splashPermissionFragment), 250L);
                return;
            }
            case 2: {
                SplashPermissionFragment splashPermissionFragment = this.fragment;
                splashPermissionFragment.isAgreementConfirmed = true;
                splashPermissionFragment.readPhoneMode = 2;
                splashPermissionFragment.showServiceTypeDialog();
                return;
            }
            case 3: {
                SplashPermissionFragment splashPermissionFragment = this.fragment;
                // Saves service type 2, initializes GalveZoManager and records the agreement with
                // "b". Case 1 saves the same type but records "a" and skips initGalveZo.
                splashPermissionFragment.serviceTypeDialog.dismiss();
                splashPermissionFragment.isAgreementConfirmed = false;
                SharedPrefUtils.saveServiceType(2);
                GalveZoManager.getInstance().initGalveZo();
                PrivacyStatementRecordUtils.agree("b");
                splashPermissionFragment.onAgreeClicked(false, false);
                return;
            }
            case 4: {
                SplashPermissionFragment splashPermissionFragment = this.fragment;
                // Saves service type 1 without initGalveZo or an agreement record, and leaves
                // isAgreementConfirmed unchanged.
                splashPermissionFragment.serviceTypeDialog.dismiss();
                SharedPrefUtils.saveServiceType(1);
                splashPermissionFragment.onAgreeClicked(false, false);
                return;
            }
            default: {
                SplashPermissionFragment splashPermissionFragment = this.fragment;
                int pageIndex = SplashPermissionFragment.initialPageIndex;
                ThemeDialogManager.setShowNewVersionGuide(true);
                splashPermissionFragment.serviceTypeDialog.dismiss();
                // getActivity returns null once the fragment is detached, so finish runs only
                // while it is attached; the click is reported with 1 either way.
                if (splashPermissionFragment.getActivity() != null) {
                    splashPermissionFragment.getActivity().finish();
                }
                splashPermissionFragment.reportButtonClick(1);
                return;
            }
        }
    }
}
