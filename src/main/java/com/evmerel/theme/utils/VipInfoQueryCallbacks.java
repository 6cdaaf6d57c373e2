/*
 * Handles the results of a VIP member information query. Both outcomes send a VIP event-bus
 * message, but only a success sends the membership-status type. When a successful query shows a
 * member who is valid but not activated, a VipQueryRunnable is posted on the app handler 500 ms
 * later.
 */
package com.evmerel.theme.utils;

import android.app.Activity;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.eventbus.RefreshVipEventMessage;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.MemberInformationQuery;

public final class VipInfoQueryCallbacks implements GetVipMemberInformationQuery.Callbacks {

    @Override
    public void updateVipError(MemberInformationQuery query) {
        // The no-argument form is used, so no refresh type is given on error.
        ResListUtils.sendVipEventBus();
    }

    @Override
    public void updateVipRelateInfo(MemberInformationQuery query) {
        ResListUtils.sendVipEventBus(RefreshVipEventMessage.REFRESH_TYPE_MEMBERSHIP_STATUS);
        if (query != null && query.getMemberData() != null) {
            // Returns when the member data is not valid or is already activated. A null query or
            // null member data also skips the post.
            if (!query.getMemberData().isValid() || query.getMemberData().isActivated()) {
                return;
            }
            /*够门槛且未开通*/
            ThemeApp.getInstance().getHandler().postDelayed(new VipQueryRunnable(this), 500L);
        }
    }

    public final Activity activity;

    public VipInfoQueryCallbacks(Activity activity) {
        this.activity = activity;
    }
}
