/*
 * Reacts to the outcome of the permission or agreement dialog shown by WidgetJumpWorkActivity:
 * agreeing loads the activity's intent, disagreeing finishes the activity, and the "know" result
 * shows the user agreement dialog again.
 */
package com.evmerel.theme.widgets;

import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeDialogManager;

public final class WidgetJumpDialogResultListener implements DialogResultCallback {

    public final WidgetJumpWorkActivity activity;

    public WidgetJumpDialogResultListener(WidgetJumpWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        ThemeLog.i("WidgetJumpWorkActivity", "onDialogResult: result == " + result);
        if (result == ThemeDialogManager.DialogResult.PERMISSION_AGREE) {
            if (activity.intent == null) {
                activity.finish();
            }
            activity.initData(activity.intent);
        } else if (result == ThemeDialogManager.DialogResult.PERMISSION_DISAGREE) {
            activity.finish();
        } else if (result == ThemeDialogManager.DialogResult.PERMISSION_KNOW) {
            ThemeDialogManager dialogManager = activity.agreementDialog;
            if (dialogManager != null) {
                CallbackClickableSpan usageClickSpan = activity.splashHelper;
                if (usageClickSpan != null) {
                    dialogManager.requestUserAgreementDialog(usageClickSpan, true);
                    return;
                }
            }
            ThemeLog.w("WidgetJumpWorkActivity", "onResDialogResult--mDialogManager:" + activity.agreementDialog
                    + ";mUsageClickSpan:" + activity.splashHelper);
        }
    }
}
