/*
 * Callback for the VIP member information query. On error it logs the task's message when a task
 * is present; on success it ignores the query and sends a VIP event through
 * ResListUtils.sendVipEventBus.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.MemberInformationQuery;

public final class VipMemberCallback implements GetVipMemberInformationQuery.Callbacks {
    @Override
    public void updateVipError(MemberInformationQuery task) {
        if (task != null) {
            ThemeLog.i("ThemeUtilsHelperImp", "error: MemberInformationQuery " + task.getMsg());
        }

    }

    @Override
    public void updateVipRelateInfo(MemberInformationQuery query) {

        ResListUtils.sendVipEventBus();
    }
}
