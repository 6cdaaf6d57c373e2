package com.evmerel.theme.utils;

import android.view.View;

import com.evmerel.theme.os.app.AlertDialog;

public class MembershipDialogClickListener implements View.OnClickListener {
    public final CollectParams prompt;
    public final AlertDialog dialog;

    public MembershipDialogClickListener(CollectParams prompt, AlertDialog dialog) {
        this.prompt = prompt;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Opens the membership page first, then reports the click, then closes the dialog with
        // both dismiss and cancel.
        ResListUtils.gotoMembershipInterestsPage(prompt.context, 14, 11, prompt.themeItem);
        prompt.reportDialogEvent(true, false);
        dialog.dismiss();
        dialog.cancel();
    }
}
