/*
 * Toolbar menu handler that opens the gallery from the one-all-display fragment once picture and
 * video permission is granted. If the permission check fails, it returns without navigating.
 */
package app.behavior.util;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.VToolbarInternal;

import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.behavior.LocalPaperFragmentWithOneAllDisplay;

import wallpaper3.WallpaperUtils;

public class OneAllDisplayGalleryListener implements VToolbarInternal.OnMenuItemClickListener{
    public final LocalPaperFragmentWithOneAllDisplay fragment;
    public OneAllDisplayGalleryListener(LocalPaperFragmentWithOneAllDisplay fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (!ThemeUtils.requestPicAndMovPermission(fragment.getActivity(), false)) {
            return true;
        }
        Bundle bundle = new Bundle();
        // The from_settings key is written only when the list info came from settings; otherwise
        // the bundle is sent empty.
        if (fragment.listInfo.fromSetting) {
            bundle.putBoolean("from_settings", true);
        }
        WallpaperUtils.gotoGallery(fragment.context, "111", bundle);
        return true;
    }
}
