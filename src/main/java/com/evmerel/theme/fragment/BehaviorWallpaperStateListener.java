/*
 * Reacts to selector state changes from the wallpaper list fragment. State 5 stores the chosen
 * wallpaper in the app-wide WallpaperViewModel and then, unless the fragment came from source 21
 * or 22, closes the host activity. States 2 and 3 only redraw the affected list row, and any other
 * state does nothing.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.ClearDataOption;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import app.eventbus.EventBusHelper;
import app.themeeditor.OnStateListener;
import app.themeeditor.SelectorState;
import eldetia.WallpaperViewModel;

public final class BehaviorWallpaperStateListener implements OnStateListener {
    public final BehaviorWallpaperListCustomFragment fragment;

    public BehaviorWallpaperStateListener(BehaviorWallpaperListCustomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onState(SelectorState state) {
        ThemeLog.d("BehaviorWallpaperListCustomFragment", "[onState] state=" + state);
        if (state.state == 5) {
            // 保存当前item
            if (state.wallpaperInfo instanceof ThemeWallpaperInfoInUse wallpaperInUse) {
                // The view model comes from the app-level provider, so observers outside this
                // fragment see the value; postValue delivers it on the main thread, so this works
                // from any thread.
                WallpaperViewModel wallpaperViewModel = (WallpaperViewModel) ThemeApp.getInstance()
                        .getAppViewModelProvider(fragment.requireActivity()).get(WallpaperViewModel.class);
                wallpaperViewModel.getWallpaperSelectedLiveData().postValue(wallpaperInUse);
            }
            // For sources 21 and 22 the selection is still stored, but the activity stays open.
            if (fragment.customized.getFrom() == 21 || fragment.customized.getFrom() == 22) {
                return;
            }
            if (fragment.requireActivity() instanceof ResListActivity) {
                EventBusHelper.getDefault().post(new ClearDataOption(false));
            }
            fragment.requireActivity().finish();
        } else if (state.state == 3 || state.state == 2) {
            // Header rows shift adapter positions: with 2 headers, selector position 0 is adapter
            // row 2.
            if (fragment.adapter.getHeadersCount() > 0) {
                fragment.adapter.notifyItemChanged(state.position + fragment.adapter.getHeadersCount());
            } else {
                fragment.adapter.notifyItemChanged(state.position);
            }
        }
    }
}
