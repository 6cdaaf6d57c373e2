/*
 * Handles toolbar menu taps on the immersion preview by item id. Id 102 reports the tap and enters
 * preview mode. Id 101 leaves preview mode by restoring the info layout, the bottom background,
 * the navigation button and the menu items. Id 103 starts or resumes the resource download after
 * network and online-switch checks. It reads and writes the fragment's fields directly, so
 * themeItem, basicInfoLayout and titleBarView must already be set up. Unknown ids fall through and
 * the tap still counts as handled.
 */
package com.evmerel.theme.fragment;

import android.view.MenuItem;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ToastUtils;

public final class ImmersionPreviewMenuListener implements androidx.appcompat.widget.VToolbarInternal.OnMenuItemClickListener {
    public final CuteThemeImmersionPreviewFragment fragment;

    public ImmersionPreviewMenuListener(CuteThemeImmersionPreviewFragment cuteThemeImmersionPreviewFragment) {
        this.fragment = cuteThemeImmersionPreviewFragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        CuteThemeImmersionPreviewFragment cuteThemeImmersionPreviewFragment = this.fragment;
        if (itemId == 102) {
            VivoDataReporter.getInstance().reportCuteResPreviewExposeButClick(cuteThemeImmersionPreviewFragment.themeItem, cuteThemeImmersionPreviewFragment.listInfo, 1);
            cuteThemeImmersionPreviewFragment.enterPreviewMode();
        } else if (menuItem.getItemId() == 101) {
            // Restoring runs only in preview mode or when the info layout is INVISIBLE (4) or GONE
            // (8); otherwise the views and menu stay as they are.
            if (cuteThemeImmersionPreviewFragment.isPreviewMode || cuteThemeImmersionPreviewFragment.basicInfoLayout.getVisibility() == 4 || cuteThemeImmersionPreviewFragment.basicInfoLayout.getVisibility() == 8) {
                cuteThemeImmersionPreviewFragment.basicInfoLayout.setVisibility(0);
                cuteThemeImmersionPreviewFragment.isPreviewMode = false;
                cuteThemeImmersionPreviewFragment.bottomBackgroundView.setVisibility(0);
                // The menu is rebuilt in a fixed order. The exit item is removed first. The update
                // item is added back only when an update exists and no download is running. Then
                // the preview item is added.
                cuteThemeImmersionPreviewFragment.titleBarView.removeMenuItem(101);
                if (cuteThemeImmersionPreviewFragment.themeItem.getHasUpdate() && !cuteThemeImmersionPreviewFragment.themeItem.getFlagDownloading()) {
                    cuteThemeImmersionPreviewFragment.addUpdateMenuItem();
                }
                cuteThemeImmersionPreviewFragment.addPreviewMenuItem();
                cuteThemeImmersionPreviewFragment.titleBarView.getNavButtonView().setVisibility(0);
                cuteThemeImmersionPreviewFragment.reportPreviewModeClick(false);
            }
            // This is cleared on every 101 tap, whether or not the layout was restored.
            cuteThemeImmersionPreviewFragment.needsStoryRestore = false;
        } else if (menuItem.getItemId() == 103) {
            // With no network the method returns false, so the tap is reported as not handled and
            // item 103 stays in the menu.
            if (NetworkUtilities.isNetworkDisConnect()) {
                ToastUtils.showNetworkDisConnectToast();
                return false;
            }
            // The update item is removed before the online-switch check, so it disappears even
            // when the dialog is shown instead of downloading.
            cuteThemeImmersionPreviewFragment.titleBarView.removeMenuItem(103);
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                cuteThemeImmersionPreviewFragment.dialogHelper.showOnlineContentDialog();
                cuteThemeImmersionPreviewFragment.getClass();
                return true;
            } else if (cuteThemeImmersionPreviewFragment.ensureNetworkAvailable() && cuteThemeImmersionPreviewFragment.themeItem != null) {
                // The report is sent only when dataGatherInfo exists; the download steps below run
                // either way.
                if (cuteThemeImmersionPreviewFragment.dataGatherInfo != null) {
                    VivoDataReporter.getInstance().reportImmersionResPreviewUpDataBtnClick(cuteThemeImmersionPreviewFragment.themeItem, cuteThemeImmersionPreviewFragment.listPosition, cuteThemeImmersionPreviewFragment.dataGatherInfo);
                }
                // With download state 1 and the downloading flag set, the download resumes if
                // checkNetworkAllowsDownload(true) passes. If the item is still flagged as
                // downloading or the check fails, nothing more happens. Otherwise the download
                // flag is cleared and a fresh download starts.
                if (cuteThemeImmersionPreviewFragment.themeItem.getDownloadState() == 1 && cuteThemeImmersionPreviewFragment.themeItem.getFlagDownloading() && cuteThemeImmersionPreviewFragment.checkNetworkAllowsDownload(true)) {
                    cuteThemeImmersionPreviewFragment.startResumeDownloadRes2(true);
                } else if (cuteThemeImmersionPreviewFragment.themeItem.getFlagDownloading() || !cuteThemeImmersionPreviewFragment.checkNetworkAllowsDownload(true)) {
                    return true;
                } else {
                    cuteThemeImmersionPreviewFragment.themeItem.setFlagDownload(false);
                    cuteThemeImmersionPreviewFragment.startDownloadRes5(cuteThemeImmersionPreviewFragment.themeItem, true);
                    return true;
                }
            }
        }
        return true;
    }
}
