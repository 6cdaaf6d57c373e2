package com.evmerel.theme;

import android.view.MenuItem;

import androidx.appcompat.widget.VToolbarInternal;

import com.evmerel.theme.utils.ThemeUtils;

/**
 * Listener of the launcher package's pages, by kind. Kind 2: the gallery item of a resource list's
 * title bar (target ResListActivity) opens the system gallery once the media permission is
 * granted; without it the permission is requested and the result handler opens the gallery.
 */
public final class DispatchAdapter implements VToolbarInternal.OnMenuItemClickListener {
    public final int kind;
    public final Object target;

    public DispatchAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (kind != 2) {
            return false;
        }
        ResListActivity activity = (ResListActivity) target;
        if (ThemeUtils.requestPicAndMovPermission(activity, false)) {
            activity.onGoGalleryPermissionGrant(1028);
        }
        return true;
    }
}
