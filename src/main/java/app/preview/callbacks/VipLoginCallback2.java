/*
 * Handles the result of the VIP login started from the new-equipment prompt. A failure logs the
 * server message, if any, and tells the user the login failed. Success starts a member information
 * query on the preview, chained to VipMemberInfoCallback, and shuts down any open purchase
 * service.
 */
package app.preview.callbacks;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.LogInVipData;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;

public final class VipLoginCallback2 implements GetVipMemberLogin.Callbacks {
    public final EquipmentMemberConfirmListener parent;

    public VipLoginCallback2(EquipmentMemberConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void updateVipError(LogInVipData data) {
        // The data may be null on failure; the toast is shown either way.
        if (data != null) {
            ThemeLog.i("ResBasePreview", "error: LogInVipData " + data.getMsg());
        }
        ToastUtils.showToast(ThemeApp.getInstance(), R.string.vip_login_again_failed);
    }

    @Override
    public void updateVipRelateInfo(LogInVipData data) {
        parent.preview.vipInfoTask = new GetVipMemberInformationQuery();
        parent.preview.vipInfoTask.setCallbacks(new VipMemberInfoCallback(this));
        ToastUtils.showToast(ThemeApp.getInstance(), R.string.vip_login_member_again);
        ThreadManager.getInstance().postTask(parent.preview.vipInfoTask, new String[]{""});
        // The layout is hidden and the service destroyed before the reference is cleared, and the
        // null check makes a repeated success do nothing here.
        if (parent.preview.purchaseService != null) {
            parent.preview.purchaseService.hidePurchaseLayout();
            parent.preview.purchaseService.onDestroy();
            parent.preview.purchaseService = null;
        }
    }
}
