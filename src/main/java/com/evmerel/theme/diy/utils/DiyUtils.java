/*
 * Converts DIY theme items between three forms and stores them: a ThemeItem holding one sub-item
 * per show type, a flat DiyEntry, and a JSON string or database row. Saving runs ThemeItem through
 * checkDiyItemBeforeApply, which fills empty slots with defaults, then convertToDiyEntry and
 * convertToJsonStr; the JSON is written to a file and a matching row is updated or inserted, and
 * then a broadcast goes out. Loading reverses this through convertStrToDiyEntry and
 * convertStrToThemeItem. The show-type list from DiyShowUtils sets the order of the
 * comma-separated replaced-state flags on both sides. Wallpaper type 9 is written as 1001 and read
 * back as 9 in both the JSON and the row. Other helpers choose default names, compare items, and
 * open the DIY list, edit and preview screens.
 */
package com.evmerel.theme.diy.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.diy.base.DiyEntry;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;

import java.io.File;

import wallpaper2.InnerWallpapers;
import wallpaper2.WallpaperHelper;
import wallpaper2.MiscHelpers;

import org.json.JSONException;
import org.json.JSONObject;

import app.service.RouteNavigator;

/**
 * Holds no mutable state of its own. Every method works on its arguments or reaches shared state
 * through ThemeApp.getInstance(), the database helpers, preferences or files.
 */
public class DiyUtils {
    private static final String TAG = DiyUtils.class.getSimpleName();
    /**
     * Values for the type argument of saveDiyItem. CHANGE_NAME sends the item-change broadcast
     * with name and resId, and any other value, DEFAULT included, sends the list-update broadcast.
     */
    public static final int DEFAULT = -1;
    public static final int CHANGE_NAME = 1;

    public static final float REDUCE_RATE = 0.8f;
    /**
     * Threshold in dp for isReduceSize. A screen height below this size, once converted to pixels,
     * counts as reduced.
     */
    private static final int REDUCE_RATE_SIZE = 640;

    /**
     * Builds a category 9 item for a wallpaper file on disk. The file's last-modified millis serve
     * both as its name and as its modify time, and the path is absolute. The resId is the file
     * name up to its last dot, and only when the name contains ".jpg": "sea.jpg" gives "sea",
     * "a.jpg.bak" gives "a.jpg", and "sea.png" or ".jpg" (dot at index 0) leave it empty.
     */
    public static ThemeItem getWallpaperFileThemeItem(File file) {
        ThemeItem localItem = new ThemeItem();
        localItem.setCategory(9);
        localItem.setName(String.valueOf(file.lastModified()));
        String wallpaperpath = WallpaperHelper.wallpaperPngPath;
        String wallpaperName = "";
        String fileName = file.getName();
        if (fileName.contains(".jpg")) {
            int index = fileName.lastIndexOf(".");
            if (index > 0) {
                wallpaperName = fileName.substring(0, index);
            }
        }
        localItem.setResId(wallpaperName);
        localItem.setFlagDownload(true);
        localItem.setModifyTime(file.lastModified());
        localItem.setPath(file.getAbsolutePath());
        return localItem;
    }

    /**
     * Uses DEFAULT, so a successful save sends the list-update broadcast rather than the
     * item-change one.
     */
    public static boolean saveDiyItem(ThemeItem themeitem) {
        return saveDiyItem(themeitem, DEFAULT);
    }

    /**
     * Mutates and saves the given item. Its empty slots are filled first, then a missing id, name
     * and path are assigned, and the result is handed to the DiyEntry overload. Returns false for
     * a null item or when conversion or storage fails.
     */
    public static boolean saveDiyItem(ThemeItem diyItem, int type) {
        boolean ret = false;
        diyItem = DiyUtils.checkDiyItemBeforeApply(diyItem);
        if (diyItem == null) {
            return ret;
        }

        // An empty package id means the item has no id yet. It gets one from the milliseconds
        // since boot, and the same value (e.g. "123456789") is used as both resId and packageId,
        // so later saves update the same row and file.
        if (TextUtils.isEmpty(diyItem.getPackageId())) {
            String uid = String.valueOf(SystemClock.elapsedRealtime());
            diyItem.setResId(uid);
            diyItem.setPackageId(uid);
        }
        if (TextUtils.isEmpty(diyItem.getName())) {
            diyItem.setName(getDefDiyItemName());
        }
        // The thumbnail is cleared before conversion, so the saved JSON and row both carry an
        // empty thumbnail.
        diyItem.setThumbnail("");
        // Points the item at the same JSON file that the DiyEntry overload writes to.
        // getDiyDownloadPath also creates the directory if it is missing.
        diyItem.setPath(getDiyDownloadPath(10, diyItem.getPackageId()));
        ThemeLog.d(TAG, "saveDiyItem:" + getDiyItemDetails(diyItem));
        // convertToDiyEntry returns null on any exception, and the overload then returns false
        // without writing anything.
        ret = saveDiyItem(convertToDiyEntry(diyItem), type);
        return ret;
    }

    public static boolean saveDiyItem(DiyEntry diyEntry) {
        return saveDiyItem(diyEntry, DEFAULT);
    }

    /**
     * The file is written before the database. Because && short-circuits, a failed write skips the
     * row update and any broadcast. If the write succeeds but the row update fails, the result is
     * false and the file stays on disk.
     */
    public static boolean saveDiyItem(DiyEntry diyEntry, int type) {
        boolean ret = false;
        if (diyEntry == null) {
            return ret;
        }
        if (ApplyThemeUtils.writeToFile(getDiyDownloadPath(10, diyEntry.getPackageId()), convertToJsonStr(diyEntry))
                && updateOrInsertDiyEntry(diyEntry)) {
            ret = true;
            if (type == CHANGE_NAME) {
                notifyDiyItemChange(diyEntry.getName(), diyEntry.getResId());
            } else {
                notifyDiyListUpdated();
            }
        }
        return ret;
    }

