/*
 * Dialog button handler that first dismisses the dialog, then opens the theme management edit
 * screen using the context given at construction.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.content.DialogInterface;

public final class ManageThemeClickListener implements DialogInterface.OnClickListener {
    public final Context context;

    public ManageThemeClickListener(Context theContext) {
        this.context = theContext;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        ResListUtils.gotoEditThemeManageActivity(this.context);
    }
}
