/*
 * Extends the behavior wallpaper list fragment so that, when its arguments carry a "customized"
 * parcelable, a CustomizedWallpaperSelector handles image clicks and prepares each list before it
 * renders. The selector is created in onViewCreated and destroyed in onDestroy. Until it exists,
 * or when it cannot be created, clicks and render preparation do nothing in this class.
 */
package com.evmerel.theme.wallpaper.behavior;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.reslist.customized.WallpaperSelectorCustomized;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;

import java.util.List;

import app.themeeditor.CustomizedWallpaperSelector;
import com.evmerel.theme.reslist.customized.WallpaperSelectorBase;

/**
 * 行为壁纸定制化逻辑
 */
public class BehaviorWallpaperListCustomFragment extends BehaviorWallpaperListFragment {
    private static final String TAG = "BehaviorWallpaperListCustomFragment";
    public static final int FIXED_MODE = 0;
    /**
     * Null without fragment arguments or when the factory returns null, which is why every use
     * checks it first.
     */
    public CustomizedWallpaperSelector customizedSelector;

    public BehaviorWallpaperListCustomFragment() {
    }

    public BehaviorWallpaperListCustomFragment(ResListInfo resListInfo) {
        super(resListInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (customizedSelector != null) {
            ((WallpaperSelectorBase) customizedSelector).destroy();
        }
    }

    @Override
    public void onImageClick(int position,int groupPos,int itempos) {
        ComponentVo item = listAdapter.getRealItem(position);
        if (customizedSelector != null) {
            if (item instanceof ThemeItem) {
                ThemeItem wallpaper = (ThemeItem) item;
                ((WallpaperSelectorBase) customizedSelector).selectWallpaper(wallpaper, position);
            } else {
                ThemeLog.d(TAG, "onImageClick mListAdapter.getRealItem not a ThemeItem");
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A state listener is attached only when a selector was created, so fragments without
        // customization receive no selector callbacks.
        Bundle bundle = getArguments();
        if (bundle != null) {
            WallpaperSelectorCustomized customized = bundle.getParcelable("customized");
            customizedSelector = CustomizedWallpaperSelector.getCustomizedWallpaperSelector(requireActivity(), customized);
            if (customizedSelector != null) {
                ((WallpaperSelectorBase) customizedSelector).setOnStateListener(new CustomizedStateListener(this));
            }
            ThemeLog.d(TAG, "[onViewCreated] mCustomized=" + customized + ",customizedDelegate=" + customizedSelector);
        }
    }

    @Override
    public final void updateBeforeListRender(List list) {
        if (customizedSelector != null) {
            ((WallpaperSelectorBase) customizedSelector).prepareRenderList(list);
        }
    }
}
