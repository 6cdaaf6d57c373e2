/*
 * Handles the result of a VIP re-login. On error it only logs code 30201 and shows a failure toast
 * for anything else, including null data. On success it shows a toast and posts a
 * GetVipMemberInformationQuery, with a VipMemberCallback attached, to ThreadManager.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.LogInVipData;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.GetVipMemberLogin;

public final class VipLoginCallback implements GetVipMemberLogin.Callbacks {
    @Override
    public void updateVipError(LogInVipData data) {
        if (null != data && data.getCode() == 30201) {
            ThemeLog.i("ThemeUtilsHelperImp", "error: LogInVipData " + data.getMsg() + "== error: LogInVipData.getCode()" + data.getCode());
        } else {
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.vip_login_again_failed);
        }
    }

    @Override
    public void updateVipRelateInfo(LogInVipData data) {
        GetVipMemberInformationQuery infoQuery = new GetVipMemberInformationQuery();
        // The callback is attached before posting so that the query's result has a receiver.
        infoQuery.setCallbacks(new VipMemberCallback());
        ToastUtils.showToast(ThemeApp.getInstance(), R.string.vip_login_member_again);
        ThreadManager.getInstance().postTask(infoQuery, new String[]{""});
    }
}
