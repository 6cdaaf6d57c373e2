/*
 * Handles the agree button of the user-agreement dialog owned by a ThemeDialogManager. After a
 * fast-click guard it dismisses the dialog, stores the agreed choices, broadcasts an app-widget
 * update and, if asked, launches an external activity. It then notifies the manager's callback,
 * records the agreement and posts a local-user refresh event. The broadcast and the activity
 * launch each have their own try block, so a failure in either is only logged and the remaining
 * steps still run.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import router.ServiceLocator;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.eventbus.UpdateLocalUserInfoMessage;
import com.evmerel.theme.service.ExternalService;
import com.evmerel.theme.themeEditer.utils.BackgroundTask;

public final class AgreePrivacyClickListener implements DialogInterface.OnClickListener {
    public final ThemeDialogManager dialogManager;
    public final boolean showInstallBaiduIme;
    /**
     * Selects the key passed to PrivacyRecordUtils.agree: "d" when true, "c" otherwise.
     */
    public final boolean agreeAsMember;

    public AgreePrivacyClickListener(ThemeDialogManager dialogManager, boolean showInstallBaiduIme, boolean agreeAsMember) {
        this.dialogManager = dialogManager;
        this.showInstallBaiduIme = showInstallBaiduIme;
        this.agreeAsMember = agreeAsMember;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ThemeDialogManager dialogManager = this.dialogManager;
        // This check comes before the dismiss and the saves, so a rapid repeat tap returns without
        // repeating any of the side effects below.
        if (CommonUtils2.isFastClick()) {
            ThemeLog.e("ThemeDialogManager", "fastClick occur");
            return;
        }
        dialogManager.userAgreementDialog.dismiss();
        SharedPrefUtils.saveServiceType(2);
        ThemeDialogManager.saveRecommendChoice(ThemeDialogManager.RECOMMEND_ACCEPTED);
        try {
            Intent intentForThemePointWidget;

            ExternalService service = ServiceLocator.getService(
                    ExternalService.class);
            // A registered ExternalService supplies the widget intent; without one, an explicit
            // component inside the theme package is named instead.
            if (service != null) {
                intentForThemePointWidget = service.getIntentForThemePointWidget();
            } else {
                intentForThemePointWidget = new Intent();
                intentForThemePointWidget.setClassName(ThemeConstants.getThemePackageName(),
                        "com.evmerel.theme.selfwidget.ThemePointWidget");
            }

            // The action and the extra are applied to whichever intent was chosen, and setAction
            // replaces any action the service intent already carried.
            intentForThemePointWidget.setAction("android.appwidget.action.APPWIDGET_UPDATE");
            intentForThemePointWidget.putExtra("isUpdateFromSplash", true);
            ThemeApp.getInstance().sendBroadcast(intentForThemePointWidget);
        } catch (Exception e) {
            androidx.compose.material.ripple.n_2.w("sendBroadcast to ACTION_APPWIDGET_UPDATE err : ", e, "ThemeDialogManager");
        }
        if (this.showInstallBaiduIme) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("baiduinputoem://grantbbktheme"));
                intent.setClassName("com.baidu.input_vivo", "com.baidu.input.imebusiness.scheme.ImeSchemeActivity");
                // Without a context the launch is skipped, but the delayed task below is still
                // posted.
                if (dialogManager.context != null) {
                    dialogManager.context.startActivity(intent);
                }
            } catch (Exception e) {
                androidx.compose.material.ripple.n_2.w("startActivity error : ", e, "ThemeDialogManager");
            }
            // Posted 1000 ms later whether or not the activity start succeeded or threw.
            ThemeApp.getInstance().getHandler().postDelayed(new BackgroundTask(7), 1000);
        }
        // The background task and the member-info query run only when a callback is registered,
        // and only after that callback has received PERMISSION_AGREE.
        if (dialogManager.callback != null) {
            dialogManager.callback.onDialogResult(ThemeDialogManager.DialogResult.PERMISSION_AGREE);
            ThreadManager.getInstance().runThread(new BackgroundTask(8));
            ThemeUtils.queryRequestMemberInformation(true);
        }
        if (agreeAsMember) {
            PrivacyRecordUtils.agree("d");
        } else {
            PrivacyRecordUtils.agree("c");
        }

        org.greenrobot.eventbus.EventBus.getDefault().post(new UpdateLocalUserInfoMessage());

        ThemeUtils.resetComplianceLogic();
        // Scheduled last, 250 ms after the click, so the widget refresh comes after the
        // preference, record and compliance updates made above.
        ThemeApp.getInstance().getHandler().postDelayed(new WidgetUpdateRunnable(), 250);
    }

}
