/*
 * Serves the resource list as both a toolbar menu handler and a dialog result callback. Any dialog
 * result triggers a quick install of the package at a fixed system path and then finishes the
 * activity's task affinity. Menu item 3901 reports a click and opens the gallery.
 */
package app.reslist.listener;

import android.app.Activity;
import android.view.MenuItem;

import androidx.appcompat.widget.VToolbarInternal;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.reslist.ResListContainerFragment;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.DialogResultCallback;

import wallpaper3.WallpaperUtils;

public final class ResListActionListener implements VToolbarInternal.OnMenuItemClickListener,
        DialogResultCallback {
    public final ResListContainerFragment fragment;

    public ResListActionListener(ResListContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        // The result argument is not inspected, so every outcome of the dialog leads to the
        // install.
        PackageInstallUtils.quickInstall(fragment.context,
                "system/custom/app/BBKTheme/BBKTheme.apk", false);
        ((Activity) fragment.context).finishAffinity();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == 3901) {
            DataGatherUtils.reportLocalResListButtonClickEvent(fragment.resListInfo, fragment.resListInfo.resType, 8);
            WallpaperUtils.gotoGallery(fragment.context, "111");
        }
        // Returning true consumes the click for every menu item, including ids other than 3901.
        return true;
    }
}
