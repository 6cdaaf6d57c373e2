/*
 * Closes the dialog and then hands the stored context to ResListUtils.gotoEditThemeManageActivity
 * when a dialog button is pressed.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 主题编辑，到主题管理界面
 */
public class EditThemeManageClickListener implements DialogInterface.OnClickListener{

    public final Context context;

    public EditThemeManageClickListener(final Context context) {
        this.context = context;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The dialog is dismissed first, so it is closed before the navigation call runs.
        dialog.dismiss();
        ResListUtils.gotoEditThemeManageActivity(context);
    }
}
