/*
 * Applies a flip style from the theme through FlipStyleService, obtained via RouteNavigator, as
 * one chain step that always ends in chain.proceed. Ending a try-use only tells the service to end
 * it. Otherwise the step requires the outside-apply setting to be enabled, a service instance, and
 * fewer than 300 existing styles. Category 1 items pass the theme's wallpaper file path. Category
 * 10 items branch on their sub-item 11: category 1 uses the same file, and category 9 sends
 * JSON-encoded FlipDiyParams from getFlipDiyParams.
 */
package com.evmerel.theme.apply.theme.impl;

import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.apply.design.Apply;
import com.evmerel.theme.apply.design.Interceptor;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.flip.FlipDiyParams;
import com.evmerel.theme.flip.FlipStyleService;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeFileUtils2;
import com.vivo.vgc.utils.VgcUtils;

import app.flip.FlipUtils;
import app.service.RouteNavigator;
import wallpaper2.InnerWallpapers;

import java.io.File;

public class ThirdThemeFlipApply implements Apply {

    private static final String TAG = "ThirdThemeFlipApply";
    private final ThemeItem mThemeItem;
    private final boolean mEndTryUse;
    private final int mState;

    public ThirdThemeFlipApply(ThemeItem themeItem, boolean endTryUse, int state) {
        mThemeItem = themeItem;
        mEndTryUse = endTryUse;
        mState = state;
    }

    @Override
    public Response apply(Interceptor.Chain chain) {
        // Ending a try-use skips every check below, and a missing service is silently ignored.
        if (mEndTryUse) {
            FlipStyleService service = RouteNavigator.getService(FlipStyleService.class);
            if (null != service) {
                service.tryEndUseFromTheme();
            }
            return chain.proceed();
        }

        // The setting defaults to 1, so when it has never been written the step counts as enabled.
        boolean enabled = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "theme_apply_outside_enabled", 1) == 1;
        if (!enabled) {
            return chain.proceed();
        }

        final FlipStyleService service = RouteNavigator.getService(FlipStyleService.class);
        if (null == service) {
            ThemeLog.e(TAG, "startInstallThemeOrDiy service is null !");
            return chain.proceed();
        }
        // 当前翻页样式数量
        int flipStyleCount = service.getFlipStyleCount();
        // The count is stored before the limit check, so it is updated even when the limit then
        // stops the apply.
        FlipUtils.putFlipStyleCount(flipStyleCount);

        // At 300 or more existing styles nothing is applied; for example, 299 continues and 300
        // stops.
        if (flipStyleCount >= 300) {
            ThemeLog.e(TAG, "startInstallThemeOrDiy flip style num exceeds the maximum limit !");
            return chain.proceed();
        }

        // Any exception from the item or service calls is logged and swallowed, so the chain still
        // proceeds.
        try {
            final int resType = mThemeItem.getCategory();
            ThemeLog.i(TAG, "startInstallThemeOrDiy resType: " + resType);
            if (1 == resType) {
                String path = getFlipCropPath();
                if (TextUtils.isEmpty(path)) {
                    ThemeLog.e(TAG, "startInstallThemeOrDiy file not exist !");
                    return chain.proceed();
                }
                // isCurrentUser is true only when state is 1, and the result callback only logs.
                boolean isCurrentUser = 1 == mState;
                service.applyFlipStyleFromTheme(isCurrentUser, mThemeItem.getResId(), path,
                        mThemeItem.isDefault(), result -> ThemeLog.i(TAG,
                                "startInstallThemeOrDiy applyFlipStyleFromTheme result: " + result));
            } else if (10 == resType) {
                // DIY items are handled through their sub-item 11, and a null sub-item ends the
                // step without applying.
                ThemeItem diyItem = mThemeItem.getDiyThemeItem(11);
                if (null == diyItem) {
                    ThemeLog.i(TAG, "startInstallThemeOrDiy  diyThemeItem is null !");
                    return chain.proceed();
                }

                // 单应用翻页样式
                if (1 == diyItem.getCategory()) {
                    // This is the same file lookup as the category-1 path, but the resId and
                    // default flag passed are still the outer DIY item's.
                    String path = getFlipCropPath();
                    if (TextUtils.isEmpty(path)) {
                        ThemeLog.e(TAG, "startInstallThemeOrDiy diy file not exist !");
                        return chain.proceed();
                    }
                    boolean isCurrentUser = 1 == mState;
                    service.applyFlipStyleFromTheme(isCurrentUser, mThemeItem.getResId(), path,
                            mThemeItem.isDefault(), result -> ThemeLog.i(TAG,
                                    "startInstallThemeOrDiy diy applyFlipStyleFromTheme result: " + result));
                } else if (9 == diyItem.getCategory()) {
                    // Null params (a missing item or sub-item 11) end the step. DIY sub-categories
                    // other than 1 and 9 apply nothing.
                    FlipDiyParams flipDiyParams = getFlipDiyParams(mThemeItem);
                    if (flipDiyParams == null) {
                        return chain.proceed();
                    }
                    service.applyFlipStyleFromDIY(GsonUtil.bean2Json(flipDiyParams),
                            result -> ThemeLog.i(TAG, "startInstallThemeOrDiy applyFlipStyleFromDIY result: " + result));
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "startInstallThemeOrDiy flip: ", e);
        }
        return chain.proceed();
    }

