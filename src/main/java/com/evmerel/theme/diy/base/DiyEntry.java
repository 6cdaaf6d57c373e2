/*
 * Plain data holder for one saved DIY theme. For each of five components (wallpaper, icons,
 * unlock, funtouch and font) it keeps a path, a resource id, a price string, a rights string, an
 * inner-resource flag and a before-tax price, and some components have extra fields of their own.
 * Fields for the whole entry follow: package id, name, path, resource id, download time, style,
 * thumbnail, replace-state string and a disassemble flag. Every member is a plain get or set with
 * no checks, except getReplaceStateStr, which turns a missing value into an empty string. Fields
 * hold Java defaults (null, 0, 0f or false) until set.
 */
package com.evmerel.theme.diy.base;

import android.text.TextUtils;

/**
 * 定制主题实体类
 */

public class DiyEntry {

    /**
     * Only wallpaper also keeps a name, and its id is stored as wallpaperId rather than in a field
     * ending in ResId.
     */
    private String wallpaperPath;
    private String wallpaperPrice;
    private String wallpaperRight;
    private String wallpaperName;
    private String wallpaperId;
    private String wallpaperGooglePrice;
    /**
     * Type fields exist only for wallpaper, icons and unlock. Nothing here limits their range, and
     * an unset one reads 0.
     */
    private int wallpaperType;
    private boolean wallpaperInnerRes;
    /**
     * Before-tax prices are floats while the other prices are Strings. An unset before-tax price
     * therefore reads 0.0 rather than null and cannot be told apart from a real zero.
     */
    private float wallpaperBeforeTaxprice;

    /**
     * Icon fields use two prefixes. Path, resource id and type use icon, while price, right,
     * Google price, inner flag and before-tax price use icons. Each accessor follows its field's
     * spelling, as with getIconPath and getIconsPrice.
     */
    private String iconPath;
    private String iconResId;
    private String iconsPrice;
    private String iconsRight;
    private String iconsGooglePrice;
    private boolean iconsInnerRes;
    private float iconsBeforeTaxprice;
    private int iconType;

    /**
     * Unlock keeps the same set of fields as icons: path, resource id, price, right, Google price,
     * inner flag, before-tax price and type.
     */
    private String unlockPath;
    private String unlockResId;
    private String unlockPrice;
    private String unlockRight;
    private String unlockGooglePrice;
    private boolean unlockInnerRes;
    private float unlockBeforeTaxprice;
    private int unlockType;

    /**
     * Funtouch has no Google price and no type field, matching the funtouch keys in DiyConstants.
     */
    private String funtouchPath;
    private String funtouchResId;
    private String funtouchPrice;
    private String funtouchRight;
    private boolean funtouchInnerRes;
    private float funtouchBeforeTaxprice;

    /**
     * Font has a Google price but no type field. The localSymbol field after it has its own
     * accessors and is not tied to the font fields by any code here.
     */
    private String fontPath;
    private String fontPrice;
    private String fontResId;
    private String fontRight;
    private String fontGooglePrice;
    private boolean fontInnerRes;
    private float fontBeforeTaxprice;
    private String localSymbol;

    /**
     * Read only through getReplaceStateStr, which never returns null.
     */
    private String replaceStateStr;

    /**
     * Identity fields for the whole entry, kept apart from the resource id of each component
     * above.
     */
    private String packageId;
    private String name;
    private String path;
    private String resId;

    /**
     * Nothing here sets a unit or checks a range, so setDownloadtime stores any long exactly as
     * given.
     */
    private long downloadtime;

    /**
     * Reached through getThemeStyle and setThemeStyle, so the accessor name differs from the field
     * name.
     */
    private String style;

    private String thumbnail;

    /**
     * Accessed through getIsDisassemble and setIsDisassemble, so the accessor names keep the is
     * prefix after get.
     */
    private boolean isDisassemble;

    public long getDownloadtime() {
        return downloadtime;
    }

    public float getFontBeforeTaxprice() {
        return fontBeforeTaxprice;
    }

    public String getFontGooglePrice() {
        return fontGooglePrice;
    }

