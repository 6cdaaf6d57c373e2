/*
 * Turns selector state changes from the customized resource list into UI actions on the fragment.
 * Depending on the state code it publishes the chosen wallpaper and closes the screen, refreshes
 * the list, replays a saved image click, or does nothing.
 */
package com.evmerel.theme.fragment;

import app.eventbus.EventBusHelper;
import app.themeeditor.OnStateListener;
import app.themeeditor.SelectorState;
import eldetia.WallpaperViewModel;

import com.evmerel.theme.ClearDataOption;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.reslist.customized.WallpaperSelectorBase;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

public final class ResStateListener implements OnStateListener {
    public final CuteSelectResListCustomizedFragment fragment;

    public ResStateListener(CuteSelectResListCustomizedFragment cuteSelectResListCustomizedFragment) {
        this.fragment = cuteSelectResListCustomizedFragment;
    }

    @Override
    public final void onState(SelectorState selectorState) {
        ThemeLog.d("CuteSettingsResListFragment", "[onState] state=" + selectorState);
        int i = selectorState.state;
        CuteSelectResListCustomizedFragment cuteSelectResListCustomizedFragment = fragment;
        // In state 5 an in-use wallpaper is posted to the shared WallpaperViewModel. postValue
        // delivers it on the main thread, so this call may come from any thread.
        if (i == 5) {
            Object obj = selectorState.wallpaperInfo;
            if (obj instanceof ThemeWallpaperInfoInUse) {
                ((WallpaperViewModel) ThemeApp.getInstance().getAppViewModelProvider(cuteSelectResListCustomizedFragment.requireActivity()).get(WallpaperViewModel.class)).getWallpaperSelectedLiveData().postValue(((ThemeWallpaperInfoInUse) obj));
            }
            // Selectors opened from 21 or 22 stay open after the post. Others finish the activity,
            // and first post ClearDataOption(false) when the host is a ResListActivity.
            if (cuteSelectResListCustomizedFragment.resListSelector.getFrom() == 21 || cuteSelectResListCustomizedFragment.resListSelector.getFrom() == 22) {
                return;
            }
            if (cuteSelectResListCustomizedFragment.requireActivity() instanceof ResListActivity) {
                EventBusHelper.getDefault().post(new ClearDataOption(false));
            }
            cuteSelectResListCustomizedFragment.requireActivity().finish();
            return;
        }
        if (selectorState.state == 3 || selectorState.state == 2) {
            return;
        }
        // In states 7 and 6, a payload that is not a ThemeItem falls through the later checks, and
        // nothing happens.
        if (selectorState.state == 7) {
            Object obj2 = selectorState.wallpaperInfo;
            if (obj2 instanceof ThemeItem) {
                ThemeLog.d("CuteSettingsResListFragment", "[onState] themeItem.resId=" + ((ThemeItem) obj2).getResId());
                ((WallpaperSelectorBase) cuteSelectResListCustomizedFragment.customizedSelector).prepareRenderList(cuteSelectResListCustomizedFragment.mThemeItems);
                // Unlike state 6, state 7 first rebuilds the render list from mThemeItems so the
                // redraw uses fresh data.
                cuteSelectResListCustomizedFragment.mAdapter.notifyDataSetChanged();
                return;
            }
        }
        if (selectorState.state == 6) {
            Object obj3 = selectorState.wallpaperInfo;
            if (obj3 instanceof ThemeItem) {
                ThemeLog.d("CuteSettingsResListFragment", "[onState] themeItem.resId=" + ((ThemeItem) obj3).getResId());
                cuteSelectResListCustomizedFragment.mAdapter.notifyDataSetChanged();
                return;
            }
        }
        if (selectorState.state == 8) {
            // State 8 replays the click saved in pendingImageClick, passing left before width. A
            // missing saved click is only logged.
            ImageClickState imageClickState = cuteSelectResListCustomizedFragment.pendingImageClick;
            if (imageClickState != null) {
                CuteSelectResListCustomizedFragment.callSuperOnImageClick(cuteSelectResListCustomizedFragment, imageClickState.view, imageClickState.left, imageClickState.width, imageClickState.top);
            } else {
                ThemeLog.d("CuteSettingsResListFragment", "[onState] mOnImageClickState is null");
            }
        }
    }
}
