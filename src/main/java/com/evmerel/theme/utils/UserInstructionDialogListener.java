/*
 * Click and key callbacks for the user-instruction dialog, which report outcomes through the
 * ThemeDialogManager's callback. Back finishes the activity, negative reports CANCEL_FINISH, and
 * positive records agreement and authorization around reporting USERINSTRUCTION_CONTINUE.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import app.privacy.DialogClickCallback;

public final class UserInstructionDialogListener implements DialogClickCallback {
    public final FragmentActivity activity;
    public final ThemeDialogManager dialogManager;
    public final boolean recordAuthorization;

    public UserInstructionDialogListener(ThemeDialogManager themeDialogManager, boolean recordAuthorization, FragmentActivity fragmentActivity) {
        this.dialogManager = themeDialogManager;
        this.recordAuthorization = recordAuthorization;
        this.activity = fragmentActivity;
    }

    @Override
    public final boolean onKeyListener(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Key code 4 is the back key, as the log text states; returning false leaves the event
        // unconsumed.
        if (keyCode == 4) {
            ThemeLog.d("ThemeDialogManager", "needShowUserInstructionDialog: KeyEvent.KEYCODE_BACK!");
            this.activity.finish();
        }
        return false;
    }

    @Override
    public final void onNegativeButtonClick() {
        DialogResultCallback callback = this.dialogManager.callback;
        if (callback != null) {
            // Only notifies the callback; neither the dialog nor the activity is closed here.
            callback.onDialogResult(ThemeDialogManager.DialogResult.CANCEL_FINISH);
        }
    }

    @Override
    public final void onPositiveButtonClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ThemeDialogManager themeDialogManager = this.dialogManager;
        themeDialogManager.continueUserUserAllAgreement();
        SharedPreferenceUtil.continuePrivacyStatement();
        themeDialogManager.continueUserInstructions();
        // The callback hears CONTINUE only after dismissal and the three continue steps have run.
        DialogResultCallback callback = themeDialogManager.callback;
        if (callback != null) {
            callback.onDialogResult(ThemeDialogManager.DialogResult.USERINSTRUCTION_CONTINUE);
        }
        // With recordAuthorization set, the three-argument record is written first; the
        // two-argument record follows in every case.
        if (this.recordAuthorization) {
            CommonUtils2.setAuthorizationRecord(System.currentTimeMillis(), 1, false);
        }
        CommonUtils2.setAuthorizationRecord(System.currentTimeMillis(), 1);
    }
}
