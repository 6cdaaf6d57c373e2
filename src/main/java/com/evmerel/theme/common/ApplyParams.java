/*
 * Mutable holder of the options for one apply operation. It records which surfaces are targeted
 * (home screen, lock screen, always-on display, outside screen), the source code, the wallpaper
 * info in use, and the state used by a split apply: restore types, VIP-end items and the item to
 * apply. Each constructor presets a subset of these; the rest start as false, 0, null or an empty
 * collection. Setters store the given references and getters return them directly, so callers
 * share the same list and SparseArray instances with this object.
 */
package com.evmerel.theme.common;

import android.util.SparseArray;

import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 应用参数
 */
public class ApplyParams {
    public static final int MOOD_CUBE = 1;
    public static final int BOOT_STRAP = 2;

    /**
     * 设置主屏
     * <p>
     * 默认false，由{@link #setSetHomeScreen}设置
     */
    private boolean setHomeScreen = false;
    /**
     * 是否设置锁屏
     * <p>
     * 默认false，由{@link #setSetLockScreen}设置
     */
    private boolean setLockScreen = false;
    /**
     * 是否设置息屏
     * <p>
     * 默认false，由{@link #setSetAod}设置
     */
    private boolean setAod = false;
    /**
     * 是否设置外屏
     * <p>
     * 默认false，由{@link #setSetOutsideScreen}设置
     */
    private boolean setOutsideScreen = false;
    /**
     * 使用中的壁纸信息
     */
    private ThemeWallpaperInfoInUse themeWallpaperInfoInUse;
    /**
     * 标记拆应用时是否已选择安卓视图
     */
    private boolean isSelectAndroidView = false;
    /**
     * 应用来源，默认0
     * @see #setFrom(int)
     */
    private int from = 0;
    /**
     * 拆应用VIP组件结束时参数
     */
    private SparseArray<ThemeItem> mVipEndTypeAndItems = new SparseArray<>();
    /**
     * 拆应用还原选项
     * @see #setRestoreTypes(List)
     */
    private List<Integer> mRestoreTypes = new ArrayList<>();
    /**
     * 拆应用应用项
     * @see #setDisassembleApplyItem(ThemeItem)
     */
    private ThemeItem mDisassembleApplyItem;
    /**
     * 结束应用主题并重试应用编辑主题
     */
    private boolean mEndApplyThemeAndRetryApplyEditTheme;

    /**
     * All flags start false, from is 0, both collections are empty, and the wallpaper info and
     * split-apply item are null.
     */
    public ApplyParams() {
    }

    /**
     * 指定主屏和锁屏
     */
    public ApplyParams(boolean setHomeScreen, boolean setLockScreen) {
        this.setHomeScreen = setHomeScreen;
        this.setLockScreen = setLockScreen;
    }

    /**
     * 指定主屏、锁屏和应用来源
     */
    public ApplyParams(boolean setHomeScreen, boolean setLockScreen, int from) {
        this.setHomeScreen = setHomeScreen;
        this.setLockScreen = setLockScreen;
        this.from = from;
    }

    /**
     * 指定结束应用主题后是否重试应用编辑主题
     * @param mEndApplyThemeAndRetryApplyEditTheme 结束之后是否重试应用编辑
     */
    public ApplyParams(boolean mEndApplyThemeAndRetryApplyEditTheme) {
        // Only the retry flag is set here; the home and lock screen flags stay false.
        this.mEndApplyThemeAndRetryApplyEditTheme = mEndApplyThemeAndRetryApplyEditTheme;
    }

    /**
     * The wallpaper info is stored as given and may be null.
     */
    public ApplyParams(boolean setHomeScreen, boolean setLockScreen, ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        this.setHomeScreen = setHomeScreen;
        this.setLockScreen = setLockScreen;
        this.themeWallpaperInfoInUse = themeWallpaperInfoInUse;
    }

    public boolean isSetHomeScreen() {
        return setHomeScreen;
    }

    public boolean isSetLockScreen() {
        return setLockScreen;
    }

    public boolean isSetAod() {
        return setAod;
    }

    public boolean isSetOutsideScreen() {
        return setOutsideScreen;
    }

    public ThemeWallpaperInfoInUse getThemeWallpaperInfoInUse() {
        return themeWallpaperInfoInUse;
    }

    public boolean isSelectAndroidView() {
        return isSelectAndroidView;
    }

    public int getFrom() {
        return from;
    }

    /**
     * 设置从哪里开始应用
     */
    public void setFrom(int from) {
        // No range check is made; any int replaces the source code.
        this.from = from;
    }

    public SparseArray<ThemeItem> getVipEndTypeAndItems() {
        // Returns the live SparseArray, so a caller that adds entries changes this object's state.
        return mVipEndTypeAndItems;
    }

    public boolean isEndApplyThemeAndRetryApplyEditTheme() {
        return mEndApplyThemeAndRetryApplyEditTheme;
    }

    public void setEndApplyThemeAndRetryApplyEditTheme(boolean mEndApplyThemeAndRetryApplyEditTheme) {
        this.mEndApplyThemeAndRetryApplyEditTheme = mEndApplyThemeAndRetryApplyEditTheme;
    }

    public void setRestoreTypes(List<Integer> mRestoreTypes) {
        // A null argument replaces the default empty list, after which getRestoreTypes returns
        // null.
        this.mRestoreTypes = mRestoreTypes;
    }

    public void setDisassembleApplyItem(ThemeItem mDisassembleApplyItem) {
        // The argument must be non-null, or this line throws a NullPointerException.
        Map<Integer, ThemeItem> disassembleApplyMap = mDisassembleApplyItem.getDisassembleApplyRestoreItems();
        // The item is kept only if it carries restore items. For example, an item whose restore
        // map is empty leaves the previous value, possibly null, in place.
        if (disassembleApplyMap == null || disassembleApplyMap.isEmpty()) {
            return;
        }
        this.mDisassembleApplyItem = mDisassembleApplyItem;
    }

    public void setSetOutsideScreen(boolean setOutsideScreen) {
        this.setOutsideScreen = setOutsideScreen;
    }

    public void setSetAod(boolean setAod) {
        this.setAod = setAod;
    }

    public void setSetHomeScreen(boolean setHomeScreen) {
        this.setHomeScreen = setHomeScreen;
    }

    public void setSetLockScreen(boolean setLockScreen) {
        this.setLockScreen = setLockScreen;
    }

    public void setThemeWallpaperInfoInUse(ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        this.themeWallpaperInfoInUse = themeWallpaperInfoInUse;
    }

    public void setSelectAndroidView(boolean isSelectAndroidView) {
        this.isSelectAndroidView = isSelectAndroidView;
    }

    public void setVipEndTypeAndItems(SparseArray<ThemeItem> mVipEndTypeAndItems) {
        // As with the restore types, a null here replaces the default empty SparseArray.
        this.mVipEndTypeAndItems = mVipEndTypeAndItems;
    }

    public ThemeItem getDisassembleApplyItem() {
        return mDisassembleApplyItem;
    }

    public List<Integer> getRestoreTypes() {
        return mRestoreTypes;
    }

    @Override
    public String toString() {
        // Serialized as JSON through GsonUtil, so every field shows up in logs.
        return GsonUtil.bean2Json(this);
    }
}
