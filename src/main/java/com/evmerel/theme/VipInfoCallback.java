/*
 * Result callbacks for the VIP member information query. An error only logs the query's message. A
 * success logs fixed text and broadcasts a VIP event through ResListUtils.sendVipEventBus, without
 * reading the query result.
 */
package com.evmerel.theme;

import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;

public final class VipInfoCallback implements GetVipMemberInformationQuery.Callbacks {
    public final VipLoginCallbacks owner;

    public VipInfoCallback(VipLoginCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public void updateVipError(MemberInformationQuery query) {
        // A null query on error is skipped without logging.
        if (query != null) {
            ThemeLog.i("ImmersionResPreviewOnline", "error: MemberInformationQuery " + query.getMsg());
        }
    }

    @Override
    public void updateVipRelateInfo(MemberInformationQuery query) {
        ThemeLog.i("ImmersionResPreviewOnline", ": refreshVipDateOrLayout in updateVipRelateInfo");
        ThemeLog.v("ImmersionResPreviewOnline", "refreshVipDateOrLayout isAutoUse :true");
        ThemeLog.v("ImmersionResPreviewOnline",
                "refreshVipDateOrLayout isAutoUse :trueisFromNetWork :false");

        ResListUtils.sendVipEventBus();
    }
}
