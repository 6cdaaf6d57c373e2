/*
 * Handles the result of a member-information query. An error is logged with the query's message
 * when the query is non-null. Every update, whatever the query holds, triggers
 * ResListUtils.sendVipEventBus.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.MemberInformationQuery;

public final class VipInfoCallbacks implements GetVipMemberInformationQuery.Callbacks {

    @Override
    public void updateVipError(MemberInformationQuery query) {
        if (query != null) {
            ThemeLog.i("ThemeUtilsHelperImp", "error: MemberInformationQuery " + query.getMsg());
        }
    }

    @Override
    public void updateVipRelateInfo(MemberInformationQuery query) {
        ResListUtils.sendVipEventBus();
    }
}
