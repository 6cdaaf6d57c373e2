package com.evmerel.payment;

import android.view.View;

/**
 * "Forgot password" of the pay password dialog. Stand-in: the pay SDK's reset page is not in this
 * build, so the dialog closes with code 5000 and the caller goes on unpaid.
 */
public final class FindPwdClickListener implements View.OnClickListener {
    private final VerifyPwdActivity activity;

    public FindPwdClickListener(VerifyPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithCode(5000);
    }
}
