/*
 * Carries the options for one theme apply request to the apply service: which screens to set, the
 * apply type, origin and state, the wallpaper in use, and the refund, VIP-expiry, restore and
 * disassemble-apply items. It is a mutable bean, and setDisassembleApplyItem is the only setter
 * that checks its input. The refund map is created on first read, the VIP map and restore list
 * start empty, and the disassemble item list starts null. toString renders the whole object
 * through JsonUtils2.bean2Json.
 */
package com.evmerel.theme.apply;

import android.util.SparseArray;

import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.JsonUtils2;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import java.util.ArrayList;
import java.util.List;

public class ApplyParams {

    /**
     * Values for ApplyType, which starts at OTHER_APPLY (4) unless setApplyType changes it; the
     * numbers are not in line order, since EDITER_APPLY is 2 and THEME_APPLY is 3.
     */
    public static final int OFFICIAL_APPLY = 1;  //在线资源套用一方应用
    public static final int THEME_APPLY = 3;    //套用三方应用
    public static final int EDITER_APPLY = 2; //完全定制编辑套用
    public static final int OTHER_APPLY = 4;

    /**
     * These content flags reuse the values 1 and 2 that OFFICIAL_APPLY and EDITER_APPLY also use,
     * so a number alone cannot tell the two sets apart.
     */
    public static final int MOOD_CUBE = 1; //完全定制包含情绪魔方
    public static final int BOOT_STRAP = 2; //完全定制包含开机引导

    private int ApplyType = OTHER_APPLY; //套用类型

    private boolean setHomeScreen = false;
    private boolean setLockScreen = false;
    private boolean setAod = false;
    private boolean wallpaperApplyAll = false;
    /**
     * Stays -1 until setRestoreResType is called.
     */
    private int restoreResType = -1;
    private boolean setOutsideScreen = false;
    private boolean isSelectAndroidView = false;
    private boolean isSetSysColorOrStyle = false;
    /**
     * from is set by the (boolean, boolean, int) constructor or setFrom, and applyState only by
     * setApplyState; both default to 0.
     */
    private int from = 0;
    private int applyState = 0;
    private ThemeWallpaperInfoInUse themeWallpaperInfoInUse;

    /**
     * Left null until set or first read. getRefundTypeAndItems then creates an empty map, so that
     * getter never returns null, even after setRefundTypeAndItems(null).
     */
    private SparseArray<ArrayList<ThemeItem>> mRefundTypeAndItems;

    /**
     * Unlike the refund map, this starts as an empty map, but setVipEndTypeAndItems(null) makes
     * its getter return null.
     */
    private SparseArray<ThemeItem> mVipEndTypeAndItems = new SparseArray<>();

    /**
     * Starts empty. The getter returns this same list, so a caller that adds to it changes these
     * params.
     */
    private List<Integer> mRestoreTypes = new ArrayList<Integer>();

    /**
     * Null until setDisassembleApplyItems is called.
     */
    private List<DisassembleApplyItem> disassembleApplyItems;

    /** The disassemble-apply item; kept only when its restore map has entries. */
    private ThemeItem mDisassembleApplyItem;

    /** End the theme apply, then retry applying the edited theme. */
    private boolean mEndApplyThemeAndRetryApplyEditTheme;

    /**
     * Each constructor sets only the fields it lists, and the rest keep the defaults above; for
     * example, ApplyType stays OTHER_APPLY.
     */
    public ApplyParams(boolean isSetHomeScreen, boolean isSetLockScreen) {
        this.setHomeScreen = isSetHomeScreen;
        this.setLockScreen = isSetLockScreen;
    }

    public ApplyParams(boolean isSetHomeScreen, boolean isSetLockScreen,ThemeWallpaperInfoInUse wallpaperInfoInUse) {
        this.setHomeScreen = isSetHomeScreen;
        this.setLockScreen = isSetLockScreen;
        this.themeWallpaperInfoInUse = wallpaperInfoInUse;
    }

    public ApplyParams(boolean isSetHomeScreen, boolean isSetLockScreen,int from) {
        this.setHomeScreen = isSetHomeScreen;
        this.setLockScreen = isSetLockScreen;
        this.from = from;
    }

    public ApplyParams() {
    }

    /**
     * Sets only the retry flag, so home and lock screen stay false.
     */
    public ApplyParams(boolean endApplyThemeAndRetryApplyEditTheme) {
        this.mEndApplyThemeAndRetryApplyEditTheme = endApplyThemeAndRetryApplyEditTheme;
    }

