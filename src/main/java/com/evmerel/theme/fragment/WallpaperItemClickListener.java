/*
 * Adapter callback for the wallpaper setting list. It passes image clicks to the fragment after
 * dropping fast repeat taps. It routes 'more' clicks by comparing the clicked key with the
 * fragment's behavior, live and static wallpaper keys.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.adapter.AdapterMarker;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;

import java.util.List;

public final class WallpaperItemClickListener implements AdapterMarker {
    public final CuteSettingWallpaperListFragment fragment;

    public WallpaperItemClickListener(CuteSettingWallpaperListFragment cuteSettingWallpaperListFragment) {
        this.fragment = cuteSettingWallpaperListFragment;
    }

    @Override // com.evmerel.theme.adapter.AdapterMarker
    public void onImageViewClick(int i, int i2, List<ThemeItem> list) {
        if (CommonUtils2.isFastClick()) {
            return;
        }
        this.fragment.onImageViewClick(i, i2, list);
    }

    @Override // com.evmerel.theme.adapter.AdapterMarker
    public void onMoreClick(int i) {
        // The clicked key is stored in mRequestCode before routing, even when no key matches, so
        // the fragment keeps it for later use.
        this.fragment.mRequestCode = i;
        // Keys are checked in the order behavior, live, static, so if two keys share a value, the
        // earlier one wins.
        if (this.fragment.mRequestCode == this.fragment.mBehaviorWallpaperKey) {
            this.fragment.behaviorWallpaperOnClick();
            return;
        }
        if (this.fragment.mRequestCode == this.fragment.mLiveWallpaperKey) {
            this.fragment.livePaperOnClick();
        } else if (this.fragment.mRequestCode == this.fragment.mStaticWallpaperKey) {
            this.fragment.stillPaperOnClick();
        } else {
            // An unmatched key only logs the value and all three keys; nothing is opened.
            ThemeLog.nof("CuteSettingWallpaperListFragment", new StringBuilder("onMoreClick error value:" + this.fragment.mRequestCode + ",mBehaviorWallpaperKey =").append(this.fragment.mBehaviorWallpaperKey).append(",mLiveWallpaperKey =").append(this.fragment.mLiveWallpaperKey).append(",mStaticWallpaperKey =").append(this.fragment.mStaticWallpaperKey).toString());
        }
    }
}
