package com.evmerel.theme;

import com.evmerel.theme.common.LogInVipData;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;

/**
 * Result of the VIP login on a new device, from the immersive online preview. A failure is only
 * toasted. On success the member information is queried again and the purchase sheet is closed.
 */
public final class VipLoginCallbacks implements GetVipMemberLogin.Callbacks {
    public final ImmersionResPreviewOnline preview;

    public VipLoginCallbacks(ImmersionResPreviewOnline preview) {
        this.preview = preview;
    }

    @Override
    public void updateVipError(LogInVipData data) {
        if (data != null) {
            ThemeLog.i("ImmersionResPreviewOnline", "error: LogInVipData " + data.getMsg());
        }
        ToastUtils.showToast(ThemeApp.getInstance(), R.string.vip_login_again_failed);
    }

    @Override
    public void updateVipRelateInfo(LogInVipData data) {
        preview.vipInfoTask = new GetVipMemberInformationQuery();
        preview.vipInfoTask.setCallbacks(new VipInfoCallback(this));
        ToastUtils.showToast(ThemeApp.getInstance(), R.string.vip_login_member_again);
        ThreadManager.getInstance().postTask(preview.vipInfoTask, new String[]{""});
        if (preview.purchaseService != null) {
            preview.purchaseService.hidePurchaseLayout();
            preview.purchaseService.onDestroy();
            preview.purchaseService = null;
        }
    }
}
