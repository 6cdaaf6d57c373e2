package com.evmerel.payment;

import android.view.View;

/**
 * Cancel of the pay password dialog: closes it with code 5000, as Back does.
 */
public final class CancelPwdClickListener implements View.OnClickListener {
    private final VerifyPwdActivity activity;

    public CancelPwdClickListener(VerifyPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithCode(5000);
    }
}
