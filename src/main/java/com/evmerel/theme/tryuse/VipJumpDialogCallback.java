/*
 * Receives the VIP membership query result for the VIP-use jump flow and opens the VIP-use dialog.
 * If the membership has expired, it first posts a GetMembershipPriceTask whose
 * VipExpiredPriceCallback opens the dialog with the price. That callback reads this object's
 * context, list, flags and retention fields. On a query error the dialog opens with no member
 * data. Each path releases the query's callback.
 */
package com.evmerel.theme.tryuse;

import android.content.Context;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.common.ResourceRetentionVO;
import com.evmerel.theme.task.GetMembershipPriceTask;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadPoolManager;

import java.util.ArrayList;

public class VipJumpDialogCallback implements GetVipMemberInformationQuery.Callbacks{
    public final Context context;
    public final ArrayList list;
    public final boolean showDialog;
    public final int resType;
    public final boolean vipFlag;
    public final ResourceRetentionVO retention;
    public final GetVipMemberInformationQuery query;

    public VipJumpDialogCallback(Context context, ArrayList list, boolean showDialog, int resType, boolean vipFlag, ResourceRetentionVO retention, GetVipMemberInformationQuery query) {
        this.context = context;
        this.list = list;
        this.showDialog = showDialog;
        this.resType = resType;
        this.vipFlag = vipFlag;
        this.retention = retention;
        this.query = query;
    }

    @Override
    public void updateVipError(MemberInformationQuery vip) {
        // Guards the log call, because the failed query object may be null.
        if(vip != null ) {
            ThemeLog.i("TryUseUtils", "error: MemberInformationQuery " + vip.getMsg());
        }
        // The dialog still opens after a failed lookup, with null member data.
        TryUseUtils.jumpVipUseDialog(context ,list,showDialog, resType, vipFlag, retention, null);
        query.realeaseCallBack();
    }

    @Override
    public void updateVipRelateInfo(MemberInformationQuery vip) {
        MemberInformationQuery.MemberData memberData = null;
        if(vip != null) {
            memberData = vip.getMemberData();
        }
        boolean isVipUserExpire = false;
        // Expiry needs a nonzero end time that is already past and data that is no longer valid.
        // For example, an end time of 1000 with isValid false counts as expired, while an end time
        // of 0 never does.
        if(memberData != null && memberData.getEndTime() != 0 && memberData.getEndTime() < System.currentTimeMillis()){
            isVipUserExpire = !(memberData.isValid());
        }
        ExposeLogUtils.logInfoWithBoolean("getResInfoJumpVipUseDialog : updateVipRelateInfo isVipUserExpire == ", isVipUserExpire, "TryUseUtils");
        // Only expired members trigger a price lookup; the dialog is then opened by
        // VipExpiredPriceCallback with the price.
        if(isVipUserExpire) {
            GetMembershipPriceTask task = new GetMembershipPriceTask(true);
            VipExpiredPriceCallback callback = new VipExpiredPriceCallback(this,memberData,task);
            task.setCallback(callback);
            ThreadPoolManager.getInstance().postTask(task, new String[] {""});
        } else {
            // Active members, members with no end time and users with no data get the dialog
            // immediately, with whatever member data is present.
            TryUseUtils.jumpVipUseDialog(context,list,showDialog, resType, vipFlag, retention, memberData);
        }
        // Released on both branches, because the pending price task reports to its own callback
        // and not to this query.
        query.realeaseCallBack();
    }
}
