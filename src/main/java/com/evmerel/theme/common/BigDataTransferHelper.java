/*
 * Keeps process-wide static slots that one screen fills and another reads: theme lists, wallpaper
 * lists with their load info, and one bundle comment item. Nothing here synchronizes or clears
 * them.
 */
package com.evmerel.theme.common;

import com.evmerel.theme.utils.ResListUtils.ResListLoadInfo;

import com.evmerel.theme.utils.ResListUtils;

import java.util.ArrayList;

public class BigDataTransferHelper {
    /**
     * The only slot created up front, as an empty list; every other reference slot stays null
     * until assigned.
     */
    public static ArrayList<ThemeItem> mResThemeItemList = new ArrayList<ThemeItem>();
    public static ArrayList<ThemeItem> mWallpaperListToPreviewData; // 需要传递壁纸列表给预览
    public static ResListUtils.ResListLoadInfo mWallpaperListResListLoadInfo; // 需要传递列表相关数据给预览

    public static ArrayList<ThemeItem> mLiveWallpaperListToPreviewData = null;
    public static int mLiveWallpaperVersion = 0; // 动态壁纸传列表（mLiveWallpaperListToPreviewData）的唯一标示
    public static ResListUtils.ResListLoadInfo mLiveWallpaperListResListLoadInfo = null;

    public static ArrayList<ThemeItem> mBehaviorWallpaperListToPreviewData = null;
    public static ResListUtils.ResListLoadInfo mBehaviorWallpaperListResListLoadInfo = null;

    public static ThemeItem sBundleCommentItem;
}
