/*
 * Lets a resource list pick wallpapers through a customized selector built from the fragment's
 * "customized" argument. onAttach reads the arguments, creates the selector and registers a state
 * listener on it. A type-0 image click is saved and handed to the selector instead of the parent's
 * click handling. The selector then reports states back. Type 5 publishes the chosen wallpaper and
 * may close the activity, and type 8 replays the saved click through the parent's handler. The
 * static helpers let the inner listener reach the fragment's fields and the parent's click
 * handling.
 */
package com.evmerel.theme.reslist;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.reslist.customized.WallpaperSelectorCustomized;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.viewmodle.WallpaperSelectedViewModel;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import annotations.ContextAnnotation;

import java.util.List;

@Route(path = "/ResList/SelectResListCustomizedFragment")
public class SelectResListCustomizedFragment extends SettingsResListFragment {
    /**
     * Stays null when no arguments were supplied or the factory returns none, and every override
     * then falls back to the parent's behaviour.
     */
    public wallpaperselector.CustomizedWallpaperSelector customizedSelector;
    /**
     * Its getFrom value 21 or 22 picks the settings layout on fold devices and keeps the activity
     * open after a wallpaper is chosen.
     */
    public WallpaperSelectorCustomized customized;
    /**
     * Holds only the most recent selector-bound click, since each type-0 click overwrites it;
     * state type 8 replays whatever is stored here.
     */
    public ImageClickState imageClickState;
    public class ImageClickState {
        public View view;
        public int position;
        public int subPosition;
        public int clickType;
        public ImageClickState(View v, int p, int s, int c) {
            view = v;
            subPosition = s;
            position = p;
            clickType = c;
        }
    }

    @Override
    @LayoutRes
    public int getLayoutId() {
        // Relies on customized having been set in onAttach. For example, on a fold device with
        // getFrom 22 this returns reslist_layout_from_settings, while on a non-fold device it
        // returns reslist_layout for any getFrom value.
        if (CommonUtils2.getInstance().isFold() && (customized.getFrom() == 21 || customized.getFrom() == 22)) {
            return R.layout.reslist_layout_from_settings;
        } else {
            return R.layout.reslist_layout;
        }
    }

