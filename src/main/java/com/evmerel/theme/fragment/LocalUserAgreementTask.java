/*
 * Runnable that acts only when the fragment's context is an Activity that is not finishing. It
 * then asks the dialog helper for the user agreement dialog and records pending action 203 on the
 * fragment.
 */
package com.evmerel.theme.fragment;

import android.app.Activity;
import android.content.Context;

public final class LocalUserAgreementTask implements Runnable {
    public final LocalFragment fragment;

    public LocalUserAgreementTask(LocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        LocalFragment f = this.fragment;
        Context context = f.context;
        if ((context instanceof Activity) && !((Activity) context).isFinishing()) {
            f.dialogHelper.requestUserAgreementDialog(f.agreementHelper);
            f.pendingAgreementAction = 203;
        }
    }
}
