/*
 * Handles the VIP login result. On error it logs the message when data exists and toasts a
 * failure. On success it starts a member information query, then hides and tears down any purchase
 * layout.
 */
package app.preview.callbacks;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.LogInVipData;
import com.evmerel.theme.service.PurchaseService;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;

public final class VipLoginCallback implements GetVipMemberLogin.Callbacks {
    private static final String TAG = "ResBasePreview";

    /**
     * Reached from VipEquipmentConfirmListener, whose owner holds the preview, so the preview is
     * owner.owner.preview.
     */
    public final VipEquipmentConfirmListener owner;

    public VipLoginCallback(VipEquipmentConfirmListener outerListener) {
        this.owner = outerListener;
    }

    @Override
    public void updateVipError(LogInVipData data) {
        if (data != null) {
            ThemeLog.i(TAG, "error: LogInVipData " + data.getMsg());
        }
        ToastUtils.showToast(ThemeApp.getInstance(), R.string.vip_login_again_failed);
    }

    @Override
    public void updateVipRelateInfo(LogInVipData data) {
        VipEquipmentConfirmListener outerListener = owner;
        // Mirrors the login step: a new query task is stored on the preview, given
        // VipInformationCallbacks, announced by a toast and posted with one empty string.
        outerListener.owner.preview.vipInfoTask = new GetVipMemberInformationQuery();
        outerListener.owner.preview.vipInfoTask.setCallbacks(new VipInformationCallbacks(this));
        ToastUtils.showToast(ThemeApp.getInstance(), R.string.vip_login_member_again);
        ThreadManager.getInstance().postTask(outerListener.owner.preview.vipInfoTask, new String[]{""});

        PurchaseService purchaseService = outerListener.owner.preview.purchaseService;
        // Hidden, destroyed, then set to null, so a repeated success finds no service and skips
        // this.
        if (purchaseService != null) {
            purchaseService.hidePurchaseLayout();
            outerListener.owner.preview.purchaseService.onDestroy();
            outerListener.owner.preview.purchaseService = null;
        }
    }
}
