/*
 * Receives the outcome of the membership price task started by TryUseEndDialogDateCallback and
 * opens the try-use dialog. It uses the grandparent VipInfoQueryCallback for the context and
 * dialog settings and the parent for the member data. On error the dialog opens without a price.
 * On success the price is passed as an extra argument. Each path then cancels the task and resets
 * its callbacks.
 */
package com.evmerel.theme.tryuse;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.task.GetMembershipPriceTask;

import androidx.recyclerview.widget.a_2;

public class TryUseMembershipPriceCallback implements GetMembershipPriceTask.Callback {

    public final TryUseEndDialogDateCallback parent;
    public final ThemeItem item;
    public final GetMembershipPriceTask task;

    public TryUseMembershipPriceCallback(TryUseEndDialogDateCallback parent, ThemeItem item, GetMembershipPriceTask task) {

        this.parent = parent;
        this.item = item;
        this.task = task;
    }

    @Override
    public void updateMembershipError() {
        VipInfoQueryCallback gp = parent.parent;
        // Falls back to the priceless overload so the user still gets the dialog when the price
        // request fails.
        TryUseUtils.gotoTryuseDialog(gp.context,item,gp.resType,gp.showVipDialog, gp.dialogMode, parent.memberData);
        // Cancelling and resetting after the dialog call stops the finished task from delivering
        // further results to this callback.
        task.cancel(true);
        task.resetCallbacks();
    }

    @Override
    public void updateMembershipPrice(int membershipPrice, int res1, int res2) {
        a_2.A("getResInfoOrGotoTryuseDialog : updateMembersPrice membershipPrice == ",
                membershipPrice,
                "TryUseUtils");
        VipInfoQueryCallback gp = parent.parent;
        // Same dialog as the error path, plus the fetched price; res1 and res2 are not used.
        TryUseUtils.gotoTryuseDialog(gp.context,item,gp.resType,gp.showVipDialog, gp.dialogMode, parent.memberData,membershipPrice);
        task.cancel(true);
        task.resetCallbacks();
    }
}