    /**
     * Flattens the per-slot sub-items into DiyEntry fields. A slot that is null is skipped, so its
     * DiyEntry fields keep their defaults. Any exception during copying is printed and yields
     * null.
     */
    private static DiyEntry convertToDiyEntry(ThemeItem themeItem) {
        if (themeItem == null) {
            return null;
        }

        try {
            DiyEntry diyEntry = new DiyEntry();
            diyEntry.setResId(themeItem.getResId());
            diyEntry.setPackageId(themeItem.getPackageId());
            diyEntry.setName(themeItem.getName());
            diyEntry.setPath(themeItem.getPath());
            diyEntry.setThumbnail(themeItem.getThumbnail());
            diyEntry.setLocalSymbol(themeItem.getLocalSymbol());
            // Slot 10 fills the unlock fields, 11 the wallpaper fields, 12 the icon fields, 13 the
            // funtouch fields and 14 the font fields. The slots' own category is saved as a type
            // only for 10, 11 and 12. Slots 13 and 14 get their categories rebuilt on load
            // instead.
            ThemeItem unlockItem = themeItem.getDiyThemeItem(10);
            if (unlockItem != null) {
                diyEntry.setUnlockType(unlockItem.getCategory());
                diyEntry.setUnlockResId(unlockItem.getResId());
                diyEntry.setUnlockInnerRes(unlockItem.getIsInnerRes());
                diyEntry.setUnlockRight(unlockItem.getRight());
                diyEntry.setUnlockPrice(unlockItem.getPrice());
                diyEntry.setUnlockPath(unlockItem.getPath());
                diyEntry.setUnlockGooglePrice(unlockItem.getGooglePriceStr());
                diyEntry.setUnlockBeforeTaxprice(unlockItem.getBeforeTaxprice());
            }

            ThemeItem wallpaperItem = themeItem.getDiyThemeItem(11);
            if (wallpaperItem != null) {
                diyEntry.setWallpaperType(wallpaperItem.getCategory());
                diyEntry.setWallpaperId(wallpaperItem.getResId());
                diyEntry.setWallpaperPath(wallpaperItem.getPath());
                diyEntry.setWallpaperInnerRes(wallpaperItem.getIsInnerRes());
                diyEntry.setWallpaperName(wallpaperItem.getName());
                diyEntry.setWallpaperRight(wallpaperItem.getRight());
                diyEntry.setWallpaperPrice(wallpaperItem.getPrice());
                diyEntry.setWallpaperGooglePrice(wallpaperItem.getGooglePriceStr());
                diyEntry.setWallpaperBeforeTaxprice(wallpaperItem.getBeforeTaxprice());
            }

            ThemeItem iconItem = themeItem.getDiyThemeItem(12);
            if (iconItem != null) {
                diyEntry.setIconResId(iconItem.getResId());
                diyEntry.setIconsInnerRes(iconItem.getIsInnerRes());
                diyEntry.setIconPath(iconItem.getPath());
                diyEntry.setIconsRight(iconItem.getRight());
                diyEntry.setIconsPrice(iconItem.getPrice());
                diyEntry.setIconsGooglePrice(iconItem.getGooglePriceStr());
                diyEntry.setIconsBeforeTaxprice(iconItem.getBeforeTaxprice());
                diyEntry.setIconType(iconItem.getCategory());
            }

            ThemeItem funtouchItem = themeItem.getDiyThemeItem(13);
            if (funtouchItem != null) {
                diyEntry.setFuntouchResId(funtouchItem.getResId());
                diyEntry.setThemeStyle(funtouchItem.getThemeStyle());
                diyEntry.setFuntouchInnerRes(funtouchItem.getIsInnerRes());
                diyEntry.setFuntouchRight(funtouchItem.getRight());
                diyEntry.setFuntouchPrice(funtouchItem.getPrice());
                diyEntry.setFuntouchPath(funtouchItem.getPath());
                diyEntry.setFuntouchBeforeTaxprice(funtouchItem.getBeforeTaxprice());
            }

            ThemeItem fontItem = themeItem.getDiyThemeItem(14);
            if (fontItem != null) {
                diyEntry.setFontResId(fontItem.getResId());
                diyEntry.setFontInnerRes(fontItem.getIsInnerRes());
                diyEntry.setFontPath(fontItem.getPath());
                diyEntry.setFontRight(fontItem.getRight());
                diyEntry.setFontPrice(fontItem.getPrice());
                diyEntry.setFontGooglePrice(fontItem.getGooglePriceStr());
                diyEntry.setFontBeforeTaxprice(fontItem.getBeforeTaxprice());
            }

            // replace state per show type, stored as "1"/"0" separated by commas
            int[] showTypes = DiyShowUtils.getShowTypes();
            // Positions follow the order of getShowTypes(), which the loader relies on. For
            // example, three show types where only the second is replaced give "0,1,0", and the
            // comma is left off after the last entry.
            StringBuffer replaceState = new StringBuffer();
            for (int i = 0; i < showTypes.length; i++) {
                replaceState.append(themeItem.getDiyReplaced(showTypes[i]) ? "1" : "0");
                if (i != (showTypes.length -1)) {
                    replaceState.append(",");
                }
            }
            diyEntry.setReplaceStateStr(replaceState.toString());
            diyEntry.setDownloadtime(themeItem.getDownloadTime());
            return diyEntry;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Rebuilds a category 10 ThemeItem from stored JSON. Returns null for empty input. Unlike
     * convertToDiyEntry, it always creates all five slot items (10 to 14), even when the JSON
     * lacked their fields. The local symbol is copied into every slot except funtouch.
     */
    public static ThemeItem convertStrToThemeItem(String jsonStr) {
        DiyEntry diyEntry = convertStrToDiyEntry(jsonStr);
        if (diyEntry == null) {
            return null;
        }

        ThemeItem themeItem = new ThemeItem();
        themeItem.setCategory(10);
        themeItem.setResId(diyEntry.getResId());
        themeItem.setPackageId(diyEntry.getPackageId());
        themeItem.setName(diyEntry.getName());
        themeItem.setPath(diyEntry.getPath());
        themeItem.setLocalSymbol(diyEntry.getLocalSymbol());
        themeItem.setThumbnail(diyEntry.getThumbnail());
        themeItem.setDownloadTime(diyEntry.getDownloadtime());

        ThemeItem unlockItem = new ThemeItem();
        unlockItem.setCategory(diyEntry.getUnlockType());
        unlockItem.setResId(diyEntry.getUnlockResId());
        unlockItem.setIsInnerRes(diyEntry.getUnlockInnerRes());
        unlockItem.setRight(diyEntry.getUnlockRight());
        unlockItem.setGooglePriceStr(diyEntry.getUnlockGooglePrice());
        unlockItem.setLocalSymbol(diyEntry.getLocalSymbol());
        unlockItem.setPrice(diyEntry.getUnlockPrice());
        unlockItem.setBeforeTaxprice(diyEntry.getUnlockBeforeTaxprice());
        unlockItem.setPath(diyEntry.getUnlockPath());
        themeItem.setDiyThemeItem(10, unlockItem);

        ThemeItem wallpaperItem = new ThemeItem();
        wallpaperItem.setCategory(diyEntry.getWallpaperType());
        wallpaperItem.setResId(diyEntry.getWallpaperId());
        wallpaperItem.setPath(diyEntry.getWallpaperPath());
        wallpaperItem.setIsInnerRes(diyEntry.getWallpaperInnerRes());
        wallpaperItem.setName(diyEntry.getWallpaperName());
        wallpaperItem.setRight(diyEntry.getWallpaperRight());
        wallpaperItem.setPrice(diyEntry.getWallpaperPrice());
        wallpaperItem.setGooglePriceStr(diyEntry.getWallpaperGooglePrice());
        wallpaperItem.setLocalSymbol(diyEntry.getLocalSymbol());
        wallpaperItem.setBeforeTaxprice(diyEntry.getWallpaperBeforeTaxprice());
        themeItem.setDiyThemeItem(11, wallpaperItem);

        ThemeItem iconItem = new ThemeItem();
        // An icon slot without a resId gets category 105 whatever icons_type held. Otherwise the
        // stored icon type is used, e.g. an empty icons_resid with icons_type 12 still yields 105.
        if (TextUtils.isEmpty(diyEntry.getIconResId())) {
            iconItem.setCategory(105);
        } else {
            iconItem.setCategory(diyEntry.getIconType());
        }
        iconItem.setResId(diyEntry.getIconResId());
        iconItem.setIsInnerRes(diyEntry.getIconsInnerRes());
        iconItem.setPath(diyEntry.getIconPath());
        iconItem.setRight(diyEntry.getIconsRight());
        iconItem.setPrice(diyEntry.getIconsPrice());
        iconItem.setGooglePriceStr(diyEntry.getIconsGooglePrice());
        iconItem.setLocalSymbol(diyEntry.getLocalSymbol());
        iconItem.setBeforeTaxprice(diyEntry.getIconsBeforeTaxprice());
        themeItem.setDiyThemeItem(12, iconItem);

        ThemeItem funtouchItem = new ThemeItem();
        // The funtouch category depends only on whether a resId exists: 1 when it does, 105 when
        // it is empty.
        if (TextUtils.isEmpty(diyEntry.getFuntouchResId())) {
            funtouchItem.setCategory(105);
        } else {
            funtouchItem.setCategory(1);
        }
        funtouchItem.setResId(diyEntry.getFuntouchResId());
        funtouchItem.setIsInnerRes(diyEntry.getFuntouchInnerRes());
        funtouchItem.setRight(diyEntry.getFuntouchRight());
        funtouchItem.setPath(diyEntry.getFuntouchPath());
        funtouchItem.setThemeStyle(diyEntry.getThemeStyle());
        funtouchItem.setPrice(diyEntry.getFuntouchPrice());
        funtouchItem.setBeforeTaxprice(diyEntry.getFuntouchBeforeTaxprice());
        themeItem.setDiyThemeItem(13, funtouchItem);

        ThemeItem fontItem = new ThemeItem();
        // The font slot always gets category 4, because no font type is stored.
        fontItem.setCategory(4);
        fontItem.setResId(diyEntry.getFontResId());
        fontItem.setIsInnerRes(diyEntry.getFontInnerRes());
        fontItem.setPath(diyEntry.getFontPath());
        fontItem.setRight(diyEntry.getFontRight());
        fontItem.setPrice(diyEntry.getFontPrice());
        fontItem.setGooglePriceStr(diyEntry.getFontGooglePrice());
        fontItem.setLocalSymbol(diyEntry.getLocalSymbol());
        fontItem.setBeforeTaxprice(diyEntry.getFontBeforeTaxprice());
        themeItem.setDiyThemeItem(14, fontItem);

        // Flags apply only when the stored count equals the current number of show types. For
        // example, four saved flags against five show types are all ignored, leaving the item's
        // defaults. Any token other than "1" reads as not replaced.
        String replaceStr = diyEntry.getReplaceStateStr();
        if (!TextUtils.isEmpty(replaceStr)) {
            int[] showTypes = DiyShowUtils.getShowTypes();
            String[] replaces = replaceStr.split(",");
            if (replaces != null && replaces.length == showTypes.length) {
                for (int i = 0; i < replaces.length; i++) {
                    themeItem.setDiyReplaced(showTypes[i], TextUtils.equals(replaces[i], "1"));
                }
            }
        }
        return themeItem;
    }

    /**
     * Parses stored JSON into a DiyEntry and returns null only for empty input. The entry is
     * created before parsing, so malformed JSON is caught and a blank entry comes back instead of
     * null. String fields are set only when non-empty, so missing keys keep the DiyEntry defaults.
     */
    public static DiyEntry convertStrToDiyEntry(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        DiyEntry diyEntry = null;
        try {
            diyEntry = new DiyEntry();
            JSONObject jsonObject = new JSONObject(jsonStr);
            String value = jsonObject.optString("resId");
            if (!TextUtils.isEmpty(value)) {
                diyEntry.setResId(value);
            }

            value = jsonObject.optString("uid");
            if (!TextUtils.isEmpty(value)) {
                diyEntry.setPackageId(value);
            }

            value = jsonObject.optString("name");
            if (!TextUtils.isEmpty(value)) {
                diyEntry.setName(value);
            }

            value = jsonObject.optString("filename");
            if (!TextUtils.isEmpty(value)) {
                diyEntry.setPath(value);
            }

            value = jsonObject.optString("thumbnail");
            if (!TextUtils.isEmpty(value)) {
                diyEntry.setThumbnail(value);
            }

            // optInt yields 0 when the key is missing, so a missing unlock type becomes 0.
            int unlockType = jsonObject.optInt("unlock_type");
            diyEntry.setUnlockType(unlockType);

            value = jsonObject.optString("unlock_resid");
            if (!TextUtils.isEmpty(value)) {
                diyEntry.setUnlockResId(value);
            }

            // wallpaper type 9 is stored as 1001
            int wpType = jsonObject.optInt("wallpaper_type");
            String wallpaperpath = WallpaperHelper.wallpaperPngPath;
            // Undoes the writer's mapping: 1001 becomes 9, and every other value passes through
            // unchanged.
            wpType = wpType == 1001 ? 9 : wpType;
            diyEntry.setWallpaperType(wpType);

            value = jsonObject.optString("wallpaper_resid");
            if (!TextUtils.isEmpty(value)) {
                diyEntry.setWallpaperId(value);
            }

            value = jsonObject.optString("wallpaper_path");
            if (!TextUtils.isEmpty(value)) {
                diyEntry.setWallpaperPath(value);
            }

            value = jsonObject.optString("unlock_path");
            if (!TextUtils.isEmpty(value)) {
                diyEntry.setUnlockPath(value);
            }

            value = jsonObject.optString("funtouch_path");
            if (!TextUtils.isEmpty(value)) {
                diyEntry.setFuntouchPath(value);
            }

            value = jsonObject.optString("icons_resid");
            if (!TextUtils.isEmpty(value)) {
                diyEntry.setIconResId(value);
            }

            value = jsonObject.optString("funtouch_resid");
            if (!TextUtils.isEmpty(value)) {
                diyEntry.setFuntouchResId(value);
            }

            value = jsonObject.optString("font_resid");
            if (!TextUtils.isEmpty(value)) {
                diyEntry.setFontResId(value);
            }

            value = jsonObject.optString("replaced_state");
            if (!TextUtils.isEmpty(value)) {
                diyEntry.setReplaceStateStr(value);
            }

            value = jsonObject.optString("theme_style");
            if (!TextUtils.isEmpty(value)) {
                diyEntry.setThemeStyle(value);
            }

            value = jsonObject.optString("unlock_right");
            if (!TextUtils.isEmpty(value)) {
                diyEntry.setUnlockRight(value);
            }

            value = jsonObject.optString("wallpaper_right");
            if (!TextUtils.isEmpty(value)) {
                diyEntry.setWallpaperRight(value);
            }

            value = jsonObject.optString("icons_right");
            if (!TextUtils.isEmpty(value)) {
                diyEntry.setIconsRight(value);
            }

            value = jsonObject.optString("funtouch_right");
            if (!TextUtils.isEmpty(value)) {
                diyEntry.setFuntouchRight(value);
            }

            value = jsonObject.optString("font_right");
            if (!TextUtils.isEmpty(value)) {
                diyEntry.setFontRight(value);
            }

            int iconType = jsonObject.optInt("icons_type");
            diyEntry.setIconType(iconType);

            // Prices are read as ints with -1 as the fallback and stored back as strings, so a
            // missing or non-numeric price becomes "-1". Google prices stay strings and default to
            // "-1".
            value = String.valueOf(jsonObject.optInt("unlock_price", -1));
            diyEntry.setUnlockPrice(value);
            value =  jsonObject.optString("unlock_google_price", "-1");
            diyEntry.setUnlockGooglePrice(value);

            value = String.valueOf(jsonObject.optInt("wallpaper_price", -1));
            diyEntry.setWallpaperPrice(value);
            value = jsonObject.optString("wallpaper_google_price", "-1");
            diyEntry.setWallpaperGooglePrice(value);

            value = String.valueOf(jsonObject.optInt("icons_price", -1));
            diyEntry.setIconsPrice(value);
            value = jsonObject.optString("icons_google_price", "-1");
            diyEntry.setIconsGooglePrice(value);

            value = String.valueOf(jsonObject.optInt("funtouch_price", -1));
            diyEntry.setFuntouchPrice(value);

            value = String.valueOf(jsonObject.optInt("font_price", -1));
            diyEntry.setFontPrice(value);
            value = jsonObject.optString("font_google_price", "-1");
            diyEntry.setFontGooglePrice(value);

            // Before-tax prices default to -1 when the key is absent.
            diyEntry.setUnlockBeforeTaxprice(jsonObject.optInt("unlock_before_taxprice", -1));
            diyEntry.setWallpaperBeforeTaxprice(jsonObject.optInt("wallpaper_before_taxprice", -1));
            diyEntry.setIconsBeforeTaxprice(jsonObject.optInt("icons_before_taxprice", -1));
            diyEntry.setFuntouchBeforeTaxprice(jsonObject.optInt("funtouch_before_taxprice", -1));
            diyEntry.setFontBeforeTaxprice(jsonObject.optInt("font_before_taxprice", -1));

            // The download time defaults to 0 and every inner-res flag defaults to false when
            // missing.
            diyEntry.setDownloadtime(jsonObject.optLong("download_time", 0));
            diyEntry.setUnlockInnerRes(jsonObject.optBoolean("unlock_innerres", false));
            diyEntry.setWallpaperInnerRes(jsonObject.optBoolean("wallpaper_innerres", false));
            diyEntry.setIconsInnerRes(jsonObject.optBoolean("icons_innerres", false));
            diyEntry.setFuntouchInnerRes(jsonObject.optBoolean("funtouch_innerres", false));
            diyEntry.setFontInnerRes(jsonObject.optBoolean("font_innerres", false));
            // These three are set even when absent, since optString returns "" for a missing key.
            // They end up as empty strings rather than keeping the DiyEntry defaults.
            diyEntry.setWallpaperName(jsonObject.optString("wallpaper_name"));
            diyEntry.setIconPath(jsonObject.optString("icons_path"));
            diyEntry.setFontPath(jsonObject.optString("font_path"));
            // Overwritten only when the key exists, even if its value is an empty string.
            if (jsonObject.has("local_symbol")) {
                diyEntry.setLocalSymbol(jsonObject.optString("local_symbol"));
            }

            // convertToJsonStr always writes this key as true. JSON without the key leaves the
            // DiyEntry default in place.
            if (jsonObject.has("diy_is_disassemble")) {
                diyEntry.setIsDisassemble(jsonObject.optBoolean("diy_is_disassemble"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return diyEntry;
    }

    /**
     * Goes through convertToDiyEntry and returns "" when that conversion fails.
     */
    public static String convertToJsonStr(ThemeItem themeItem) {
        DiyEntry diyEntry = convertToDiyEntry(themeItem);
        if (diyEntry == null) {
            return "";
        }

        return convertToJsonStr(diyEntry);
    }

    /**
     * Same as above, but a false flag leaves the funtouch keys out of the JSON.
     */
    public static String convertToJsonStr(ThemeItem themeitem, boolean isContainElementFun) {
        DiyEntry diyEntry = convertToDiyEntry(themeitem);
        if (diyEntry == null) {
            return "";
        }

        return convertToJsonStr(diyEntry, isContainElementFun);
    }

    /**
     * Includes the funtouch keys.
     */
    public static String convertToJsonStr(DiyEntry diyEntry) {
        return convertToJsonStr(diyEntry, true);
    }

    /**
     * Writes every field of the entry under the keys convertStrToDiyEntry reads. On org.json, put
     * with a null value drops the key, so null fields are absent and read back as defaults.
     * Returns "" for a null entry or on a JSONException.
     */
    public static String convertToJsonStr(DiyEntry diyEntry, boolean isContainElementFun) {
        if (diyEntry == null) {
            return "";
        }

        try {
            JSONObject jobItem = new JSONObject();
            jobItem.put("resId", diyEntry.getResId());
            jobItem.put("uid", diyEntry.getPackageId());
            jobItem.put("name", diyEntry.getName());
            jobItem.put("filename", diyEntry.getPath());
            jobItem.put("thumbnail", diyEntry.getThumbnail());
            jobItem.put("unlock_type", diyEntry.getUnlockType());
            jobItem.put("unlock_resid", diyEntry.getUnlockResId());
            // wallpaper type 9 is stored as 1001
            int type1 = diyEntry.getWallpaperType();
            String wallpaperpath = WallpaperHelper.wallpaperPngPath;
            // Mirrors the reader: type 9 is written as 1001 and any other value is kept.
            type1 = type1 == 9 ? 1001 : type1;
            jobItem.put("wallpaper_type", type1);
            jobItem.put("wallpaper_resid", diyEntry.getWallpaperId());
            jobItem.put("wallpaper_path", diyEntry.getWallpaperPath());
            jobItem.put("icons_resid", diyEntry.getIconResId());
            jobItem.put("font_resid", diyEntry.getFontResId());
            jobItem.put("replaced_state", diyEntry.getReplaceStateStr());
            jobItem.put("theme_style", diyEntry.getThemeStyle());
            jobItem.put("download_time", diyEntry.getDownloadtime());

            jobItem.put("unlock_innerres", diyEntry.getUnlockInnerRes());
            jobItem.put("wallpaper_innerres", diyEntry.getWallpaperInnerRes());
            jobItem.put("icons_innerres", diyEntry.getIconsInnerRes());
            jobItem.put("font_innerres", diyEntry.getFontInnerRes());
            jobItem.put("wallpaper_name", diyEntry.getWallpaperName());
            jobItem.put("icons_path", diyEntry.getIconPath());
            jobItem.put("font_path", diyEntry.getFontPath());
            jobItem.put("unlock_path", diyEntry.getUnlockPath());

            jobItem.put("unlock_right", diyEntry.getUnlockRight());
            jobItem.put("wallpaper_right", diyEntry.getWallpaperRight());
            jobItem.put("icons_right", diyEntry.getIconsRight());
            jobItem.put("font_right", diyEntry.getFontRight());
            jobItem.put("unlock_price", diyEntry.getUnlockPrice());
            jobItem.put("unlock_google_price", diyEntry.getUnlockGooglePrice());
            jobItem.put("wallpaper_price", diyEntry.getWallpaperPrice());
            jobItem.put("wallpaper_google_price", diyEntry.getWallpaperGooglePrice());
            jobItem.put("icons_price", diyEntry.getIconsPrice());
            jobItem.put("icons_google_price", diyEntry.getIconsGooglePrice());
            jobItem.put("font_price", diyEntry.getFontPrice());
            jobItem.put("font_google_price", diyEntry.getFontGooglePrice());

            jobItem.put("unlock_before_taxprice", diyEntry.getUnlockBeforeTaxprice());
            jobItem.put("wallpaper_before_taxprice", diyEntry.getWallpaperBeforeTaxprice());
            jobItem.put("icons_before_taxprice", diyEntry.getIconsBeforeTaxprice());
            jobItem.put("font_before_taxprice", diyEntry.getFontBeforeTaxprice());
            jobItem.put("local_symbol", diyEntry.getLocalSymbol());
            jobItem.put("icons_type", diyEntry.getIconType());

            if (isContainElementFun) {
                jobItem.put("funtouch_resid", diyEntry.getFuntouchResId());
                jobItem.put("funtouch_innerres", diyEntry.getFuntouchInnerRes());
                jobItem.put("funtouch_path", diyEntry.getFuntouchPath());
                jobItem.put("funtouch_right", diyEntry.getFuntouchRight());
                jobItem.put("funtouch_price", diyEntry.getFuntouchPrice());
                jobItem.put("funtouch_before_taxprice", diyEntry.getFuntouchBeforeTaxprice());
            }

            // Always true, so every entry read back from this JSON has its disassemble flag set.
            jobItem.put("diy_is_disassemble", true);

            return jobItem.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the JSON file path for a DIY item: the directory, then the uid, then DIY_FILE,
     * joined with no separator added. The resource save directory is preferred and created if
     * missing. When it is not writable after that, the internal download directory is used
     * instead, and that one is created but not checked for write access.
     */
    private static String getDiyDownloadPath(int restype, String uid) {
        String savepath;
        StorageManagerWrapper scm = StorageManagerWrapper.getInstance();
        savepath = scm.getResSavePath(restype);
        File dir = new File(savepath);
        if (!dir.exists()) {
            ThemeFileUtils.mkThemeDirs(dir);
        }
        if (!dir.canWrite()) {
            savepath = scm.getInternalDownloadPath(restype);
            dir = new File(savepath);
            if (!dir.exists()) {
                ThemeFileUtils.mkThemeDirs(dir);
            }
        }
        savepath = new StringBuilder(savepath).append(uid).append(ThemeConstants.DIY_FILE).toString();
        return savepath;
    }

    /**
     * Stores the entry's row in the category 10 table. It first tries an update by package id and
     * inserts only when the update reports failure, so repeated saves with the same uid keep a
     * single row. The row holds a subset of the JSON, without prices, rights, inner-res flags,
     * icon or font paths, or the local symbol. Its state is always 3.
     */
    public static boolean updateOrInsertDiyEntry(DiyEntry diyEntry) {
        if (diyEntry == null) {
            return false;
        }

        ContentValues initialValues = new ContentValues();
        String resId = diyEntry.getResId();
        initialValues.put("resId", resId);
        String packageId = diyEntry.getPackageId();
        initialValues.put("uid", packageId);
        initialValues.put("name", diyEntry.getName());
        initialValues.put("download_time", diyEntry.getDownloadtime());
        initialValues.put("state", 3);
        initialValues.put("filename", diyEntry.getPath());
        initialValues.put("thumbnail", diyEntry.getThumbnail());

        initialValues.put("unlock_type", diyEntry.getUnlockType());
        initialValues.put("unlock_resid", diyEntry.getUnlockResId());
        // Uses the same 9 to 1001 mapping as the JSON, so rows and files agree on the stored
        // wallpaper type.
        int type1 = diyEntry.getWallpaperType();
        String wallpaperpath = WallpaperHelper.wallpaperPngPath;
        type1 = type1 == 9 ? 1001 : type1;
        initialValues.put("wallpaper_type", type1);
        initialValues.put("wallpaper_resid", diyEntry.getWallpaperId());
        initialValues.put("wallpaper_path", diyEntry.getWallpaperPath());
        initialValues.put("icons_resid", diyEntry.getIconResId());
        initialValues.put("funtouch_resid", diyEntry.getFuntouchResId());
        initialValues.put("font_resid", diyEntry.getFontResId());
        initialValues.put("replaced_state", diyEntry.getReplaceStateStr());
        initialValues.put("theme_style", diyEntry.getThemeStyle());
        initialValues.put("unlock_path", diyEntry.getUnlockPath());
        initialValues.put("funtouch_path", diyEntry.getFuntouchPath());


        boolean result = ResDbUtils.updateDbByPkgId(ThemeApp.getInstance(), 10, packageId, initialValues);
        if (!result) {
            result = ResDbUtils.insertDb(ThemeApp.getInstance(), 10, initialValues);
        }

        return result;
    }

    /**
     * Checks for an exact name match in the resType table. An empty name returns false without
     * querying.
     */
    public static boolean checkDiyItemNameRepeated(int resType, String diyItemName) {
        if (TextUtils.isEmpty(diyItemName)) {
            return false;
        }

        String[] selectionArgs = new String[]{diyItemName};
        boolean exist =  ResDbUtils.queryExistInDB(ThemeApp.getInstance(), resType, "name=?", selectionArgs);
        ThemeLog.d(TAG, "checkDiyItemNameRepeated name:" + diyItemName + ",exist:" + exist);
        return exist;
    }

    /**
     * The comparison depends on category. Two wallpapers (9) match on an equal non-empty resId or
     * an equal non-empty path. Two DIY items (10) match only when every show-type slot matches in
     * turn, and a null slot on either side fails, since null input returns false. Any other
     * pairing, mixed categories included, compares resIds with TextUtils.equals, so 9 against 4
     * with the same resId is true and two null resIds are equal.
     */
    public static boolean isSameDiyItem(ThemeItem themeItem1, ThemeItem themeItem2) {
        if (themeItem1 == null || themeItem2 == null) {
            return false;
        }

        int type1 = themeItem1.getCategory();
        int type2 = themeItem2.getCategory();
        if (type1 == 9 && type2 == 9) {
            boolean result = (!TextUtils.isEmpty(themeItem1.getResId()) && TextUtils.equals(themeItem1.getResId(), themeItem2.getResId()))
                    || (!TextUtils.isEmpty(themeItem1.getPath()) && TextUtils.equals(themeItem1.getPath(), themeItem2.getPath()));
            return result;
        } else if (type1 == 10 && type2 == 10) {
            int[] showTypes = DiyShowUtils.getShowTypes();
            for (int i = 0; i < showTypes.length; i++) {
                if (!isSameDiyItem(themeItem1.getDiyThemeItem(showTypes[i]), themeItem2.getDiyThemeItem(showTypes[i]))) {
                    return false;
                }
            }
            return true;
        } else {
            return TextUtils.equals(themeItem1.getResId(), themeItem2.getResId());
        }
    }

    /**
     * True when any slot of a category 10 item has the right "try". Null items and other
     * categories return false.
     */
    public static boolean hasTryDiyItem(ThemeItem themeItem) {
        if (themeItem == null || themeItem.getCategory() != 10) {
            return false;
        }

        int[] showTypes = DiyShowUtils.getShowTypes();
        for (int i = 0; i < showTypes.length; i++) {
            ThemeItem item = themeItem.getDiyThemeItem(showTypes[i]);
            if (item != null && "try".equals(item.getRight())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fills each null slot of a category 10 item with its default and returns the same, now
     * modified, instance. Slots with no default found stay null. Null or non-DIY items are
     * returned unchanged.
     */
    public static ThemeItem checkDiyItemBeforeApply(ThemeItem themeItem) {
        if (themeItem != null && themeItem.getCategory() == 10) {
            int[] showTypes = DiyShowUtils.getShowTypes();
            for (int i = 0; i < showTypes.length; i++) {
                ThemeItem item = themeItem.getDiyThemeItem(showTypes[i]);
                if (item == null) {
                    item = getDefDiyThemeItemByShowType(themeItem, showTypes[i]);
                    if (item != null) {
                        themeItem.setDiyThemeItem(showTypes[i], item);
                    }
                }
            }
        }

        return themeItem;
    }

    /**
     * Show type 11 gets the inner wallpaper at index 0, or null when it has no name. Every other
     * type looks up the item with the default package id for its mapped resource type. If none
     * exists, it returns a category 105 item and calls showDiyExtra on the parent for that type,
     * so non-wallpaper types never return null.
     */
    public static ThemeItem getDefDiyThemeItemByShowType(ThemeItem themeItem, int type) {
        ThemeItem item = null;
        if (11 == type) {
            if (!TextUtils.isEmpty(InnerWallpapers.getWallpaperName(0))) {
                item = getWallpaperFileThemeItem(InnerWallpapers.getWallpaperName(0), 0);
            }
        } else {
            int resType = DiyShowUtils.getResTypeByShowType(type);
            String packageId = ThemeUtils.getDefaultPkgId(resType);
            item = ResDbUtils.queryThemeItemByPkgId(ThemeApp.getInstance(), resType, packageId);
            if (item == null) {
                item = new ThemeItem();
                item.setCategory(105);
                themeItem.showDiyExtra(type);
            }
        }
        return item;
    }

    /**
     * Compares the screen height in pixels with REDUCE_RATE_SIZE in real pixels, after resetting
     * DensityUtil's width and height. For example, if 640 dp converts to 1920 px, a 1800 px tall
     * screen counts as reduced.
     */
    public static boolean isReduceSize() {
        DensityUtil.resetScreenWidthHeight();
        int height = DensityUtil.getScreenHeight(ThemeApp.getInstance());
        return height < DensityUtil.dp2pxRealSize(REDUCE_RATE_SIZE);
    }

    /**
     * Picks the base name from resources according to the overseas flag, then tries the base,
     * "(1)", "(2)" up to "(999)" and keeps the first one not already in the category 10 table. For
     * example, with "Name" and "Name(1)" taken, it returns "Name(2)". If all 1000 are taken, the
     * base name is returned as is.
     */
    public static String getDefDiyItemName() {
        StringBuilder btName = new StringBuilder();
        if(ThemeUtils.isOverseas()){
            btName.append(ThemeApp.getInstance().getResources().getString(R.string.diy_def_name_overseas));
        } else {
            btName.append(ThemeApp.getInstance().getResources().getString(R.string.diy_def_name));
        }
        String[] selectionArgs = new String[] {btName.toString()};
        String suffix = "";
        for (int i = 0; i < 1000; i++) {
            if (i >= 1) {
                suffix = "(" + i + ")";
                // btName itself is not changed until a free name is found, so suffixes never pile
                // up: the loop tries "Name(2)", never "Name(1)(2)".
                selectionArgs = new String[1];
                selectionArgs[0] = btName + suffix;
            }
            boolean hasExist =  ResDbUtils.queryExistInDB(ThemeApp.getInstance(),
                    10, "name=?", selectionArgs);
            if (!hasExist) {
                btName.append(suffix);
                break;
            }
        }
        return btName.toString();
    }

    /**
     * Records the first entry in preferences on the first call, whatever it returns, so only that
     * first call can be true. That call is true only when the category 10 table is also empty.
     */
    private static boolean isFirstTimeEnterDiy() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
        int isFirstEnter = sp.getInt("sp_first_enter_diy", 0);
        if (isFirstEnter == 0) {
            sp.edit().putInt("sp_first_enter_diy", 1).apply();
            return ResDbUtils.queryCountInDB(ThemeApp.getInstance(),
                        10, null, null) <= 0;
        }
        return false;
    }

    /**
     * Returns the applied DIY item's package id, or "" otherwise. All three checks must pass: a
     * DIY theme is applied, the traditional launcher is current, and the secure setting
     * apply_theme_type is not 1, where a missing setting counts as 0.
     */
    public static String getCurrentDiyId() {
        String packageId = "";
        int themeType = Settings.Secure.getInt(ThemeApp.getInstance().getContentResolver(),
                "apply_theme_type", 0);
        if (ApplyThemeUtils.isDiyTheme()
                && ThemeUtils.isCurrentTraditionalLauncher(ThemeApp.getInstance())
                && themeType != 1) {
            DiyEntry diyEntry = getCurDiyEntry();
            if (diyEntry != null) {
                packageId = diyEntry.getPackageId();
            }
        }
        return packageId;
    }

    /**
     * Reads the applied DIY JSON file. Empty content gives null, while malformed JSON gives a
     * blank entry, as described at convertStrToDiyEntry.
     */
    public static DiyEntry getCurDiyEntry() {
        return DiyUtils.convertStrToDiyEntry(ApplyThemeUtils.readFile(ThemeConstants.DATA_DIY_FILE_PATH));
    }

    /**
     * Sends the broadcast through the caller's context, unlike the two notifiers below, which use
     * the application instance.
     */
    public static void notifyDiyResourceChanged(Context context) {
        context.sendBroadcast(new Intent("com.evmerel.theme.ACTION_RES_DEL"));
    }

    /**
     * Tells listeners the category 10 list changed. resType 10 is the only extra.
     */
    public static void notifyDiyListUpdated() {
        Intent intent = new Intent("action.bbk.theme.diy.list.update");
        intent.putExtra("resType", 10);
        ThemeApp.getInstance().sendBroadcast(intent);
    }

    /**
     * Carries the item's name and resId so receivers can update a single entry. saveDiyItem sends
     * it for CHANGE_NAME.
     */
    public static void notifyDiyItemChange(String resName, String resId) {
        Intent updateIntent = new Intent("action.bbk.theme.diy.item.list.change");
        updateIntent.putExtra("resName", resName);
        updateIntent.putExtra("resId", resId);
        updateIntent.putExtra("resType", 10);
        ThemeApp.getInstance().sendBroadcast(updateIntent);
    }

    /**
     * Counts category 10 rows that reference a resource, through selections chosen by resType.
     * Type 1 checks four resid columns, 5 the unlock resid, 4 the font resid, and 9 the wallpaper
     * resid or path. Any other type keeps an empty selection with just the resId as argument.
     * result[0] is the count as a string. result[1] is the newest matching name by download time,
     * or null when the count is 0.
     */
    public static String[] checkDiyThemeUsed(Context context, int resType, String resId, String path) {
        String[] selectionValue = new String[]{resId};
        String selectionInfo = "";
        if (resType == 1) {
            selectionInfo = "unlock_resid=? OR wallpaper_resid=? OR icons_resid=? OR funtouch_resid=?";
            selectionValue = new String[]{resId, resId, resId, resId};
        } else if (resType == 5) {
            selectionInfo = "unlock_resid=?";
            selectionValue = new String[]{resId};
        } else if (resType == 4) {
            selectionInfo = "font_resid=?";
            selectionValue = new String[]{resId};
        } else if (resType == 9) {
            selectionInfo = "wallpaper_resid=? OR wallpaper_path=?";
            // String.valueOf turns a null resId or path into the text "null", which then matches
            // only a column holding that literal text.
            selectionValue = new String[]{String.valueOf(resId), String.valueOf(path)};
        }

        String[] result = new String[2];
        int count = ResDbUtils.queryCountInDB(context, 10, selectionInfo, selectionValue);
        result[0] = String.valueOf(count);
        ThemeLog.d(TAG, "checkDiyThemeUsed selection:" + selectionInfo);
        if (count > 0) {
            result[1] = ResDbUtils.queryColumnValue(context, 10, "name",
                    selectionInfo, selectionValue, "download_time desc");
            // shorten long names to 14 characters followed by "..."
            if (!TextUtils.isEmpty(result[1]) && result[1].length() > 14) {
                StringBuilder sb = new StringBuilder();
                result[1] = MiscHelpers.appendSubstring(result[1], 0, 14, sb, "...");
            }
        }
        ThemeLog.d(TAG, "checkDiyThemeUsed resType:" +resType + ",resId:"+ resId + ",path:" + path + ",count:" + count + ",name:" + result[1]);
        return result;
    }

    /**
     * With a path, builds an item only if that file exists, with no fallback. Without a path, it
     * looks the file up by name. If that file is missing, it falls back to an inner wallpaper at
     * the index of that name. Returns null when nothing is found.
     */
    public static ThemeItem getWallpaperThemeItem(String resId, String path) {
        ThemeItem item = null;
        if (!TextUtils.isEmpty(path)) {
            File wallpaperFile = new File(path);
            if (wallpaperFile.exists()) {
                item = DiyUtils.getWallpaperFileThemeItem(wallpaperFile);
            }
        } else {
            String wallpaperpath = WallpaperHelper.findWallpaperPathByName(resId);
            File wallpaperFile = new File(wallpaperpath);
            if (wallpaperFile.exists()) {
                item = DiyUtils.getWallpaperFileThemeItem(wallpaperFile);
            }
            if (item == null) {
                int index = InnerWallpapers.indexOfName(resId);
                if (index >= 0) {
                    item = DiyUtils.getWallpaperFileThemeItem(resId, index);
                }
            }
        }
        return item;
    }

    /**
     * Builds a single log line for a DIY item. For each show type it appends the slot's type, id,
     * name, replaced flag and prices, or marks the slot "empty" when it is null.
     */
    public static String getDiyItemDetails(ThemeItem diyItem) {
        if (diyItem == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder(diyItem.getName() + ",resId:" + diyItem.getResId() + ",pkgId:" + diyItem.getPackageId());
        int[] showTypes = DiyShowUtils.getShowTypes();
        for (int i = 0; i < showTypes.length; i++) {
            ThemeItem item = diyItem.getDiyThemeItem(showTypes[i]);
            boolean replaceState = diyItem.getDiyReplaced(showTypes[i]);
            String showTypeStr = DiyShowUtils.getShowTypeStr(showTypes[i]);
            if (item != null) {
                sb.append(",:" + showTypeStr);
                sb.append(",type:" + item.getCategory());
                sb.append(",id:" + item.getResId());
                sb.append(",name:" + item.getName());
                sb.append(",replace:" + replaceState);
                sb.append(",price:" + item.getPrice());
                sb.append(", beforetaxprice = " + item.getBeforeTaxprice());
            } else {
                sb.append(",:" + showTypeStr + " empty,");
            }
        }
        return sb.toString();
    }

    /**
     * The report event is sent even when the scans are unfinished, in which case the method shows
     * the init toast and opens nothing. isFirstTimeEnterDiy is evaluated here and uses up its
     * one-time preference flag.
     */
    public static void startDiyListActivity(Context context) {
        DataGatherUtils.reportDiyCfrom(1010, "");
        if (!isScanFinished()) {
            return;
        }

        Intent localIntent = new Intent(context, ResListActivity.class);
        ResListUtils.ResListInfo listInfo = new ResListUtils.ResListInfo();
        listInfo.resType = 10;
        listInfo.listType = 1;
        listInfo.showBack = true;
        listInfo.titleResId = R.string.diy_name;
        listInfo.emptyListType = 5;
        localIntent.putExtra("info", listInfo);
        localIntent.putExtra("isFirstTime", DiyUtils.isFirstTimeEnterDiy());
        // Android needs FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
        // context. CLEAR_TOP is added with it.
        if (!(context instanceof Activity)) {
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(localIntent);
    }

    /**
     * Requires the local scans for types 1, 4 and 5 to have all run. Otherwise it shows the init
     * toast and returns false.
     */
    private static boolean isScanFinished() {
        if (!LocalScanManager.hasScan(1)
                || !LocalScanManager.hasScan(4)
                || !LocalScanManager.hasScan(5)) {
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.init);
            return false;
        }
        return true;
    }

    /**
     * Builds an inner wallpaper item whose name, resId and packageId all equal resId, with the
     * inner-wallpaper index stored in the download-time field. Category 9 items are compared by
     * resId in isSameDiyItem, so two of these with the same name match.
     */
    public static ThemeItem getWallpaperFileThemeItem(String resId, int index) {
        ThemeItem localItem = new ThemeItem();
        localItem.setCategory(9);
        localItem.setName(resId);
        localItem.setIsInnerRes(true);
        localItem.setResId(resId);
        localItem.setPackageId(resId);
        localItem.setDownloadTime(index);
        return localItem;
    }

    /**
     * Opens the DIY content screen in content type 22 with the item as a serializable extra. The
     * context is used only to decide on FLAG_ACTIVITY_NEW_TASK. Navigation exceptions are printed
     * and swallowed, so the caller gets no signal of failure.
     */
    public static void startDiyModifyActivity(Context context, ThemeItem diyItem) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("diyItem", diyItem);
        bundle.putInt("contentType", 22);
        try {
            if (!(context instanceof Activity)) {
                RouteNavigator.jump("/BizDiy/DiyContentActivity", bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                RouteNavigator.jump("/BizDiy/DiyContentActivity", bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same route as startDiyModifyActivity but with content type 21.
     */
    public static void startDiyItemPreview(Context context, ThemeItem diyItem) {
        Bundle bundle = new Bundle();

        bundle.putSerializable("diyItem", diyItem);
        bundle.putInt("contentType", 21);
        try {
            if (!(context instanceof Activity)) {
                RouteNavigator.jump("/BizDiy/DiyContentActivity", bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                RouteNavigator.jump("/BizDiy/DiyContentActivity", bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The preview event is reported after the navigation attempt, even if it threw, and only
        // for a non-null item.
        if (diyItem != null) {
            DataGatherUtils.reportDiyCfrom(1013, "");
        }
    }
}
