/*
 * Handles the expiry renewal query result. Data that asks to continue shows the VIP retain dialog
 * while the fragment is still added. Otherwise the current time is stored as the dialog's last
 * show time. In every case the callback then resets the task's callbacks and cancels the task if
 * it is not already cancelled.
 */
package app.maintab;

import com.evmerel.theme.maintab.view.MainTabFragment;
import com.evmerel.theme.task.GetPopupExpireRenewalQueryTask;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.VipRetainDialogManager;

/**
 * 到期续费查询回调
 */
public final class PopupExpireRenewalCallback implements GetPopupExpireRenewalQueryTask.Callback {
    public final MainTabFragment fragment;
    /**
     * The task that delivered this result, kept so it can be released after handling.
     */
    public final GetPopupExpireRenewalQueryTask sTask;

    public PopupExpireRenewalCallback(MainTabFragment fragment, GetPopupExpireRenewalQueryTask task) {
        this.fragment = fragment;
        sTask = task;
    }

    @Override
    public void updatePopupExpireRenewal(GetPopupExpireRenewalQueryTask.PopupExpireRenewalBean result) {
        if (result != null) {
            GetPopupExpireRenewalQueryTask.PopupExpireRenewalBean.PopupExpireRenewalData data = result.getData();
            if (data != null && data.isContinueRequest()) {
                MainTabFragment f = fragment;
                // When the fragment is no longer added, the dialog is skipped and no time is
                // stored.
                if (f.isAdded()) {
                    VipRetainDialogManager vipRetainDialogManager = new VipRetainDialogManager(f.hostActivity);
                    vipRetainDialogManager.showVipUsingResRetainDialog(result.getData());
                }
            } else {
                // Reached when the data is null or does not ask to continue; a null result skips
                // both branches.
                ThemeLog.i("MainTabFragment", "updatePopupExpireRenewal: error");
                // 到期续费请求接口报错时，也更新弹窗展示时间
                MmkvUtils.putLongValue("show_vip_retain_dialog_time", System.currentTimeMillis());
            }
        }
        // Runs for null results too, so the task is always released.
        sTask.resetCallbacks();
        if (!sTask.isCancelled()) {
            sTask.cancel(true);
        }
    }
}
