/*
 * Handles the result of a VIP member re-login task. On failure it logs the server message and
 * shows a failure toast. On success it shows a toast and posts a member-information query with new
 * VipInfoCallbacks. Both paths then release the login task's callback.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.LogInVipData;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.GetVipMemberLogin;

public final class VipLoginCallback2 implements GetVipMemberLogin.Callbacks {

    public final GetVipMemberLogin loginTask;

    public VipLoginCallback2(GetVipMemberLogin loginTask) {
        this.loginTask = loginTask;
    }

    @Override
    public void updateVipError(LogInVipData retInfo) {
        String errorResult = "";
        // retInfo may be null, in which case nothing is logged and only the toast is shown.
        if (retInfo != null) {
            errorResult = retInfo.getMsg();
            ThemeLog.i("ThemeUtilsHelperImp", "error: LogInVipData " + errorResult);
        }
        ToastUtils.showToast(ThemeApp.getInstance(), R.string.vip_login_again_failed);
        loginTask.realeaseCallBack();
    }

    @Override
    public void updateVipRelateInfo(LogInVipData retInfo) {
        GetVipMemberInformationQuery queryTask = new GetVipMemberInformationQuery();
        queryTask.setCallbacks(new VipInfoCallbacks());
        ToastUtils.showToast(ThemeApp.getInstance(), R.string.vip_login_member_again);
        // Posted with a single empty-string parameter.
        ThreadManager.getInstance().postTask(queryTask, new String[]{""});
        loginTask.realeaseCallBack();
    }
}
