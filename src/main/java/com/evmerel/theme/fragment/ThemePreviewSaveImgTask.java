/*
 * Runnable that stores the theme item's preview image URLs through ThemeUtils.saveDetailImgUrl,
 * keyed by category and resource id.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeUtils;

public final class ThemePreviewSaveImgTask implements Runnable {
    public final CuteThemePreviewFragment fragment;

    public ThemePreviewSaveImgTask(CuteThemePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        CuteThemePreviewFragment fragment = this.fragment;
        ThemeUtils.saveDetailImgUrl(ThemeApp.getInstance(), fragment.themeItem.getCategory(),
                fragment.themeItem.getResId(), fragment.themeItem.getPreviewUrlList());
        // Original preview URIs are optional; when present they are stored under the resource id
        // with "_origin" appended, e.g. "abc" becomes "abc_origin", keeping the two lists apart.
        if (fragment.themeItem.getOriginPreviewUris() != null) {
            ThemeUtils.saveDetailImgUrl(ThemeApp.getInstance(), fragment.themeItem.getCategory(),
                    fragment.themeItem.getResId() + "_origin", fragment.themeItem.getOriginPreviewUris());
        }
    }
}
