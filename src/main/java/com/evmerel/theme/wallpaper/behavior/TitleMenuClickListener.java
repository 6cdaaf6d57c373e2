package com.evmerel.theme.wallpaper.behavior;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.VToolbarInternal;

import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.utils.PaperUtils;

/**
 * The title bar's picture menu of LocalPaperFragmentJustOneDisplay: opens the gallery to pick a
 * wallpaper, marked as coming from settings when the list was opened from there.
 */
public class TitleMenuClickListener implements VToolbarInternal.OnMenuItemClickListener {
    public final LocalPaperFragmentJustOneDisplay fragment;

    public TitleMenuClickListener(LocalPaperFragmentJustOneDisplay fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Without picture and video permission the click is consumed and the gallery stays shut.
        if (!ThemeUtils.requestPicAndMovPermission(fragment.getActivity(), false)) {
            return true;
        }
        Bundle bundle = new Bundle();
        if (fragment.resListInfo.fromSetting) {
            bundle.putBoolean("from_settings", true);
        }
        PaperUtils.gotoGallery(fragment.context, "111", bundle);
        return true;
    }
}
