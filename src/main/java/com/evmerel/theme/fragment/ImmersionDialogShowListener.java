/*
 * On-show listener for the immersion preview's details sheet that sets the navigation bar icon
 * style of the sheet's own window to match day or night mode, because the dialog draws in a window
 * separate from the activity.
 */
package com.evmerel.theme.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.evmerel.theme.utils.ThemeUtils;

public final class ImmersionDialogShowListener implements DialogInterface.OnShowListener {
    public final CuteThemeImmersionPreviewFragment fragment;

    public ImmersionDialogShowListener(CuteThemeImmersionPreviewFragment cuteThemeImmersionPreviewFragment) {
        this.fragment = cuteThemeImmersionPreviewFragment;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        CuteThemeImmersionPreviewFragment basicPreviewFragment = this.fragment;
        Dialog bottomSheet = basicPreviewFragment.detailsSheet;
        // The sheet, its window or the fragment's activity may be missing; any of these leaves the
        // navigation bar as it was.
        if (bottomSheet != null) {
            Window bottomSheetWindow = bottomSheet.getWindow();
            if (bottomSheetWindow != null && basicPreviewFragment.getActivity() != null) {
                WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(bottomSheetWindow, bottomSheetWindow.getDecorView());
                // Light navigation bars are requested only outside night mode, e.g. night mode
                // gives isNightMode true, so false is passed.
                windowInsetsController.setAppearanceLightNavigationBars(!ThemeUtils.isNightMode());
            }
        }
    }
}
