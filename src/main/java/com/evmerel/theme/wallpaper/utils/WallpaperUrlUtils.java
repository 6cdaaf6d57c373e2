/*
 * Builds the request URLs for the wallpaper list and category endpoints from the screen size. It
 * also stores per-package home page URLs and a home pager name list in one preferences file. The
 * three list URLs are built on first use from Display values and cached in static fields, so later
 * size changes are not reflected. Live wallpaper URLs are delegated to ThemeUriUtils.
 */
package com.evmerel.theme.wallpaper.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evmerel.theme.common.Display;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;

public class WallpaperUrlUtils {

    private static final String TAG = WallpaperUrlUtils.class.getSimpleName();

    private static final String TOP_URL = "http://theme.example/client/wallpaper/imgs?width=";
    private static final String CATEGORY_URL = "http://theme.example/client/wallpaper/cates?width=";
    private static String sCategoryUrl = null;
    /**
     * Example: a width of 1080, a height of 2340 and a small width of 360 give the query
     * width=1080&height=2340&type=2&order=hot&format=webp&smallWidth=360 after the category base.
     */
    public static String getCategoryHostUrl(){
        if (null == sCategoryUrl) {
            sCategoryUrl = CATEGORY_URL+ String.valueOf(Display.screenWidth())+
                    "&height="+String.valueOf(Display.screenHeight()) +
                    "&type="+String.valueOf(2) +
                    "&order=hot&format=webp"+"&smallWidth="+String.valueOf(Display.smallWidth());
        }
        return sCategoryUrl;
    }


    private static String sNewUrl = null;
    /**
     * Same base and size parameters as getHostUrl but without order=hot; both request page 1.
     */
    public static String getNewUrl(){
        if (null == sNewUrl) {
            sNewUrl = TOP_URL+ String.valueOf(Display.screenWidth())+
                    "&height="+String.valueOf(Display.screenHeight()) +
                    "&type="+String.valueOf(2) +
                    "&smallWidth="+String.valueOf(Display.smallWidth()) +"&format=webp&p=1";
        }
        return sNewUrl;
    }

    private static String sHotUrl = null;
    public static String getHostUrl(){
        if (null == sHotUrl) {
            sHotUrl = TOP_URL+ String.valueOf(Display.screenWidth())+
                    "&height="+String.valueOf(Display.screenHeight()) +
                    "&type="+String.valueOf(2) +
                    "&smallWidth="+String.valueOf(Display.smallWidth()) +
                    "&format=webp&p=1&order=hot";
        }
        return sHotUrl;
    }

    // for live wallpaper
    public static String getLiveWallpaperDownloadUrl(Context context, int startIndex, String setId) {
        ThemeLog.v(TAG, "getLiveWallpaperDownloadUrl");
        // The start index is appended as text directly after the type-2 list URI, with no
        // separator added here.
        return ThemeUriUtils.getInstance(context).getResourceListUri(setId, 2)
                + startIndex;
    }

    /**
     * live wallpaper preview url
     */
    public static String getLiveWallpaperPreviewUrl(Context context, String packageId, int themetype, String setId, int from, int pos,
	            int related, String sourceId, String bannerId) {
        return ThemeUriUtils.getInstance(context).getDetailsUri(
        		packageId, themetype, setId, from, pos, related, sourceId, bannerId);
    }

    /**
     * Both the name and the URL must be non-empty; a bad argument is logged and nothing is
     * written. commit writes synchronously and replaces any URL stored for the same package.
     */
    public static void saveHomePageUrl(Context ctx, String packageName, String tempUrl) {
        if (ctx == null || packageName == null
                || TextUtils.isEmpty(packageName) || tempUrl == null
                || TextUtils.isEmpty(tempUrl)) {
            ThemeLog.v(TAG, "Error for save home page for " + packageName
                    + " as params error");
            return;
        }

        SharedPreferences sp = ctx.getSharedPreferences("home_wallpaper_temp_url", Context.MODE_PRIVATE);
        sp.edit().putString(packageName, tempUrl).commit();
    }

    /**
     * Get the saved home page url for the given name
     */
    public static String getHomePageUrl(Context ctx, String packageName) {
        // Returns null for bad arguments but an empty string when nothing has been saved for the
        // package, so callers should check for both.
        if (ctx == null || packageName == null
                || TextUtils.isEmpty(packageName)) {
            ThemeLog.v(TAG, "Error for get home page for " + packageName
                    + " as params error");
            return null;
        }

        SharedPreferences sp = ctx.getSharedPreferences("home_wallpaper_temp_url", Context.MODE_PRIVATE);
        return sp.getString(packageName, "");
    }

    /**
     * Stored in the same file as the per-package URLs, under the fixed key home_wallpaper_list, so
     * a package with that name would share the entry.
     */
    public static void saveHomePagerNames(Context ctx, String names) {
        if (ctx == null || names == null
                || TextUtils.isEmpty(names)) {
            ThemeLog.v(TAG, "Error for save home pager names as params error");
            return;
        }

        SharedPreferences sp = ctx.getSharedPreferences("home_wallpaper_temp_url", Context.MODE_PRIVATE);
        sp.edit().putString("home_wallpaper_list", names).commit();
    }

    /**
     * Returns an empty string when no names were saved, and null only for a null context.
     */
    public static String getHomePagerNames(Context ctx) {
        if (ctx != null) {
            SharedPreferences sp = ctx.getSharedPreferences("home_wallpaper_temp_url", Context.MODE_PRIVATE);
            return sp.getString("home_wallpaper_list", "");
        }

        ThemeLog.v(TAG, "Error for get home pager names as params error");
        return null;
    }
}
