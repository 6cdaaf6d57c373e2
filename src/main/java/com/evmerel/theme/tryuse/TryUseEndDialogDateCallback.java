/*
 * Handles the result of the end-of-trial date task that VipInfoQueryCallback posts, and either
 * opens the try-use dialog right away or first fetches a membership price. It reads the context,
 * resource type, VIP-dialog flag and dialog mode from the parent query callback. It carries the
 * member data and two VIP flags computed there. When a price is needed, the dialog is opened later
 * by TryUseMembershipPriceCallback rather than here.
 */
package com.evmerel.theme.tryuse;

import android.content.Context;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.task.GetMembershipPriceTask;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.task.TryUseEndDialogDateTask;
import com.evmerel.theme.utils.ThreadPoolManager;

import app.assets.LogHelper;

public class TryUseEndDialogDateCallback implements TryUseEndDialogDateTask.Callbacks {
    /**
     * Supplies the context, resType, showVipDialog and dialogMode used for every dialog this
     * callback opens.
     */
    public final VipInfoQueryCallback parent;
    public final MemberInformationQuery.MemberData memberData;
    public final boolean isVipUser;
    public final boolean isVipUserOut;
    public final TryUseEndDialogDateTask dateTask;

    public TryUseEndDialogDateCallback(VipInfoQueryCallback parent, MemberInformationQuery.MemberData memberData, boolean isVipUser, boolean isVipUserOut, TryUseEndDialogDateTask dateTask) {
        this.parent = parent;
        this.memberData = memberData;
        this.isVipUser = isVipUser;
        this.isVipUserOut = isVipUserOut;
        this.dateTask = dateTask;
    }

    @Override
    public void updateSuccess(ThemeItem item) {
        LogHelper.logBoolean(new StringBuilder("getResInfoOrGotoTryuseDialog: updateSuccess memberData == ").append(memberData)
                .append(" finalIsVipUser == ").append(isVipUser).append(" finalIsVipUserOut == "), isVipUserOut,
                "TryUseUtils");
        // A null item means the task returned no resource, so the dialog opens with neither item
        // nor member data.
        if (item == null) {
            Context context = parent.context;
            // 资源未返回
            TryUseUtils.gotoTryuseDialog(context, null, parent.resType, parent.showVipDialog, parent.dialogMode, null);
        } else {
            // The price is fetched only for a VIP-free item shown to a user who is neither an
            // active nor a lapsed VIP; an active VIP (isVipUser true) goes straight to the dialog.
            if(item.isVipFreeUse() && !isVipUser && !isVipUserOut) {
                GetMembershipPriceTask task = new GetMembershipPriceTask(true);
                TryUseMembershipPriceCallback callback = new TryUseMembershipPriceCallback(this, item,task);
                task.setCallback(callback);
                // The dialog is opened by TryUseMembershipPriceCallback once the price task
                // reports back, not in this method.
                ThreadPoolManager.getInstance().postTask(task, new String[] {""});
            } else {
                Context context = parent.context ;
                TryUseUtils.gotoTryuseDialog(context, item, parent.resType, parent.showVipDialog, parent.dialogMode, memberData);
            }
        }
        // Runs after every branch, including while a price task is still pending, because the
        // price callback holds its own references to this object and the item.
        dateTask.realeaseCallBack();
    }

    @Override
    public void updateSuccessOffShelves(ThemeItem item) {
        Context context = parent.context ;
        // An off-shelf item goes straight to the dialog with the member data and no price lookup.
        TryUseUtils.gotoTryuseDialog(context, item, parent.resType, parent.showVipDialog, parent.dialogMode, memberData);
        dateTask.realeaseCallBack();
    }
}
