/*
 * Extends the behavior wallpaper list so that a wallpaper selector delegate takes part in
 * rendering, selection and teardown. The delegate is built in onViewCreated from the "customized"
 * parcelable argument. Before each list render the delegate prepares the item list, image taps
 * pass the tapped ThemeItem and its position to it, and onDestroy destroys it. The delegate
 * reports back through CustomizedStateListener: state 5 posts the in-use wallpaper to a view model
 * and may finish the activity, while states 2 and 3 refresh the affected row, offset past any list
 * headers. Without arguments no delegate exists, and image taps do nothing.
 */
package com.evmerel.theme.behavior.online;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.reslist.customized.ResListSelectorCustomized;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.viewmodle.WallpaperSelectedViewModel;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import java.util.List;

import app.themeeditor.CustomizedWallpaperSelector;
import app.themeeditor.OnStateListener;
import app.themeeditor.SelectorState;
import com.evmerel.theme.reslist.customized.WallpaperSelectorBase;

public class BehaviorWallpaperListCustomFragment extends BehaviorWallpaperListFragment{
    public static final String TAG3 = "BehaviorWallpaperListCustomFragment";

    /**
     * Read from the arguments; its getFrom value decides whether state 5 finishes the activity.
     */
    public ResListSelectorCustomized customized;
    /**
     * Null when there are no arguments or the factory returns null; every use below is
     * null-checked.
     */
    public WallpaperSelectorBase customizedDelegate;

    public BehaviorWallpaperListCustomFragment() {
        super();
    }

    public BehaviorWallpaperListCustomFragment(ResListUtils.ResListInfo resListInfo) {
        super(resListInfo);
    }

    @Override
    public void updateBeforeListRender(List<ThemeItem> itemList) {
        // The base preparation runs first, then the delegate works on the same list.
        super.updateBeforeListRender(itemList);
        if (customizedDelegate != null) {
            customizedDelegate.prepareRenderList(itemList);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != customizedDelegate) {
            customizedDelegate.destroy();
        }
    }

    /**
     * Inner rather than static so it can reach listAdapter, customized and the hosting activity.
     */
    public class CustomizedStateListener implements OnStateListener {

        @Override
        public void onState(SelectorState state) {
            ThemeLog.d(TAG3, "[onState] state=" + state);
            switch (state.state) {
                case 5:
                    // instanceof is false for null, so only an actual ThemeWallpaperInfoInUse is
                    // posted.
                    if (state.wallpaperInfo instanceof ThemeWallpaperInfoInUse) {
                        ThemeWallpaperInfoInUse themeWallpaperInfoInUse = (ThemeWallpaperInfoInUse) state.wallpaperInfo;
                        ThemeApp themeApp = ThemeApp.getInstance();
                        // The provider comes from ThemeApp for this activity, not from the
                        // fragment itself.
                        ViewModelProvider provider = themeApp.getAppViewModelProvider(requireActivity());
                        WallpaperSelectedViewModel viewModel =
                                provider.get(WallpaperSelectedViewModel.class);
                        // postValue queues delivery to the main thread instead of setting the
                        // value at once.
                        viewModel.getWallpaperSelectedLiveData().postValue(themeWallpaperInfoInUse);
                    }
                    // For from values 21 and 22 the activity stays open; for any other value it
                    // finishes after the post.
                    if (customized.getFrom() != 21
                            && customized.getFrom() != 22) {
                        BehaviorWallpaperListCustomFragment.this.requireActivity().finish();
                    }
                    break;
                case 3:
                    // Adapter rows include headers, so their count is added: position 4 with 2
                    // headers refreshes adapter row 6.
                    if (listAdapter.getHeadersCount() > 0) {
                        listAdapter.notifyItemChanged(state.position + listAdapter.getHeadersCount());
                    } else {
                        listAdapter.notifyItemChanged(state.position);
                    }
                    break;
                // Same row refresh as state 3, including the header offset.
                case 2:
                    if (listAdapter.getHeadersCount() > 0) {
                        listAdapter.notifyItemChanged(state.position + listAdapter.getHeadersCount());
                    } else {
                        listAdapter.notifyItemChanged(state.position);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            customized = bundle.getParcelable("customized");
            // The factory result is cast to WallpaperSelectorBase, so a result of another type
            // throws ClassCastException here.
            customizedDelegate = (WallpaperSelectorBase) CustomizedWallpaperSelector.getCustomizedWallpaperSelector(requireActivity(), customized);
            if (customizedDelegate != null) {
                // The listener is set only on a non-null delegate, so state callbacks can only
                // start after this point.
                customizedDelegate.setOnStateListener(new CustomizedStateListener());
            }
            ThemeLog.d(TAG3, "[onViewCreated] mCustomized=" + customized + ",customizedDelegate=" + customizedDelegate);
        }
    }

    @Override
    public void onImageClick(int relPos, int scrollX, int scrollY) {
        // relPos is used unchanged both to fetch the item and as the position given to the
        // delegate.
        int absPosition = relPos;
        ComponentVo componentVo = listAdapter.getRealItem(absPosition);
        if (customizedDelegate != null) {
            // Entries that are not ThemeItem are logged and not passed to the delegate.
            if (componentVo instanceof ThemeItem) {
                customizedDelegate.selectWallpaper((ThemeItem) componentVo, absPosition);
            } else {
                ThemeLog.d(TAG3, "onImageClick mListAdapter.getRealItem not a ThemeItem");
            }
        }
    }

}