    @Override
    public void onAttach(@NonNull @ContextAnnotation Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        if (arguments != null) {
            customized = arguments.getParcelable("customized");
            // super.onAttach has already attached the fragment, so requireActivity can supply the
            // host activity for the selector.
            customizedSelector = wallpaperselector.CustomizedWallpaperSelector.getCustomizedWallpaperSelector(requireActivity(), customized);
            if (customizedSelector != null) {
                customizedSelector.setOnStateListener(new CustomizedStateListener());
            }
            ThemeLog.d("SettingsResListFragment", "[onAttach] mCustomized=" + customized + ",customizedDelegate=" + customizedSelector);
            // The resource list info is only taken when both keys are present, and otherwise the
            // inherited value is kept.
            if (arguments.containsKey("res_list_info") && arguments.getSerializable("is_from_edit_activity") != null) {
                mResListInfo = (ResListUtils.ResListInfo) arguments.getSerializable("res_list_info");
            }
            if (arguments.containsKey("is_from_edit_activity")) {
                mIsFromEditerActivity = arguments.getBoolean("is_from_edit_activity", false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (customizedSelector != null) {
            customizedSelector.destroy();
        }
    }

    @Override
    public void onImageClick(View view, int pos, int subPos, int type) {
        // Positions past the real items are only logged and dropped. For example, with 10 real
        // items, position 10 returns here.
        boolean matchAdapterPos = pos >= mAdapter.getRealItemCount();
        if (matchAdapterPos) {
            ThemeLog.d("SettingsResListFragment", "onImageClick " + pos + " : " + mAdapter.getRealItemCount());
            return;
        }
        // Only click type 0 is routed to the selector. Other types, or a missing selector, go
        // straight to the parent handler.
        if (customizedSelector != null && type == 0) {
            ThemeLog.d("SettingsResListFragment", "onImageClick selectWallpaper");
            // Saved before selectWallpaper so that a later state of type 8 can replay exactly this
            // click.
            imageClickState = new ImageClickState(view, pos, subPos, type);
            customizedSelector.selectWallpaper(mAdapter.getRealItem(pos), pos);
        } else {
            super.onImageClick(view, pos, subPos, type);
        }
    }

    @Override
    public void updateBeforeListRender(List<ThemeItem> list) {
        // The parent prepares the list first, then the selector adjusts the same list before it is
        // drawn.
        super.updateBeforeListRender(list);
        if (customizedSelector != null) {
            customizedSelector.prepareRenderList(list);
        }
    }

    public class CustomizedStateListener implements wallpaperselector.CustomizedWallpaperSelector.OnStateListener {
        @Override
        public void onState(wallpaperselector.CustomizedWallpaperSelector.SelectorState state) {
            ThemeLog.d("SettingsResListFragment", "[onState] state=" + state);
            // A type-5 state carrying in-use wallpaper info is posted to the app-wide view model;
            // postValue lets this run from any thread.
            if (state.type == 5) {
                if (state.data instanceof ThemeWallpaperInfoInUse) {
                    WallpaperSelectedViewModel wallpaperSelectedViewModel = ThemeApp.getInstance().
                            getAppViewModelProvider((requireActivity())).get(WallpaperSelectedViewModel.class);
                    wallpaperSelectedViewModel.getWallpaperSelectedLiveData().postValue((ThemeWallpaperInfoInUse) state.data);
                }
                // Except when getFrom is 21 or 22, the host activity closes once the selection is
                // published.
                if(customized.getFrom() != 21 &&
                        customized.getFrom() != 22){
                    requireActivity().finish();
                }
            } else if (state.type == 3
                    || state.type == 2) {
                // States 2 and 3 need no action here.
                return;
            } else if (state.type == 7) {
                if (state.data instanceof ThemeItem) {
                    ThemeLog.d("SettingsResListFragment", "[onState] themeItem.resId=" + ((ThemeItem) state.data).getResId());
                    // Type 7 re-prepares the full item list through the selector before refreshing
                    // every row, unlike type 6, which only refreshes.
                    customizedSelector.prepareRenderList(mThemeItems);
                    getListAdapter(SelectResListCustomizedFragment.this).notifyDataSetChanged();
                }
            } else if (state.type == 6) {
                if (state.data instanceof ThemeItem) {
                    ThemeLog.d("SettingsResListFragment", "[onState] themeItem.resId=" + ((ThemeItem) state.data).getResId());
                    getRecyclerAdapter(SelectResListCustomizedFragment.this).notifyDataSetChanged();
                }
            } else if (state.type == 8) {
                // Type 8 replays the saved click through the parent's handler, bypassing this
                // class's onImageClick, so the click does not reach the selector again; without a
                // saved click it only logs.
                if (getImageClickState(SelectResListCustomizedFragment.this) != null) {
                    dispatchImageClick(SelectResListCustomizedFragment.this, getView(getImageClickState(SelectResListCustomizedFragment.this)), getPosition(getImageClickState(SelectResListCustomizedFragment.this)),
                            getSubPosition(getImageClickState(SelectResListCustomizedFragment.this)), getClickType(getImageClickState(SelectResListCustomizedFragment.this)));
                } else {
                    ThemeLog.d("SettingsResListFragment", "[onState] mOnImageClickState is null");
                }
            }
        }
    }

    public static int getSubPosition(ImageClickState state) {

        return state.subPosition;
    }

    /**
     * Goes through the private superOnImageClick because the parent implementation has to be
     * reached past this class's override.
     */
    public static void dispatchImageClick(SelectResListCustomizedFragment fragment, View view, int position, int subPosition, int type) {
        fragment.superOnImageClick(view, position, subPosition, type);
    }

    public static ResRecyclerViewAdapter getRecyclerAdapter(SelectResListCustomizedFragment fragment) {

        return fragment.mAdapter;
    }

    public static ResRecyclerViewAdapter getListAdapter(SelectResListCustomizedFragment fragment) {

        return fragment.mAdapter;
    }

    public static int getPosition(ImageClickState state) {

        return state.position;
    }

    public static View getView(ImageClickState state) {

        return state.view;
    }

    public static int getClickType(ImageClickState state) {

        return state.clickType;
    }

    public static ImageClickState getImageClickState(SelectResListCustomizedFragment fragment) {

        return fragment.imageClickState;
    }

    /**
     * Calls the parent onImageClick directly, skipping the selector routing in this class's
     * override.
     */
    private void superOnImageClick(View view, int i, int i1, int select) {

        super.onImageClick(view, i, i1, select);
    }

    @Override
    public String getTitleText(int mCurrentResType) {
        if(customizedSelector != null){
            // With a selector present, its string resource supplies the title and mCurrentResType
            // is ignored.
            return mContext.getString(customizedSelector.getTitleStringRes());
        }
        return super.getTitleText(mCurrentResType);
    }
}
