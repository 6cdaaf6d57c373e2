/*
 * Reacts the same way to a failed and to a successful VIP member query. It first drops the query's
 * callback on ThemeUtils.getVipMemberInformationQuery. It then posts a VIP event and refreshes the
 * widget, each only if the matching constructor flag is set.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.MemberInformationQuery;
import app.account.BusinessAbilityHelper;

public final class VipQueryCallback implements GetVipMemberInformationQuery.Callbacks {

    public final boolean eventBusFlag;
    public final boolean postEventBus;

    public final boolean widgetUpdateFlag;

    /**
     * Argument order is postEventBus, eventBusFlag, widgetUpdateFlag; eventBusFlag is only the
     * value sent and matters only when postEventBus is true.
     */
    public VipQueryCallback(boolean postEventBus, boolean eventBusFlag, boolean widgetUpdateFlag) {
        this.postEventBus = postEventBus;
        this.eventBusFlag = eventBusFlag;
        this.widgetUpdateFlag = widgetUpdateFlag;
    }

    @Override // com.evmerel.theme.task.GetVipMemberInformationQuery.Callbacks
    public final void updateVipError(MemberInformationQuery memberInformationQuery) {
        // The callback is released before any event is posted or the widget is updated.
        ThemeUtils.getVipMemberInformationQuery.realeaseCallBack();
        if (this.postEventBus) {
            ResListUtils.sendVipEventBus(this.eventBusFlag);
        }
        if (this.widgetUpdateFlag) {
            BusinessAbilityHelper.updateWidget();
        }
    }

    @Override // com.evmerel.theme.task.GetVipMemberInformationQuery.Callbacks
    public final void updateVipRelateInfo(MemberInformationQuery memberInformationQuery) {
        ThemeUtils.getVipMemberInformationQuery.realeaseCallBack();
        if (this.postEventBus) {
            ResListUtils.sendVipEventBus(this.eventBusFlag);
        }
        if (this.widgetUpdateFlag) {
            BusinessAbilityHelper.updateWidget();
        }
    }
}
