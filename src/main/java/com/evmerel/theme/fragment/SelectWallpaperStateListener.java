/*
 * Listens to theme editor selector states for the wallpaper selection fragment and acts on a few
 * state codes. State 5 posts an in-use wallpaper to the app-wide WallpaperViewModel. State 8
 * replays a stored image click through the fragment. States 6 and 7 only log a ThemeItem's
 * resource id, and every other state is ignored.
 */
package com.evmerel.theme.fragment;

import app.themeeditor.OnStateListener;
import app.themeeditor.SelectorState;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import eldetia.WallpaperViewModel;

import java.util.List;

public final class SelectWallpaperStateListener implements OnStateListener {
    public final CuteSelectEditWallpaperListCustomizedFragment fragment;

    public SelectWallpaperStateListener(CuteSelectEditWallpaperListCustomizedFragment cuteSelectEditWallpaperListCustomizedFragment) {
        this.fragment = cuteSelectEditWallpaperListCustomizedFragment;
    }

    @Override // app.themeeditor.OnStateListener
    public void onState(SelectorState selectorState) {
        Object obj = selectorState.wallpaperInfo;
        String str = "CuteSelectEditWallpaperListCustomizedFragment";
        ThemeLog.d(str, "[onState] state=" + selectorState);
        int i7 = selectorState.state;
        CuteSelectEditWallpaperListCustomizedFragment cuteSelectEditWallpaperListCustomizedFragment = this.fragment;
        if (i7 == 5) {
            // The value is posted only when wallpaperInfo is a ThemeWallpaperInfoInUse; postValue
            // lets this run on any thread and delivers the value to observers on the main thread.
            if (obj instanceof ThemeWallpaperInfoInUse) {
                ((WallpaperViewModel) ThemeApp.getInstance().getAppViewModelProvider(cuteSelectEditWallpaperListCustomizedFragment.requireActivity()).get(WallpaperViewModel.class)).getWallpaperSelectedLiveData().postValue((ThemeWallpaperInfoInUse) obj);
            }
        } else if (i7 == 3 || i7 == 2) {
            // These states need no handling here.
        } else if (i7 != 8) {
            if (i7 == 7 && (obj instanceof ThemeItem)) {
                ThemeLog.d(str, "[onState] themeItem.resId=" + ((ThemeItem) obj).getResId());
            } else if (i7 == 6) {
                if (obj instanceof ThemeItem) {
                    ThemeLog.d(str, "[onState] themeItem.resId=" + ((ThemeItem) obj).getResId());
                }
            }
        } else {
            // The stored click is replayed with its own parent position, position and list, not
            // with anything taken from the selector state.
            CuteSelectWallpaperListCustomizedFragment.PendingImageClick clickState = cuteSelectEditWallpaperListCustomizedFragment.pendingImageClick;
            if (clickState != null) {
                CuteSelectEditWallpaperListCustomizedFragment.callSuperOnImageViewClick(cuteSelectEditWallpaperListCustomizedFragment, clickState.parentPosition, clickState.position, clickState.list);
            } else {
                // Without a stored click, state 8 only logs.
                ThemeLog.d(str, "[onState] mOnImageClickState is null");
            }
        }
    }
}
