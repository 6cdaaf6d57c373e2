/*
 * Selector state observer for the customized wallpaper list that branches on the numeric state.
 * State 5 posts an in-use wallpaper info to the app-scoped WallpaperViewModel; states 2, 3, 6 and
 * 7 ask the fragment whether to update its adapter, the last two only when the payload is a
 * ThemeItem; state 8 replays a stored image click. Other states are only logged.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.utils.ThemeLog;
import app.themeeditor.OnStateListener;
import app.themeeditor.SelectorState;
import eldetia.WallpaperViewModel;

import java.util.List;

public final class WallpaperStateListener implements OnStateListener {
    public final CuteSelectWallpaperListCustomizedFragment fragment;

    public WallpaperStateListener(CuteSelectWallpaperListCustomizedFragment cuteSelectWallpaperListCustomizedFragment) {
        this.fragment = cuteSelectWallpaperListCustomizedFragment;
    }

    @Override
    public void onState(SelectorState selectorState) {
        ThemeLog.d("CuteSelectWallpaperListCustomizedFragment", "[onState] state=" + selectorState);
        int state = selectorState.state;
        CuteSelectWallpaperListCustomizedFragment fragment = this.fragment;
        if (state == 5) {
            Cloneable themeWallpaperInfo = selectorState.wallpaperInfo;
            // wallpaperInfo is typed only as Cloneable, so the payload type is checked and a
            // payload of another type is ignored.
            if (themeWallpaperInfo instanceof ThemeWallpaperInfoInUse) {
                ThemeWallpaperInfoInUse info = (ThemeWallpaperInfoInUse) themeWallpaperInfo;
                // requireActivity throws IllegalStateException if the fragment is detached;
                // postValue hands the value to the main thread for observers instead of setting it
                // inline.
                WallpaperViewModel wallpaperViewModel = (WallpaperViewModel) ThemeApp.getInstance()
                        .getAppViewModelProvider(fragment.requireActivity()).get(WallpaperViewModel.class);
                wallpaperViewModel.getWallpaperSelectedLiveData().postValue(info);
            }
        } else if (state == 3 || state == 2) {
            CuteSelectWallpaperListCustomizedFragment.shouldUpdateAdapter(fragment, selectorState);
        } else if (state == 8) {
            // State 8 needs a pendingImageClick saved earlier; its parent position, position and
            // list go to callSuperOnImageViewClick, and without one only a log line is written.
            CuteSelectWallpaperListCustomizedFragment.PendingImageClick l2 = fragment.pendingImageClick;
            if (l2 != null) {
                CuteSelectWallpaperListCustomizedFragment.callSuperOnImageViewClick(fragment, l2.parentPosition, l2.position, l2.list);
            } else {
                ThemeLog.d("CuteSelectWallpaperListCustomizedFragment", "[onState] mOnImageClickState is null");
            }
        } else if (state == 7) {
            // States 7 and 6 take the same steps: log the item's resId and ask for an adapter
            // update.
            Cloneable i = selectorState.wallpaperInfo;
            if (i instanceof ThemeItem) {
                ThemeItem themeItem = (ThemeItem) i;
                ThemeLog.d("CuteSelectWallpaperListCustomizedFragment", "[onState] themeItem.resId=" + themeItem.getResId());
                CuteSelectWallpaperListCustomizedFragment.shouldUpdateAdapter(fragment, selectorState);
            }
        } else if (state == 6) {
            Cloneable allapply = selectorState.wallpaperInfo;
            if (allapply instanceof ThemeItem) {
                ThemeItem themeItem = (ThemeItem) allapply;
                ThemeLog.d("CuteSelectWallpaperListCustomizedFragment", "[onState] themeItem.resId=" + themeItem.getResId());
                CuteSelectWallpaperListCustomizedFragment.shouldUpdateAdapter(fragment, selectorState);
            }
        }
    }
}
