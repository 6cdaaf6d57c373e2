package com.evmerel.payment;

import android.view.View;

/**
 * Submit of the pay password dialog. Stand-in for the pay SDK's password check, which this build
 * does not have: the password is never accepted, the tip line is shown and the input cleared.
 */
public final class SubmitPwdClickListener implements View.OnClickListener {
    private final VerifyPwdActivity activity;

    public SubmitPwdClickListener(VerifyPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.pwdInput != null) {
            activity.pwdInput.setText("");
        }
        if (activity.tipText != null) {
            activity.tipText.setVisibility(View.VISIBLE);
        }
    }
}
