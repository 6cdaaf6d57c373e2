/*
 * Handles a click on the free-use-limit dialog by reporting the click through the data reporter
 * singleton and then dismissing the preview fragment's retainResDialog.
 */
package com.evmerel.theme.fragment;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;

/**
 * 免费次数应用弹窗
 */
public final class FreeTimeLimitDialogClickListener implements DialogInterface.OnClickListener {

    public final CuteThemePreviewFragment fragment;

    public FreeTimeLimitDialogClickListener(CuteThemePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(11, 5, 2);
        // Dismisses through the fragment's field, so retainResDialog must be set before this
        // listener can fire.
        fragment.retainResDialog.dismiss();
    }
}
