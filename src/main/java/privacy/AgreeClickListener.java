/*
 * Handles the agree button of the user agreement dialog. It hides the dialog through the service,
 * records consent, stores the agreed versions and the agree flag in shared preferences, notifies
 * the optional listener, and then schedules a widget refresh.
 */
package privacy;

import android.content.DialogInterface;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.privacy.PrivacyServiceImpl;
import com.evmerel.theme.utils.SharedPrefUtils;

public final class AgreeClickListener implements DialogInterface.OnClickListener {
    public final PrivacyServiceImpl service;
    public final boolean isLite;
    public final AgreementListener listener;

    public AgreeClickListener(PrivacyServiceImpl privacyServiceImpl, boolean flag, AgreementListener agreementListener) {
        service = privacyServiceImpl;
        isLite = flag;
        listener = agreementListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.service.hideUserAgreementDialog();
        boolean lite = this.isLite;
        // The record path is "e" when isLite is set and "f" otherwise.
        PrivacyRecordUtils.agreeLite(lite ? "e" : "f");
        SharedPrefUtils.putStringSPValue("lite_privacy_policy_version", "xxx");
        SharedPrefUtils.putStringSPValue("lite_user_instructions_version", "xxx");
        SharedPrefUtils.putBooleanSPValue("lite_agree_agreement", true);
        AgreementListener agreementListener = this.listener;
        // With a null listener, only the stored state and records change.
        if (agreementListener != null) {
            agreementListener.onAgree();
        }
        // The widget update is posted to the app handler to run 250 ms later instead of running
        // inline.
        ThemeApp.getInstance().getHandler().postDelayed(new WidgetUpdateRunnable(), 250);
    }
}
