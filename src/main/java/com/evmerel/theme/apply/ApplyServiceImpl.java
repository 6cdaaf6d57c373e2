/*
 * Implements the apply service by passing each call to a manager or helper. Full applies go to
 * RealApplyImpl and single-module applies to SingleApplyImpl, while flip and lock styles,
 * wallpaper checks and icon settings go to their own managers and ThemeFilesUtil. Both icon-mode
 * methods first look up a framework method setColorModeForIcon(int) by reflection and change the
 * color modes only when it exists. Apply results arrive through the ApplyCallback, not as return
 * values.
 */
package com.evmerel.theme.apply;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.flip.FlipStyleApplyManager;
import com.evmerel.theme.apply.official.process.MoodCubeWallpaperManager;
import com.evmerel.theme.apply.official.process.ThemeFilesUtil;
import com.evmerel.theme.apply.official.process.WallpaperColorAbsobMananger;
import com.evmerel.theme.apply.theme.RealApplyImpl;
import com.evmerel.theme.apply.theme.SingleApplyImpl;
import com.evmerel.theme.apply.unlock.UnlockApplyManager;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

/**
 * Registered under this route path so the router can hand out this implementation for
 * ApplyService.
 */
@Route(path = "/funcApply/apply")
public class ApplyServiceImpl implements ApplyService {
    private static final String TAG = "ApplyServiceImpl";

    /**
     * Nothing is set up here, so init has an empty body.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void singleApply(Context context, ThemeItem themeItem, ApplyParams params, ApplyCallback callback, boolean isThirdReport) {
        // Unlike apply, this method does not check params for null.
        SingleApplyImpl.newRealApply(context, themeItem, params, callback).execute(isThirdReport);
    }

    @Override
    public void apply(Context context, ThemeItem themeItem, ApplyParams params, ApplyCallback callback, boolean isThirdReport) {
        // With null params the request is dropped silently and the callback is never called.
        if (params != null) {
            RealApplyImpl.newRealApply(context, themeItem, params, callback).execute(isThirdReport);
        }
    }


    @Override
    public boolean applyFlipStyle(String flipStyle, int flipNumber) {
        return FlipStyleApplyManager.apply(flipStyle, flipNumber);
    }

    @Override
    public boolean applyFlipStyle(String flipStyle) {
        return applyFlipStyle(flipStyle, -1);
    }

    @Override
    public void applyEditThemeLockStyle(String editThemeLockStyle) {
        UnlockApplyManager.applyEditThemeLockStyle(editThemeLockStyle);
    }

    @Override
    public boolean curWallpaperIsLiveWallpaper() {
        return MoodCubeWallpaperManager.getInstance().isLiveWallpaper();
    }

    @Override
    public boolean curWallpaperIsBehaviorWallpaper() {
        // Refreshes the behavior state first so isBehaviorWallpaper reads current data;
        // curWallpaperIsLiveWallpaper does no such refresh.
        MoodCubeWallpaperManager instance = MoodCubeWallpaperManager.getInstance();
        instance.updateCurrentBehaviorStateBean();
        return instance.isBehaviorWallpaper();
    }

    @Override
    public int getDefaultIconStyle() {
        return ThemeFilesUtil.getDefaultOfficialIconStyle();
    }

    @Override
    public void setIconMode(int colorMode, int selectIconStyle, int selectIconMode) {
        //检查是否有接口
        boolean hasSetMethod = false;
        try {
            // This only checks that the method exists; it is never invoked here, and the lookup is
            // repeated on every call.
            Class.forName("com.vivo.framework.themeicon.ThemeIconManager").getDeclaredMethod("setColorModeForIcon", int.class);
            hasSetMethod = true;
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            hasSetMethod = false;
        }

        PluginUtils.infoWithBoolean("hasSetColorModeForIconMethod: ", hasSetMethod, TAG);
        // Without the method, nothing changes and the three arguments are ignored. With it, both
        // color modes are reset to 0 before the new icon config is written.
        if (hasSetMethod) {
            WallpaperColorAbsobMananger.setIconColorMode(0);
            WallpaperColorAbsobMananger.setSystemColorMode(0);
            ThemeFilesUtil.setThemeIconConfig(colorMode, selectIconStyle, selectIconMode);
        }
    }

    @Override
    public void setDefaultIconMode() {
        setDefaultIconMode(true, false);
    }

    /**
     * Example: the no-argument form passes (true, false), so on a device with the method both
     * color modes become 0 and the default icon config is saved. With (false, true), the icon
     * color status is reset, only the icon color mode becomes 0, and no config is saved.
     */
    @Override
    public void setDefaultIconMode(boolean isResetStyle, boolean coolEnabled) {
        //检查是否有新接口
        boolean hasSetMethod = false;
        try {
            Class.forName("com.vivo.framework.themeicon.ThemeIconManager").getDeclaredMethod("setColorModeForIcon", int.class);
            hasSetMethod = true;
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            hasSetMethod = false;
        }

        ThemeLog.i(TAG, "hasSetColorModeForIconMethod: " + hasSetMethod + "isUseThirdIcon == " + coolEnabled);
        if (coolEnabled) {
            // Runs whether or not the framework method exists.
            ApplyThemeHelper.setIconColorStatus(ThemeApp.getInstance(), 0);
        }
        if (hasSetMethod) {
            WallpaperColorAbsobMananger.setIconColorMode(0);
            if (isResetStyle) {
                WallpaperColorAbsobMananger.setSystemColorMode(0);
            }
            if (!coolEnabled) {
                ThemeFilesUtil.saveDefaultThemeIconConfig();
            }
        }

    }
}
