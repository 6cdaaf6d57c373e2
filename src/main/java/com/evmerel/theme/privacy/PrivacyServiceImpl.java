/*
 * Shows a non-cancelable user-agreement dialog and answers whether the agreement was accepted.
 * Acceptance is read from the boolean preference "lite_agree_agreement". A missing value counts as
 * not agreed. The agree, disagree and instructions-span listeners each receive this instance. The
 * single agreementDialog field tracks the current dialog, so a new request first dismisses any
 * dialog still showing.
 */
package com.evmerel.theme.privacy;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.internal.R;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;

import privacy.AgreementListener;
import privacy.ActivityExitKeyListener;
import privacy.AgreeClickListener;
import privacy.DisagreeClickListener;
import privacy.UserInstructionsSpanListener;

@Route(path = "/internal/privacy")
public class PrivacyServiceImpl implements PrivacyService {
    private static final String TAG = "PrivacyServiceImpl";
    public VDialogToolUtils agreementDialog;

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean isAgreeAgreement() {
        // The default of false means a fresh install reports no agreement until the preference is
        // written.
        return SharedPrefUtils.getBooleanSpValue("lite_agree_agreement", false);
    }

    @Override
    public void requestUserAgreementDialog(final Activity activity, final boolean isQuest, final AgreementListener listener) {
        // Dismissing first keeps the field pointing at one dialog and avoids stacking a second one
        // over a visible one.
        hideUserAgreementDialog();
        try {
            int SYS_COLOR = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(com.evmerel.theme.R.color.theme_color));
            agreementDialog = VDialogToolUtils.newInstance()
                    .buildVigourDialogBuilder(true, activity, -2)
                    .setIcon(R.drawable.lite_logo)
                    .setTitle(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getLiteUserAgreementTitleStrId())
                    .setVigourMessageFirst(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getLiteUserAgreementTextStrId())
                    .setCancelable(false)
                    .setPositiveButton(R.string.agree, new AgreeClickListener(this, isQuest, listener))
                    .setNegativeButton(R.string.disagree, new DisagreeClickListener(this, listener))
                    .setOnKeyListener(new ActivityExitKeyListener(activity))
                    .create();
            // The message is rebuilt as a spannable after creation, because it needs the created
            // dialog's first message TextView; its clickable span is routed to the instructions
            // listener.
            SpannableString spannableString = ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getLitePermissionSpannableString(activity, agreementDialog.getFirstMessageTextView(), activity.getString(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getLiteUserAgreementTextStrId()), true, new CallbackClickableSpan(new UserInstructionsSpanListener(this, activity, isQuest)));
            agreementDialog.getFirstMessageTextView().setText(spannableString);
            VDialogToolUtils dialogUtils = agreementDialog.create();
            // The positive button takes the color computed above from the app theme color, applied
            // after show.
            dialogUtils.show().setPositiveButtonColor(SYS_COLOR).setPositiveButtonTextColor(SYS_COLOR);
        } catch (Exception e) {
            ThemeLog.e(TAG, "requestUserAgreementDialog e:" + e.getMessage());
        }
    }

    public void hideUserAgreementDialog() {
        try {
            if (agreementDialog != null && agreementDialog.getDialog() != null) {
                // A dialog that exists but is not showing is neither dismissed nor cleared from
                // the field.
                if (agreementDialog.getDialog().isShowing()) {
                    agreementDialog.dismiss();
                    agreementDialog = null;
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "hideUserAgreementDialog e:" + e.getMessage());
        }
    }
}
