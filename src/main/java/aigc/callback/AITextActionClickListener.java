/*
 * Handles the action buttons of the text-generation screen, each instance picking its behaviour
 * from actionType. Type 0 reports the current simple content and location with a false flag, then
 * closes the page. Type 1 guards the generate request. It drops clicks within 1000 ms of the last
 * one, then checks the network, the lite build, the login state and the online-content switch, in
 * that order. generateImageByText starts only when all checks pass; otherwise the matching toast,
 * dialog or login prompt appears. Other types move focus to the description field.
 */
package aigc.callback;

import android.view.View;

import com.evmerel.theme.aigc.AITextGeneratedActivity;
import com.evmerel.theme.aigc.R;
import com.evmerel.theme.aigc.utils.AIGCReportHelper;
import com.evmerel.theme.aigc.widgets.AIGenerateBean;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;
import app.account.BusinessAbilityHelper;

public final class AITextActionClickListener implements View.OnClickListener {

    // 0 closes the page, 1 starts the generation, any other value focuses the description
    public final int actionType;
    public final AITextGeneratedActivity activity;

    public AITextActionClickListener(AITextGeneratedActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.actionType;
        AITextGeneratedActivity activity = this.activity;
        switch (i) {
            case 0:
                AIGenerateBean generateBean = activity.generateBean;
                // The page is closed even when no bean is set; only the report is skipped.
                if (generateBean != null) {
                    AIGCReportHelper.reportTextGenerateClick(generateBean, generateBean.getSimpleContent(), activity.generateBean.getSimpleLocation(), false);
                } else {
                    ThemeLog.i("AITextGeneratedActivity", "data is null");
                }
                activity.finish();
                return;
            case 1:
                int i2 = AITextGeneratedActivity.DEFAULT_TYPE;
                // The fast-click check comes first, so rapid repeated taps are dropped before any
                // dialog or request.
                if (CommonUtils2.isFastClick(1000)) {
                    ThemeLog.d("AITextGeneratedActivity", "aigc generate ,fast click !");
                    return;
                }
                if (NetworkUtilities.isNetworkDisConnect()) {
                    ToastUtils.showNetworkErrorToast();
                    ThemeLog.d("AITextGeneratedActivity", "aigc generate ,network error !");
                } else if (CommonUtils2.getInstance().isLite()) {
                    ThemeLog.d("AITextGeneratedActivity", "aigc generate ,not install apk !");
                    ThemeDialogManager themeDialogManager = activity.dialogManager;
                    if (themeDialogManager != null) {
                        themeDialogManager.showRecoverInstallDialog(false);
                    }
                } else if (BusinessAbilityHelper.isLogin() && !BusinessAbilityHelper.isLoginInvalid()) {
                    // Success is the only path that returns before the closing log line.
                    if (SharedPrefUtils.getOnlineSwitchState()) {
                        activity.generateImageByText();
                        return;
                    }
                    ThemeLog.d("AITextGeneratedActivity", "aigc generate ,online service not open !");
                    ThemeDialogManager themeDialogManager2 = activity.dialogManager;
                    if (themeDialogManager2 != null) {
                        themeDialogManager2.showOnlineContentDialogForAigc();
                    }
                } else {
                    ThemeLog.d("AITextGeneratedActivity", "aigc generate fail,not login !");
                    BusinessAbilityHelper.loginVivoAccount(activity, R.string.login_account_and_generate);
                }
                // Reached by every failed check except the fast click, after that check's toast,
                // dialog or login prompt.
                ThemeLog.d("AITextGeneratedActivity", "aigc generate ,the build conditions are not met !");
                return;
            default:
                // The touch variant lets the field take focus even if it is not focusable in touch
                // mode.
                activity.noteDescriptionView.requestFocus();
                activity.noteDescriptionView.requestFocusFromTouch();
                return;
        }
    }
}
