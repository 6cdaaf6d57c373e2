/*
 * First step of the trial-end dialog chain started by TryUseUtils.getResInfoOrGotoTryuseDialog. It
 * receives the membership query result, classifies the user and posts a TryUseEndDialogDateTask,
 * whose result goes to TryUseEndDateCallback. The fields keep the dialog settings for the later
 * steps, which read them through their outer reference. The query's callback is released after
 * either outcome.
 */
package com.evmerel.theme.tryuse;

import android.content.Context;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.task.TryUseEndDialogDateTask;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadManager;

public class VipInfoGotoTryuseCallback implements GetVipMemberInformationQuery.Callbacks {
    public final int resType;
    public final ThemeItem item;
    public final Context context;
    public final boolean endNow;
    public final int innerFrom;
    public final GetVipMemberInformationQuery query;

    public VipInfoGotoTryuseCallback(int resType, ThemeItem item, Context context, boolean endNow, int innerFrom, GetVipMemberInformationQuery query) {
        this.resType = resType;
        this.item = item;
        this.context = context;
        this.endNow = endNow;
        this.innerFrom = innerFrom;
        this.query = query;
    }

    /**
     * On a query error the dialog opens at once with the original item and no member data.
     */
    @Override
    public void updateVipError(MemberInformationQuery bean) {
        if (bean != null) {
            ThemeLog.i("TryUseUtils", "getResInfoOrGotoTryuseDialog : updateVipUser error MemberInformationQuery " + bean.getMsg());
        }
        TryUseUtils.gotoTryuseDialog(context, item, resType, endNow, innerFrom, null);
        query.realeaseCallBack();
    }

    /**
     * An active member is valid and activated; a valid but not activated membership sets
     * isVipUserOut instead, and with no member data both stay false. item is non-null here,
     * because getResInfoOrGotoTryuseDialog handles a null item without starting the query.
     */
    @Override
    public void updateVipRelateInfo(MemberInformationQuery deviceProperty) {
        MemberInformationQuery.MemberData memberData = null;
        if (deviceProperty != null) {
            memberData = deviceProperty.getMemberData();
        }
        boolean isVipUser = false;
        boolean isVipUserOut = false;
        if(memberData != null) {
            isVipUser = memberData.isValid() && memberData.isActivated();
            isVipUserOut = memberData.isValid() && !memberData.isActivated();
        }
        TryUseEndDialogDateTask tryUseEndDialogDateTask = new TryUseEndDialogDateTask();
        ThemeLog.i("TryUseUtils", "getResInfoOrGotoTryuseDialog : updateThemeItem isVipUser == " + isVipUser);
        tryUseEndDialogDateTask.setDate(resType, item.getPackageId(), item.getResId(), isVipUser, item);
        tryUseEndDialogDateTask.setCallbacks(new TryUseEndDateCallback(this, memberData, isVipUser, isVipUserOut, tryUseEndDialogDateTask));
        ThreadManager.getInstance().postTask(tryUseEndDialogDateTask, new String[]{""});
        query.realeaseCallBack();
    }
}