    private String getFlipCropPath() {
        // Prefers the PNG path and falls back to JPG. Returns null when neither file exists or the
        // check throws.
        String path = null;
        try {
            File file = new File(ThemeConstants.DATA_THEME_WALLPAPER_PNG_PATH);
            if (file.exists()) {
                path = ThemeConstants.DATA_THEME_WALLPAPER_PNG_PATH;
            } else {
                File file1 = new File(ThemeConstants.DATA_THEME_WALLPAPER_JPG_PATH);
                if (file1.exists()) {
                    path = ThemeConstants.DATA_THEME_WALLPAPER_JPG_PATH;
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "getFlipCropPath: ", e);
        }
        return path;
    }


    /**
     * 获取翻页样式的主题数据
     */
    private FlipDiyParams getFlipDiyParams(ThemeItem themeItem) {
        if (themeItem == null) {
            ThemeLog.e(TAG, "getFlipDiyParams themeItem is null! ");
            return null;
        }
        // 获取DIY中的壁纸项
        ThemeItem wallPaperItem = themeItem.getDiyThemeItem(11);
        if (wallPaperItem == null) {
            ThemeLog.e(TAG, "getFlipDiyParams wallPaperItem is null! ");
            return null;
        }
        ThemeLog.i(TAG, "getFlipDiyParams wallPaperItem themeResId: " + themeItem.getResId()
                + ", isDefault: " + wallPaperItem.isDefault()
                + ", category: " + wallPaperItem.getCategory() + ", resId: " + wallPaperItem.getResId()
                + ", path: " + wallPaperItem.getPath() + ", isInner: " + wallPaperItem.getIsInnerRes()
                + ", name: " + wallPaperItem.getName());
        String path = wallPaperItem.getPath();
        String name = wallPaperItem.getName();
        // Inner wallpapers are looked up by name to get an image resource id. A result of -1 means
        // no match, so the stored path is sent instead.
        if (wallPaperItem.getIsInnerRes()) {
            int imageId = InnerWallpapers.getImageResId(InnerWallpapers.indexOfName(name));
            if (imageId == -1) {
                return new FlipDiyParams(themeItem.getResId(), path, -1);
            } else {
                // When VGC is active and the name has the inner-theme prefix, a file under the VGC
                // directory for type 11 is used with image id -1. This takes precedence over the
                // resource id that was found.
                if (VgcUtils.isVgcActivated() && name != null && name.startsWith(ThemeConstants.INNERTHEME_PREFIX)) {
                    return new FlipDiyParams(themeItem.getResId(),
                            ThemeFileUtils2.getVgcPath(11) + File.separator
                                    + name, -1);
                }
                // Otherwise only the image resource id is sent, with a null path.
                return new FlipDiyParams(themeItem.getResId(), null, imageId);

            }
        } else {
            // Wallpapers that are not inner resources send their own path, with -1 as the image
            // id.
            return new FlipDiyParams(themeItem.getResId(), path, -1);
        }
    }
}
