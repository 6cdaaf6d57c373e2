/*
 * When run, asks the list activity's dialog manager for the user agreement dialog, passing its
 * splash helper; both fields are read at run time, not at construction.
 */
package com.evmerel.theme;

public final class UserAgreementRunnable implements Runnable {
    public final ResListActivity activity;

    public UserAgreementRunnable(ResListActivity resListActivity) {
        this.activity = resListActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ResListActivity resListActivity = this.activity;
        resListActivity.dialogManager.requestUserAgreementDialog(resListActivity.splashHelper);
    }
}
