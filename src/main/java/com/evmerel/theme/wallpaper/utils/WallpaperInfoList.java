/*
 * Holds one shared static map from string keys to string values.
 */
package com.evmerel.theme.wallpaper.utils;

import java.util.HashMap;

public class WallpaperInfoList {
    private static int DEF_CATEGORIES=14;

    public static HashMap<String,String> sCoverUrlList=new HashMap<>(DEF_CATEGORIES);
}