    /**
     * The boolean inner-resource getters start with get rather than is, here and for the other
     * four components.
     */
    public boolean getFontInnerRes() {
        return fontInnerRes;
    }

    public float getFuntouchBeforeTaxprice() {
        return funtouchBeforeTaxprice;
    }

    public float getIconsBeforeTaxprice() {
        return iconsBeforeTaxprice;
    }

    public String getIconsGooglePrice() {
        return iconsGooglePrice;
    }

    public boolean getIconsInnerRes() {
        return iconsInnerRes;
    }

    public String getLocalSymbol() {
        return localSymbol;
    }

    public float getUnlockBeforeTaxprice() {
        return unlockBeforeTaxprice;
    }

    public String getUnlockGooglePrice() {
        return unlockGooglePrice;
    }

    public boolean getUnlockInnerRes() {
        return unlockInnerRes;
    }

    public float getWallpaperBeforeTaxprice() {
        return wallpaperBeforeTaxprice;
    }

    public String getWallpaperGooglePrice() {
        return wallpaperGooglePrice;
    }

    public boolean getWallpaperInnerRes() {
        return wallpaperInnerRes;
    }

    public boolean getFuntouchInnerRes() {
        return funtouchInnerRes;
    }

    public String getUnlockPath() {
        return unlockPath;
    }

    public String getWallpaperRight() {
        return wallpaperRight;
    }

    public String getWallpaperName() {
        return wallpaperName;
    }

    public void setDownloadtime(long downloadtime) {
        this.downloadtime = downloadtime;
    }

    public void setFontBeforeTaxprice(float fontBeforeTaxprice) {
        this.fontBeforeTaxprice = fontBeforeTaxprice;
    }

    public void setFontGooglePrice(String fontGooglePrice) {
        this.fontGooglePrice = fontGooglePrice;
    }

    public void setFontInnerRes(boolean fontInnerRes) {
        this.fontInnerRes = fontInnerRes;
    }

    public void setFontRight(String fontRight) {
        this.fontRight = fontRight;
    }

    public void setFontResId(String fontResId) {
        this.fontResId = fontResId;
    }

    public String getFontResId() {
        return fontResId;
    }

    public void setFuntouchBeforeTaxprice(float funtouchBeforeTaxprice) {
        this.funtouchBeforeTaxprice = funtouchBeforeTaxprice;
    }

    public void setFuntouchInnerRes(boolean funtouchInnerRes) {
        this.funtouchInnerRes = funtouchInnerRes;
    }

    public void setIconsBeforeTaxprice(float iconsBeforeTaxprice) {
        this.iconsBeforeTaxprice = iconsBeforeTaxprice;
    }

    public void setIconsGooglePrice(String iconsGooglePrice) {
        this.iconsGooglePrice = iconsGooglePrice;
    }

    public void setIconsInnerRes(boolean iconsInnerRes) {
        this.iconsInnerRes = iconsInnerRes;
    }

    public void setLocalSymbol(String localSymbol) {
        this.localSymbol = localSymbol;
    }

    public void setUnlockBeforeTaxprice(float unlockBeforeTaxprice) {
        this.unlockBeforeTaxprice = unlockBeforeTaxprice;
    }

    public void setUnlockGooglePrice(String unlockGooglePrice) {
        this.unlockGooglePrice = unlockGooglePrice;
    }

    public void setUnlockInnerRes(boolean unlockInnerRes) {
        this.unlockInnerRes = unlockInnerRes;
    }

    public void setWallpaperBeforeTaxprice(float wallpaperBeforeTaxprice) {
        this.wallpaperBeforeTaxprice = wallpaperBeforeTaxprice;
    }

    public void setWallpaperGooglePrice(String wallpaperGooglePrice) {
        this.wallpaperGooglePrice = wallpaperGooglePrice;
    }

    public void setWallpaperInnerRes(boolean wallpaperInnerRes) {
        this.wallpaperInnerRes = wallpaperInnerRes;
    }

    public void setWallpaperName(String wallpaperName) {
        this.wallpaperName = wallpaperName;
    }

    public void setWallpaperId(String wallpaperId) {
        this.wallpaperId = wallpaperId;
    }

