/*
 * Loads locally stored resource items of a given type from the resource database and counts them.
 * getLocalResItems turns each cursor row into a ThemeItem through ResDbUtils and filters inner
 * items and duplicates according to its second argument. It then appends related items for types 1
 * and 2 and sorts the result. getLocalResCount sums database counts; for type 9 it counts inner
 * wallpapers and matching wallpaper files instead, and it adds the count of a related type. The
 * instance is a lazily created singleton held in a nested class.
 */
package com.evmerel.theme.base;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import app.service.RouteNavigator;

import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import wallpaper2.InnerWallpapers;
import wallpaper2.WallpaperHelper;

public class LocalItzLoader {
    private static final String TAG = "LocalItzLoader";

    /**
     * Queries without a selection, so all rows of the type are read.
     */
    public ArrayList<ThemeItem> getLocalResItems(Context context, int i, int i2) {
        return getLocalResItems(context, i, i2, (String) null, (String[]) null);
    }

    private LocalItzLoader() {
    }

    /**
     * Returns an empty or partial list rather than throwing: exceptions are logged at debug level
     * and the cursor is closed in finally. Rows collected before a failure appear only if the
     * failure comes after they are copied into the result.
     */
    public ArrayList<ThemeItem> getLocalResItems(Context context, int i, int i2, String str, String[] strArr) {
        Cursor cursor = null;
        ArrayList<ThemeItem> arrayList = new ArrayList<>();
        try {
            ArrayList<ThemeItem> arrayList2 = new ArrayList<>();
            cursor = context.getContentResolver().query(ResDbUtils.getDbUriByType(i), null, str, strArr, null);
            // Called after the query for this type and before any rows are converted.
            ResDbUtils.clearScanResult(i);
            if (cursor != null && cursor.moveToFirst()) {
                ResDbUtils.ResDbInfo resDbInfo = new ResDbUtils.ResDbInfo(i);
                do {
                    ThemeItem themeItemFromCursor = ResDbUtils.getThemeItemFromCursor(context, cursor, resDbInfo);
                    if (themeItemFromCursor != null) {
                        // Category 17 items with token "default" get a localized name chosen by
                        // night mode, replacing whatever name was stored.
                        if (themeItemFromCursor.getCategory() == 17 && TextUtils.equals(themeItemFromCursor.getBaiduSkinToken(), "default")) {
                            if (ThemeUtils.isNightMode()) {
                                themeItemFromCursor.setName(ThemeApp.getInstance().getString(R.string.night_res_default_baidu_name));
                            } else {
                                themeItemFromCursor.setName(ThemeApp.getInstance().getString(R.string.res_default_baidu_name));
                            }
                        }
                        StringBuilder sb = new StringBuilder();
                        sb.append("resType:");
                        sb.append(i);
                        sb.append(" ,isInner：");
                        sb.append(themeItemFromCursor.getIsInnerRes());
                        sb.append(" ,name:");
                        sb.append(themeItemFromCursor.getName());
                        sb.append(" ,edition:");
                        sb.append(themeItemFromCursor.getEdition());
                        sb.append(" ,using:");
                        sb.append(themeItemFromCursor.getUsage());
                        ThemeLog.d(TAG, sb.toString());
                        // A row is skipped when inner items are excluded (second argument not 1),
                        // when it is an inner item of type 2, or when an equal item is already
                        // collected for any type but 17. For example, type 17 with argument 1
                        // keeps every converted row, including inner ones and duplicates.
                        if ((i2 != 1 && themeItemFromCursor.getIsInnerRes()) || ((i == 2 && themeItemFromCursor.getIsInnerRes()) || (arrayList2.contains(themeItemFromCursor) && i != 17))) {
                            continue;
                        } else {
                            arrayList2.add(themeItemFromCursor);
                        }
                    }
                } while (cursor.moveToNext());
            }
            arrayList.addAll(arrayList2);
            // Type 1 also pulls in type 3 items with the same filter argument. Type 2 adds
            // downloaded live wallpapers when a LiveWallpaperService is available.
            if (i == 1) {
                arrayList.addAll(getLocalResItems(ThemeApp.getInstance(), 3, i2));
            } else if (i == 2) {
                ArrayList<ThemeItem> list = new ArrayList<>();
                LiveWallpaperService liveWallpaperService = RouteNavigator.getService(LiveWallpaperService.class);
                if (liveWallpaperService != null) {
                    list = liveWallpaperService.getDownloadLiveWallpaper();
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("getDownloadLiveWallpaper list:");
                    sb2.append(list.toString());
                    ThemeLog.d(TAG, sb2.toString());
                }
                arrayList.addAll(list);
            }
            StringBuilder sb3 = new StringBuilder();
            sb3.append("list:");
            sb3.append(arrayList.toString());
            sb3.append(", resType = ");
            sb3.append(i);
            ThemeLog.d(TAG, sb3.toString());
            // Sorting runs after the extra items are appended, so the comparator interleaves them
            // with the database rows; type 17 uses its own comparator.
            Collections.sort(arrayList, (i == 17) ? ThemeUtils.LOCAL_BAIDU_ITEM_COMPARATOR : ThemeUtils.APP_INSTALLREVERSETIME_COMPARATOR);
        } catch (Exception e) {
            StringBuilder sb4 = new StringBuilder();
            sb4.append("getLocalResItems error :");
            sb4.append(e.getMessage());
            ThemeLog.d(TAG, sb4.toString());
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return arrayList;
    }

    public static class LocalItzLoaderHolder {
        /**
         * Class loading of the holder creates the instance once, on the first call to
         * getInstances.
         */
        private static final LocalItzLoader sInstance = new LocalItzLoader();
    }

    public static LocalItzLoader getInstances() {
        return LocalItzLoaderHolder.sInstance;
    }

    /**
     * Type 9 counts the inner wallpaper thumbnails plus the files in each wallpaper path that pass
     * localPaperFilter and match either resId pattern, then adds the type 2 count. Type 1 adds the
     * type 3 count, so 5 stored type 1 rows and 2 type 3 rows give 7.
     */
    public static int getLocalResCount(int resType) {
        int i;
        if (resType == 9) {
            int size = InnerWallpapers.thumbs.size();
            String str = WallpaperHelper.wallpaperPngPath;
            int wallpaperLocalCount = 0;

            for (String ss : StorageManagerWrapper.getInstance().getAllWallpaperPath()) {
                File[] listFiles = new File(ss).listFiles(WallpaperHelper.localPaperFilter);
                int count = 0;
                if (listFiles != null) {
                    for (File file : listFiles) {
                        String name = file.getName();
                        if (WallpaperHelper.resIdJpgPattern.matcher(name).matches() || WallpaperHelper.resIdDoubleDashJpgPattern.matcher(file.getName()).matches()) {
                            count++;
                        }
                    }
                }
                wallpaperLocalCount += count;
            }
            i = size + wallpaperLocalCount;

        } else {
            i = ResDbUtils.queryLocalItemCount(ThemeApp.getInstance(), resType);
        }

        int i2 = 0;
        if (resType == 1) {
            i2 = getLocalResCount(3);
        } else if (resType == 9) {
            i2 = getLocalResCount(2);
        }
        return i + i2;
    }

    public static void startScanRes(int resType) {
        LocalScanManager.getInstance().scanRes(resType);
    }
}
