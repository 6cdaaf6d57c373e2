/*
 * Interface, obtained as an IProvider, for applying theme resources and related settings. It
 * covers whole and single-module theme applies with progress callbacks, flip style, edit-theme
 * lock style, icon color mode and style, and live and behavior wallpaper checks. ApplyServiceImpl
 * supplies the work.
 */
package com.evmerel.theme.apply;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.common.ThemeItem;

public interface ApplyService extends IProvider {
    /**
     * 套用单个模块
     */
    void singleApply(Context context, ThemeItem themeItem, ApplyParams params, ApplyCallback callback, boolean isThirdReport);

    /**
     * 实际套用接口，可以套用所有单个资源和全部资源
     */
    void apply(Context context, ThemeItem themeItem, ApplyParams params, ApplyCallback callback, boolean isShowProgress);

    /**
     * 套用翻花样式
     */
    boolean applyFlipStyle(String flipStyle);

    /**
     * 套用翻花样式
     */
    boolean applyFlipStyle(String flipStyle, int flipNumber);

    /**
     * 套用编辑主题的锁屏样式
     */
    void applyEditThemeLockStyle(String editThemeLockStyle);

    void setDefaultIconMode();

    void setDefaultIconMode(boolean isResetStyle, boolean coolEnabled);

    int getDefaultIconStyle();

    boolean curWallpaperIsLiveWallpaper();

    void setIconMode(int colorMode, int selectIconStyle, int selectIconMode);

    boolean curWallpaperIsBehaviorWallpaper();
}
