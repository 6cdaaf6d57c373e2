package com.evmerel.theme;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.os.app.VivoContextListDialog;

import app.account.BusinessAbilityHelper;

/**
 * Handles clicks in a context list dialog on an immersive preview. Item 0 calls setSolbeDor with
 * the preview's activity, item and ring-tone type. Item 1 runs the live wallpaper apply check.
 * Each of these two items reports the click with its own code.
 */
public class SolbeDorItemClickListener implements VivoContextListDialog.OnItemClickListener {

    public final ImmersionResBasePreview preview;

    public SolbeDorItemClickListener(ImmersionResBasePreview liveWallpaperPreview) {
        this.preview = liveWallpaperPreview;
    }

    @Override
    public void onItemClick(DialogInterface dialog, int which) {
        if (which == 0) {
            FragmentActivity activity = preview.getActivity();
            BusinessAbilityHelper.setSolbeDor(activity, preview.themeItem, preview.resListInfo.fromRingToneType);
            VivoDataReporter.getInstance().reportSolbeDorButtonClick(preview.themeItem, 10);
        } else if (which == 1) {
            preview.checkLiveWallpaperApply();
            VivoDataReporter.getInstance().reportSolbeDorButtonClick(preview.themeItem, 9);
        }
        // Cancelled for every index, including any index other than 0 or 1, which has no other
        // effect.
        dialog.cancel();
    }
}
