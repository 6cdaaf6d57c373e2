/*
 * On click, opens the membership interests page for the held item with arguments 14 and 11,
 * reports dialog use as (true, false), then dismisses and cancels the dialog.
 */
package com.evmerel.theme.utils;

import android.view.View;

public class MembershipDialogClickListener implements View.OnClickListener {
    public final CollectManager holder;

    public MembershipDialogClickListener(CollectManager collectManager) {
        this.holder = collectManager;
    }

    @Override
    public void onClick(View v) {
        ResListUtils.gotoMembershipInterestsPage(holder.context, 14, 11, holder.item);
        holder.reportUseDialog(true, false);
        holder.dialog.dismiss();
        holder.dialog.cancel();
    }
}