    public String getWallpaperId() {
        return wallpaperId;
    }

    public void setIconResId(String iconResId) {
        this.iconResId = iconResId;
    }

    public String getIconResId() {
        return iconResId;
    }

    public void setUnlockResId(String unlockResId) {
        this.unlockResId = unlockResId;
    }

    public String getUnlockResId() {
        return unlockResId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getResId() {
        return resId;
    }

    public void setFuntouchResId(String funtouchResId) {
        this.funtouchResId = funtouchResId;
    }

    public String getFuntouchResId() {
        return funtouchResId;
    }

    public String getFuntouchRight() {
        return funtouchRight;
    }

    public void setFuntouchRight(String funtouchRight) {
        this.funtouchRight = funtouchRight;
    }

    public String getIconsRight() {
        return iconsRight;
    }

    public void setIconsRight(String iconsRight) {
        this.iconsRight = iconsRight;
    }

    public String getFontRight() {
        return fontRight;
    }

    public void setUnlockRight(String unlockRight) {
        this.unlockRight = unlockRight;
    }

    public String getUnlockRight() {
        return unlockRight;
    }

    public void setWallpaperRight(String wallpaperRight) {
        this.wallpaperRight = wallpaperRight;
    }

    /**
     * Null and empty both come back as "". For example, after setReplaceStateStr(null) this
     * returns "", while a value such as "1" comes back unchanged.
     */
    public String getReplaceStateStr() {
        return TextUtils.isEmpty(replaceStateStr) ? "" : replaceStateStr;
    }

    /**
     * Stores the argument as given, null included; the only change to it happens on read, in
     * getReplaceStateStr.
     */
    public void setReplaceStateStr(String replaceStateStr) {
        this.replaceStateStr = replaceStateStr;
    }

    public int getIconType() {
        return iconType;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    public int getUnlockType() {
        return unlockType;
    }

    public void setUnlockType(int unlockType) {
        this.unlockType = unlockType;
    }

    public int getWallpaperType() {
        return wallpaperType;
    }

    public void setWallpaperType(int wallpaperType) {
        this.wallpaperType = wallpaperType;
    }

    /**
     * This path belongs to the whole entry and is separate from the path field of each component.
     */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Returns false until setIsDisassemble has been called with true.
     */
    public boolean getIsDisassemble() {
        return isDisassemble;
    }

    public void setIsDisassemble(boolean isDisassemble) {
        this.isDisassemble = isDisassemble;
    }

    public String getWallpaperPath() {
        return wallpaperPath;
    }

    public void setWallpaperPath(String wallpaperPath) {
        this.wallpaperPath = wallpaperPath;
    }

    public String getWallpaperPrice() {
        return wallpaperPrice;
    }

    public void setWallpaperPrice(String wallpaperPrice) {
        this.wallpaperPrice = wallpaperPrice;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getIconsPrice() {
        return iconsPrice;
    }

    public void setIconsPrice(String iconsPrice) {
        this.iconsPrice = iconsPrice;
    }

    public String getUnlockPrice() {
        return unlockPrice;
    }

    public void setUnlockPrice(String unlockPrice) {
        this.unlockPrice = unlockPrice;
    }

    public void setUnlockPath(String unlockPath) {
        this.unlockPath = unlockPath;
    }

    public String getFuntouchPath() {
        return funtouchPath;
    }

    public void setFuntouchPath(String funtouchPath) {
        this.funtouchPath = funtouchPath;
    }

    public String getFuntouchPrice() {
        return funtouchPrice;
    }

    public void setFuntouchPrice(String funtouchPrice) {
        this.funtouchPrice = funtouchPrice;
    }

    public String getFontPath() {
        return fontPath;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public String getFontPrice() {
        return fontPrice;
    }

    public void setFontPrice(String fontPrice) {
        this.fontPrice = fontPrice;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    /**
     * Returns the style field as stored. A null here means setThemeStyle was never called or was
     * given null.
     */
    public String getThemeStyle() {
        return style;
    }

    public void setThemeStyle(String style) {
        this.style = style;
    }
}
