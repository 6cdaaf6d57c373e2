/*
 * Receives the membership query for the VIP-use end dialog started by
 * TryUseUtils.getResInfoJumpVipUseDialog. For a lapsed membership it fetches a membership price
 * first and lets JumpMembershipPriceCallback open the dialog; otherwise it opens jumpVipUseDialog
 * itself. The fields carry the dialog settings through to that later callback. The query's
 * callback is released after every outcome.
 */
package com.evmerel.theme.tryuse;

import android.content.Context;

import com.evmerel.theme.common.ResourceRetentionVO;
import com.evmerel.theme.task.GetMembershipPriceTask;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadManager;

import java.util.ArrayList;

public class VipInfoJumpCallback implements GetVipMemberInformationQuery.Callbacks {
    public final Context context;
    public final ArrayList vipUseTypes;
    public final boolean endNow;
    public final int innerFrom;
    public final boolean forceRecycleVipUse;
    public final ResourceRetentionVO retention;
    public final GetVipMemberInformationQuery query;

    public VipInfoJumpCallback(Context context, ArrayList vipUseTypes, boolean endNow, int innerFrom, boolean forceRecycleVipUse, ResourceRetentionVO retention, GetVipMemberInformationQuery query) {
        this.context = context;
        this.vipUseTypes = vipUseTypes;
        this.endNow = endNow;
        this.innerFrom = innerFrom;
        this.forceRecycleVipUse = forceRecycleVipUse;
        this.retention = retention;
        this.query = query;
    }

    /**
     * A query error opens the dialog without member data, so it also gets no membership price
     * (-1).
     */
    @Override
    public void updateVipError(MemberInformationQuery bean) {
        if (bean != null) {
            ThemeLog.i("TryUseUtils", "error: MemberInformationQuery " + bean.getMsg());
        }
        TryUseUtils.jumpVipUseDialog(context, vipUseTypes, endNow, innerFrom, forceRecycleVipUse, retention, null);
        query.realeaseCallBack();
    }

    /**
     * The membership counts as lapsed only when its end time is non-zero and already past and
     * isValid is false. For example, an end one day ago with isValid false fetches a price, while
     * an end time of 0 never does. Null member data skips the price fetch.
     */
    @Override
    public void updateVipRelateInfo(MemberInformationQuery deviceProperty) {
        MemberInformationQuery.MemberData memberData = null;
        if (deviceProperty != null) {
            memberData = deviceProperty.getMemberData();
        }
        boolean isVipUserOut = false;
        if(memberData != null) {
            isVipUserOut = memberData.getEndTime() != 0 && memberData.getEndTime() < System.currentTimeMillis() && !memberData.isValid();
        }
        ThemeLog.i("TryUseUtils", "getResInfoJumpVipUseDialog : updateVipRelateInfo isVipUserExpire == " + isVipUserOut);
        if (isVipUserOut) {
            GetMembershipPriceTask membershipPriceTask = new GetMembershipPriceTask(true);
            membershipPriceTask.setCallback(new JumpMembershipPriceCallback(this, memberData, membershipPriceTask));
            ThreadManager.getInstance().postTask(membershipPriceTask, new String[]{""});
        } else {
            TryUseUtils.jumpVipUseDialog(context, vipUseTypes, endNow, innerFrom, forceRecycleVipUse, retention, memberData);
        }
        query.realeaseCallBack();
    }
}
