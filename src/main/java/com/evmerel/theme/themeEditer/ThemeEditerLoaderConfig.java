/*
 * Holds the theme editor's loading settings in one static LoaderState that callers read through
 * ThemeEditerLoaderConfig.state. Constructing a Builder replaces that state with fresh defaults,
 * and its setters write straight into it. A Builder must therefore exist before any setter runs,
 * and creating a second Builder discards all earlier settings. create() returns an instance with
 * no fields of its own, because the data lives in the static field rather than in the object. The
 * static helpers classify a PaperNotEditState value for callers deciding whether wallpaper tips
 * may be shown.
 */
package com.evmerel.theme.themeEditer;

import android.graphics.Bitmap;

import com.android.systemui.plugins.ICustomWallpaperPlugin;
import com.android.systemui.plugins.ThemeEditerKeyguardPlugin;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.themeEditer.bean.EditThemeItem;
import com.evmerel.theme.utils.CommonUtils2;

public class ThemeEditerLoaderConfig {
    public static final String TAG = "ThemeEditerLoaderConfig";

    public static final int SOURCE_DEFAULT = 0;

    public static final int SOURCE_CUSTOM = 1;

    /**
     * 当前加载配置
     */
    public static LoaderState state;
    public static class LoaderState {
        public int editThemeType;

        public EditThemeItem editThemeItem = new EditThemeItem();

        public PaperNotEditState paperNotEditState;

        /**
         * Defaults used when the Builder's setters are not called: category 5, size 3, from 3,
         * themeType 0.
         */
        public int category = 5;
        public int size = 3;
        public int from = 3;
        public int themeType = 0;

        public String rightTitle;

        public ICustomWallpaperPlugin wallpaperPlugin;

        public ThemeEditerKeyguardPlugin unlockPlugin;

        public Bitmap frameBitmap;
        public Bitmap blurBitmap;
        public Bitmap previewBitmap;

        public ResItem historyTheme;

        public boolean paperNotEditStatus = false;
        public boolean wallpaperChanged;

        /**
         * True only when themeType equals 1. No Builder setter changes themeType, so it stays 0
         * unless a caller assigns the field directly.
         */
        public boolean isZalviDorEditerTheme() {
            if (themeType == 1) {
                return true;
            }
            return false;
        }
    }

    /**
     * 构建加载配置
     */
    public static class Builder {

        public Builder() {
            // Replaces the shared state, so anything still holding the previous LoaderState
            // reference keeps seeing the old values.
            state = new LoaderState();
        }

        public ThemeEditerLoaderConfig create() {
            return new ThemeEditerLoaderConfig();
        }

        public Builder setCategory(int category) {
            state.category = category;
            return this;
        }

        public Builder setEditThemeType(int editThemeType) {
            state.editThemeType = editThemeType;
            return this;
        }

        public Builder setEditThemeItem(EditThemeItem editThemeItem) {
            state.editThemeItem = editThemeItem;
            return this;
        }

        public Builder setFrom(int from) {
            state.from = from;
            return this;
        }

        public Builder setSize(int size) {
            state.size = size;
            return this;
        }

        public Builder setWallpaperPlugin(ICustomWallpaperPlugin wallpaperPlugin) {
            state.wallpaperPlugin = wallpaperPlugin;
            return this;
        }

        public Builder setUnlockPlugin(ThemeEditerKeyguardPlugin unlockPlugin) {
            state.unlockPlugin = unlockPlugin;
            return this;
        }

        public Builder setRightTitle(String rightTitle) {
            state.rightTitle = rightTitle;
            return this;
        }

        /**
         * Unlike the setters above, this one and the next two return void and cannot be chained.
         */
        public void setHistoryTheme(ResItem historyTheme) {
            state.historyTheme = historyTheme;
        }

        public void setPaperNotEditStatus(boolean b) {
            state.paperNotEditStatus = b;
        }

        public void setPaperNotEditState(PaperNotEditState state) {
            // The parameter shadows the static field, so the field is reached through the class
            // name.
            ThemeEditerLoaderConfig.state.paperNotEditState = state;
        }

        public PaperNotEditState getPaperNotEditState() {
            return state.paperNotEditState;
        }
    }

    public static boolean isDisableDecorateDeepBlur() {
        return CommonUtils2.isDisableDecorateDeepBlur();
    }

    /**
     * 是否为从低版本更新上来的状态
     *
     * @param state state
     * @return true - 是
     */
    public static boolean isUpdateFromLowerVersion(PaperNotEditState state) {
        if (state == PaperNotEditState.UPDATE_FROM_LOWER_VERSION) {
            return true;
        }
        return false;
    }

    /**
     * 壁纸状态不支持弹窗提示
     *
     * @param paperNotEditState state
     * @return true - 不支持提示
     */
    public static boolean isNotSupportTipsDialog(PaperNotEditState paperNotEditState) {
        // Three states suppress the tips dialog: missing wallpaper, third-party app wallpaper and
        // upgrade from a lower version. Null and every other state return false.
        if (paperNotEditState == PaperNotEditState.WALLPAPER_NOT_EXISTS ||
                paperNotEditState == PaperNotEditState.THIRD_APP_WALLPAPER ||
                paperNotEditState == PaperNotEditState.UPDATE_FROM_LOWER_VERSION) {
            return true;
        }
        return false;
    }

    public static enum PaperNotEditState {
        DEFAULT,
        WALLPAPER_DIFF,

        WALLPAPER_NOT_EXISTS,

        DEFORMER_WALLPAPER,

        ZALVIDOR_WALLPAPER,

        THIRD_APP_WALLPAPER,

        THIRD_UNLOCK_STYLE,

        UPDATE_FROM_LOWER_VERSION,
    }
}