    public boolean isEndApplyThemeAndRetryApplyEditTheme() {
        return mEndApplyThemeAndRetryApplyEditTheme;
    }

    public void setEndApplyThemeAndRetryApplyEditTheme(boolean endApplyThemeAndRetryApplyEditTheme) {
        this.mEndApplyThemeAndRetryApplyEditTheme = endApplyThemeAndRetryApplyEditTheme;
    }

    public ThemeItem getDisassembleApplyItem() {
        return mDisassembleApplyItem;
    }

    /**
     * A null argument throws NullPointerException on the first line. When the item's restore map
     * is null or empty, the method returns early and any item stored by an earlier call stays in
     * place.
     */
    public void setDisassembleApplyItem(ThemeItem disassembleApplyItem) {
        java.util.Map<Integer, ThemeItem> disassembleApplyMap = disassembleApplyItem.getDisassembleApplyRestoreItems();
        if (disassembleApplyMap == null || disassembleApplyMap.isEmpty()) {
            return;
        }
        this.mDisassembleApplyItem = disassembleApplyItem;
    }

    public boolean isSetHomeScreen() {
        return setHomeScreen;
    }

    public ThemeWallpaperInfoInUse getThemeWallpaperInfoInUse() {
        return themeWallpaperInfoInUse;
    }

    public void setSetHomeScreen(boolean setHomeScreen) {
        this.setHomeScreen = setHomeScreen;
    }

    public boolean isSetLockScreen() {
        return setLockScreen;
    }

    public void setSetLockScreen(boolean setLockScreen) {
        this.setLockScreen = setLockScreen;
    }

    public boolean isSetOutsideScreen() {
        return setOutsideScreen;
    }

    public void setSetOutsideScreen(boolean setOutsideScreen) {
        this.setOutsideScreen = setOutsideScreen;
    }

    public void setApplyType(int applyType) {
        ApplyType = applyType;
    }

    public int getApplyType() {
        return ApplyType;
    }

    public void setRefundTypeAndItems(SparseArray<ArrayList<ThemeItem>> refundTypeAndItems) {
        mRefundTypeAndItems = refundTypeAndItems;
    }

    public SparseArray<ArrayList<ThemeItem>> getRefundTypeAndItems() {
        if (mRefundTypeAndItems == null){
            mRefundTypeAndItems = new SparseArray<>();
        }
        return mRefundTypeAndItems;
    }

    public void setVipEndTypeAndItems(SparseArray<ThemeItem> vipEndTypeAndItems) {
        this.mVipEndTypeAndItems = vipEndTypeAndItems;
    }

    public SparseArray<ThemeItem> getVipEndTypeAndItems() {
        return mVipEndTypeAndItems;
    }

    public List<Integer> getRestoreTypes() {
        return mRestoreTypes;
    }

    public void setRestoreTypes(List<Integer> restoreTypes) {
        this.mRestoreTypes = restoreTypes;
    }

    public List<DisassembleApplyItem> getDisassembleApplyItems() {
        return disassembleApplyItems;
    }

    public void setDisassembleApplyItems(List<DisassembleApplyItem> disassembleApplyItems) {
        this.disassembleApplyItems = disassembleApplyItems;
    }

    public void setApplyState(int applyState) {
        this.applyState = applyState;
    }

    public int getApplyState() {
        return applyState;
    }

    public boolean isSetAod() {
        return setAod;
    }

    public void setSetAod(boolean setAod) {
        this.setAod = setAod;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public boolean isWallpaperApplyAll() {
        return wallpaperApplyAll;
    }

    public void setWallpaperApplyAll(boolean wallpaperApplyAll) {
        this.wallpaperApplyAll = wallpaperApplyAll;
    }

    public boolean isSelectAndroidView() {
        return isSelectAndroidView;
    }

    public void setSelectAndroidView(boolean selectAndroidView) {
        isSelectAndroidView = selectAndroidView;
    }

    public void setThemeWallpaperInfoInUse(ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        this.themeWallpaperInfoInUse = themeWallpaperInfoInUse;
    }

    public boolean isSetSysColorOrStyle() {
        return isSetSysColorOrStyle;
    }

    public void setSetSysColorOrStyle(boolean setSysColorOrStyle) {
        isSetSysColorOrStyle = setSysColorOrStyle;
    }

    public int getRestoreResType() {
        return restoreResType;
    }

    public void setRestoreResType(int restoreResType) {
        this.restoreResType = restoreResType;
    }

    @Override
    public String toString() {
        return JsonUtils2.bean2Json(this);
    }
}
