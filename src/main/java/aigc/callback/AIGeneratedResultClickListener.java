/*
 * Routes clicks from the buttons on the generated-result screen to one of four actions, chosen by
 * the actionId given at construction: 0 saves the preview to the gallery, 1 returns or applies the
 * result, 2 regenerates after a chain of precondition checks, and any other value acts as back.
 * Each action reads and writes public state on the AIGeneratedResultActivity it holds, chiefly
 * generateBean, previewBitmap, saveResult and callbackHelper, so that activity must have set these
 * up before its buttons can be tapped. Successful actions report the click through
 * AIGCReportHelper, with a literal label for each button.
 */
package aigc.callback;

import com.evmerel.theme.utils.CommonUtils2;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evmerel.theme.aigc.AIGeneratedResultActivity;
import com.evmerel.theme.aigc.R;
import com.evmerel.theme.aigc.utils.AIGCReportHelper;
import com.evmerel.theme.aigc.utils.AIGenerateResultManager;
import com.evmerel.theme.aigc.widgets.AIGenerateBean;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ToastUtils;
import com.vivo.wallet.pay.plugin.model.PluginUtils;
import app.account.BusinessAbilityHelper;

public final class AIGeneratedResultClickListener implements View.OnClickListener {
    /**
     * Selects the branch taken in onClick and is fixed for the listener's lifetime, so one
     * listener always serves exactly one action.
     */
    public final int actionId;
    public final AIGeneratedResultActivity activity;

    public AIGeneratedResultClickListener(AIGeneratedResultActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.actionId;
        AIGeneratedResultActivity aIGeneratedResultActivity = this.activity;
        // Every branch except the network checks first drops clicks that DeviceInfo2.isFastClick()
        // reports, so a double tap does not save, apply or leave twice.
        switch (i) {
            case 0:
                int i2 = AIGeneratedResultActivity.DEFAULT_STATE;
                aIGeneratedResultActivity.getClass();
                if (!DeviceInfo2.isFastClick()) {
                    // Nothing is saved until a bitmap has loaded; ResultImageTarget sets
                    // previewBitmap only once the result arrives, so an earlier tap is ignored
                    // without any message.
                    if (aIGeneratedResultActivity.previewBitmap != null) {
                        ThemeLog.i("AIGeneratedResultActivity", "save AI image by click, path : " + aIGeneratedResultActivity.generateBean.getResultPath());
                        boolean saveImage = AIGenerateResultManager.saveImage(aIGeneratedResultActivity, aIGeneratedResultActivity.previewBitmap);
                        PluginUtils.infoWithBoolean("save AI image by click, ret : ", saveImage, "AIGeneratedResultActivity");
                        // Only a successful save sets saveResult, reports and refreshes the save
                        // button; a failed save changes no state and shows no toast, leaving only
                        // the log line above.
                        if (saveImage) {
                            aIGeneratedResultActivity.saveResult = true;
                            AIGCReportHelper.reportGenerateResultPageClick(aIGeneratedResultActivity.generateBean, "1");
                            ToastUtils.cancelToast();
                            ToastUtils.resetToast();
                            ToastUtils.showToast(aIGeneratedResultActivity, aIGeneratedResultActivity.getString(R.string.aigc_toast_save_gallery));
                            aIGeneratedResultActivity.updateSaveButtonState();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                int i3 = AIGeneratedResultActivity.DEFAULT_STATE;
                aIGeneratedResultActivity.getClass();
                if (!DeviceInfo2.isFastClick()) {
                    AIGenerateBean aIGenerateBean = aIGeneratedResultActivity.generateBean;
                    // A null generateBean makes this tap do nothing, not even report.
                    if (aIGenerateBean != null) {
                        // When the screen was opened to hand a result back, the bean is returned
                        // under the key "aigc_bean" with result code 8888 and the screen closes,
                        // so the caller must read that same key and code.
                        if (aIGenerateBean.isOperationForResult()) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("aigc_bean", aIGeneratedResultActivity.generateBean);
                            intent.putExtras(bundle);
                            aIGeneratedResultActivity.setResult(8888, intent);
                            aIGeneratedResultActivity.finish();
                        } else if (aIGeneratedResultActivity.generateBean.isOperationSetWallpaper()) {
                            AIGenerateResultManager.apply(aIGeneratedResultActivity, aIGeneratedResultActivity.previewBitmap, aIGeneratedResultActivity.generateBean);
                        }
                        AIGCReportHelper.reportGenerateResultPageClick(aIGeneratedResultActivity.generateBean, "2");
                        return;
                    }
                    return;
                }
                return;
            case 2:
                int i4 = AIGeneratedResultActivity.DEFAULT_STATE;
                aIGeneratedResultActivity.getClass();
                if (!DeviceInfo2.isFastClick()) {
                    // Checks run in a fixed order and stop at the first one that fails: network,
                    // then lite install, then login, then the online-content switch, and
                    // retryGenerate runs only when all of them pass. Each failure falls through to
                    // the shared "conditions are not met" log. Example: a user who is offline and
                    // logged out sees only the network toast, not the login prompt.
                    if (NetworkUtilities.isNetworkDisConnect()) {
                        ToastUtils.showNetworkErrorToast();
                        ThemeLog.d("AIGeneratedResultActivity", "aigc generate ,network error !");
                    } else if (CommonUtils2.getInstance().isLite()) {
                        ThemeLog.d("AIGeneratedResultActivity", "aigc generate ,not install apk !");
                        ThemeDialogManager themeDialogManager = aIGeneratedResultActivity.callbackHelper;
                        // callbackHelper may be null, in which case the lite case only logs.
                        if (themeDialogManager != null) {
                            themeDialogManager.showRecoverInstallDialog(false);
                        }
                    } else if (!BusinessAbilityHelper.isLogin() || BusinessAbilityHelper.isLoginInvalid()) {
                        ThemeLog.d("AIGeneratedResultActivity", "aigc generate fail,not login !");
                        BusinessAbilityHelper.loginVivoAccount(aIGeneratedResultActivity, R.string.login_account_and_generate);
                    } else if (!SharedPrefUtils.getOnlineSwitchState()) {
                        ThemeLog.d("AIGeneratedResultActivity", "aigc generate ,online service not open !");
                        ThemeDialogManager themeDialogManager2 = aIGeneratedResultActivity.callbackHelper;
                        if (themeDialogManager2 != null) {
                            themeDialogManager2.showOnlineContentDialogForAigc();
                        }
                    } else {
                        aIGeneratedResultActivity.retryGenerate();
                        return;
                    }
                    ThemeLog.d("AIGeneratedResultActivity", "aigc generate ,the build conditions are not met !");
                }
                return;
            default:
                int i5 = AIGeneratedResultActivity.DEFAULT_STATE;
                aIGeneratedResultActivity.getClass();
                if (!DeviceInfo2.isFastClick()) {
                    // Back is handled before the report is sent, and this report is sent even when
                    // generateBean is null.
                    aIGeneratedResultActivity.onBackPressed();
                    AIGCReportHelper.reportGenerateResultPageClick(aIGeneratedResultActivity.generateBean, "4");
                    return;
                }
                return;
        }
    }
}
