/*
 * Routes item clicks from the edit-wallpaper list adapter to CuteEditWallpaperListFragment. Image
 * taps are filtered and forwarded. A "more" tap on a sideslip entry is sent to the behavior, live
 * or static wallpaper handler, chosen by the entry's category.
 */
package com.evmerel.theme.fragment;

import com.evmerel.individualize.common.EditThemeSideslipVo;
import com.evmerel.theme.adapter.ItemClickListener;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;

import java.util.List;

public final class EditWallpaperAdapterListener implements ItemClickListener {
    public final CuteEditWallpaperListFragment fragment;

    public EditWallpaperAdapterListener(CuteEditWallpaperListFragment cuteEditWallpaperListFragment) {
        this.fragment = cuteEditWallpaperListFragment;
    }

    public void onImageViewClick(int i, int i2, List<ThemeItem> list) {
        // A tap is ignored whenever CommonUtils2.isFastClick() returns true.
        if (CommonUtils2.isFastClick()) {
            return;
        }
        this.fragment.onImageViewClick(i, i2, list);
    }

    public void onMoreClick(EditThemeSideslipVo editThemeSideslipVo) {
        CuteEditWallpaperListFragment cuteEditWallpaperListFragment = this.fragment;
        // The category and the clicked entry are stored before dispatch and are kept even when no
        // branch matches. For example, category 2 sets mRequestCode to 2 and then calls
        // livePaperOnClick.
        cuteEditWallpaperListFragment.mRequestCode = editThemeSideslipVo.getCategory();
        cuteEditWallpaperListFragment.clickSideslipVo = editThemeSideslipVo;
        if (editThemeSideslipVo.getCategory() == 13) {
            cuteEditWallpaperListFragment.behaviorWallpaperOnClick(editThemeSideslipVo);
        } else if (editThemeSideslipVo.getCategory() == 2) {
            cuteEditWallpaperListFragment.livePaperOnClick(editThemeSideslipVo);
        } else if (editThemeSideslipVo.getCategory() == 9) {
            cuteEditWallpaperListFragment.staticPaperOnClick(editThemeSideslipVo);
        } else {
            // Any category other than 13, 2 or 9 only logs the value and opens nothing.
            ThemeLog.nof("CuteEditWallpaperListFragment", "onMoreClick error value:" + editThemeSideslipVo.getCategory());
        }
    }
}
