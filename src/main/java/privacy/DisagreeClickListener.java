/*
 * Handles the disagree button by hiding the agreement dialog through the service and telling the
 * optional listener. Unlike the agree path, it writes no consent record and no preferences.
 */
package privacy;

import android.content.DialogInterface;

import com.evmerel.theme.privacy.PrivacyServiceImpl;

public final class DisagreeClickListener implements DialogInterface.OnClickListener {
    public final PrivacyServiceImpl service;
    public final AgreementListener listener;

    public DisagreeClickListener(PrivacyServiceImpl privacyServiceImpl, AgreementListener agreementListener) {
        this.service = privacyServiceImpl;
        this.listener = agreementListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.service.hideUserAgreementDialog();
        AgreementListener agreementListener = this.listener;
        // With a null listener, the dialog simply closes.
        if (agreementListener != null) {
            agreementListener.onDisagree();
        }
    }
}
