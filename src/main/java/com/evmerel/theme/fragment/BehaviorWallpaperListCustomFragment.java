/*
 * Behavior wallpaper list that routes item taps to a customized wallpaper selector and does not
 * call the parent's click handling. onViewCreated builds the selector from the "customized"
 * parcelable argument and gives it a state listener bound to this fragment. Every later hook acts
 * only when that selector exists. Lists reach the selector after the parent's pre-render step, and
 * the selector is destroyed after the parent's onDestroy.
 */
package com.evmerel.theme.fragment;

import android.os.Bundle;
import android.view.View;

import app.themeeditor.CustomizedWallpaperSelector;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.reslist.customized.ResListSelectorCustomized;
import com.evmerel.theme.reslist.customized.WallpaperSelectorBase;
import com.evmerel.theme.utils.ThemeLog;

import java.util.List;

@Route(path = "/BizBehaviorWallpaper/BehaviorWallpaperListCustomFragment")
public class BehaviorWallpaperListCustomFragment extends BehaviorWallpaperListFragment {
    public ResListSelectorCustomized customized;
    public static final int DEFAULT_CUSTOMIZED_FLAG = 0;
    public CustomizedWallpaperSelector customizedDelegate;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The selector is built only when arguments exist, so a fragment without them skips
        // destruction here.
        if (customizedDelegate != null) {
            ((WallpaperSelectorBase) customizedDelegate).destroy();
        }
    }

    @Override
    public void onImageClick(int position, int type, int subType) {
        // The adapter position is resolved to the real item; entries that are not ThemeItems are
        // only logged and nothing is selected.
        ComponentVo componentVo = adapter.getRealItem(position);
        if (null != customizedDelegate) {
            if (componentVo instanceof ThemeItem) {
                // The current list info is set just before each selection, so the selector uses
                // the info held at tap time.
                ThemeItem mapScanResult = (ThemeItem) componentVo;
                ((WallpaperSelectorBase) customizedDelegate).setResListInfo(resListInfo);
                ((WallpaperSelectorBase) customizedDelegate).selectWallpaper(mapScanResult, position);
            } else {
                ThemeLog.d("BehaviorWallpaperListCustomFragment", "onImageClick mListAdapter.getRealItem not a ThemeItem");
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            customized = arguments.getParcelable("customized");
            // May return null; then no state listener is set, and clicks, list rendering and
            // onDestroy all skip the selector.
            customizedDelegate = CustomizedWallpaperSelector.getCustomizedWallpaperSelector(
                    requireActivity(), customized);
            if (customizedDelegate != null) {
                ((WallpaperSelectorBase) customizedDelegate).setOnStateListener(new BehaviorWallpaperStateListener(this));
            }
            ThemeLog.d("BehaviorWallpaperListCustomFragment", "[onViewCreated] mCustomized=" + customized + ",customizedDelegate=" + customizedDelegate);
        }
    }

    @Override
    public final void updateBeforeListRender(List newList) {
        super.updateBeforeListRender(newList);
        // Runs after the parent has processed the new list, so the selector prepares the list in
        // its pre-render state.
        if (customizedDelegate != null) {
            ((WallpaperSelectorBase) customizedDelegate).prepareRenderList(newList);
        }
    }
}
