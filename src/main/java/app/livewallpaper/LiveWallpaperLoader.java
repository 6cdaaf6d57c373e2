/*
 * Gathers live wallpaper ThemeItems into a list supplied by the caller, from three sources: .itz
 * files in the storage directories, all rows of the type 2 resource table, and only the rows in
 * state 2. Each loader returns silently on a null context or list, and only appends to or removes
 * from the given list. Files go through parseResItzFile, which builds a ThemeItem through
 * ThemeItzUtils and fills in path, size, time, thumbnails and ExtraRelatedData. Database rows are
 * converted by ResDbUtils.getThemeItemFromCursor, and cursors are closed in finally blocks.
 */
package app.livewallpaper;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ApplyThemeUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeItzUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThumbCacheUtils;
import text2.ConcatUtils;
import wallpaper3.WallpaperUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class LiveWallpaperLoader {
    /**
     * Case-sensitive suffix match, so a name ending in ".ITZ" is skipped; this one instance is
     * shared by every call through getLiveWallpaperFileFilter.
     */
    public static FilenameFilter itzFileFilter = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String filename) {
            return filename.endsWith(".itz");
        }
    };

    public static void getDownloadedLivePaper(Context context, ArrayList<ThemeItem> list) {
        if (context == null || list == null) {
            return;
        }
        // A directory's position in this list decides the package type below: index 0 is tagged
        // mp4, 1 apk and 2 apk_res, while items from any later directory keep whatever type the
        // parser set.
        List<String> allLiveWallpaperPath = StorageManagerWrapper.getInstance().getAllLiveWallpaperPath();
        for (String path : allLiveWallpaperPath) {
            File file = new File(path);
            // listFiles returns null when the path is not a readable directory, and the check
            // below skips that case.
            File[] listFiles = file.listFiles(getLiveWallpaperFileFilter());
            if (listFiles != null) {
                int length = listFiles.length;
                for (int i = 0; i < length; i++) {
                    // Parsed without the full itz parse (false) but with related data (true).
                    ThemeItem parseResItzFile = parseResItzFile(listFiles[i].getPath(), false, true);
                    if (parseResItzFile != null) {
                        if (TextUtils.equals(path, allLiveWallpaperPath.get(0))) {
                            parseResItzFile.setLWPackageType("mp4");
                        } else if (TextUtils.equals(path, allLiveWallpaperPath.get(1))) {
                            parseResItzFile.setLWPackageType("apk");
                        } else if (TextUtils.equals(path, allLiveWallpaperPath.get(2))) {
                            parseResItzFile.setLWPackageType("apk_res");
                        }
                    }
                    // Items that lack a resId or a packageId are parsed but never added.
                    if (!(parseResItzFile == null || TextUtils.isEmpty(parseResItzFile.getResId()) || TextUtils.isEmpty(parseResItzFile.getPackageId()))) {
                        // drop items already in the list with the same resId
                        String resId = parseResItzFile.getResId();
                        if (!TextUtils.isEmpty(resId)) {
                            try {
                                // Every existing entry with the same resId is removed before the
                                // new one is added, so the file scanned last wins. If the list
                                // holds A with resId 7 and a file also yields resId 7, A is
                                // dropped and the parsed item takes its place at the end.
                                Iterator<ThemeItem> iterator = list.iterator();
                                while (iterator.hasNext()) {
                                    if (resId.equals(iterator.next().getResId())) {
                                        iterator.remove();
                                    }
                                }
                            } catch (Exception e) {
                                androidx.recyclerview.widget.a_2.z(e, ConcatUtils.newBuilderWith("removeRepeatItem exception:"),
                                        "LiveWallpaperDownloadLoad");
                            }
                        }
                        list.add(parseResItzFile);
                        // Called after the add, and only for items that made it into the list.
                        WallpaperUtils.setLivePaperUseFlag(parseResItzFile);
                    }
                }
            }
        }
    }

    public static ThemeItem parseResItzFile(String filePath, boolean bParseItz, boolean bGetRelatedData) {
        // The same type code 2 is set as the item's category below and is used as the table type
        // in this class's database queries.
        ThemeItem parseResItzFile = ThemeItzUtils.getInstances().parseResItzFile(filePath, 2, bParseItz, bGetRelatedData, false);
        if (parseResItzFile == null) {
            return null;
        }
        // A missing resId falls back to packageId, which lets getDownloadedLivePaper dedupe by
        // resId even for files without one.
        if (TextUtils.isEmpty(parseResItzFile.getResId())) {
            parseResItzFile.setResId(parseResItzFile.getPackageId());
        }
        if (TextUtils.isEmpty(parseResItzFile.getPackageName())) {
            parseResItzFile.setPackageName(ThemeConstants.ONLINE_LIVE_PKG_NAME);
        }
        File file = new File(filePath);
        parseResItzFile.setCategory(2);
        parseResItzFile.setPath(filePath);
        // Size is the byte length as a decimal string; File.length and lastModified both give 0
        // for a missing file.
        parseResItzFile.setSize("" + file.length());
        parseResItzFile.setDownloadTime(file.lastModified());
        parseResItzFile.setFlagDownload(true);
        parseResItzFile.setThumbnail(ThumbCacheUtils.getInstance().getThumbImgPath(parseResItzFile, 0));
        parseResItzFile.setUnfoldPortraitThumbPath(ThumbCacheUtils.getInstance().getLiveWallpaperUnfoldThumb(parseResItzFile));
        ThumbCacheUtils instance = ThumbCacheUtils.getInstance();
        // Both calls run for their effect on the item, one with false and one with true, and any
        // return value is discarded. They come before the ExtraRelatedData below reads
        // getVideoUnfoldUrl.
        instance.getLiveWallpaperApkVideo(parseResItzFile, false);
        ThumbCacheUtils instance2 = ThumbCacheUtils.getInstance();
        instance2.getLiveWallpaperApkVideo(parseResItzFile, true);
        ThemeItem.ExtraRelatedData extraRelatedData = new ThemeItem.ExtraRelatedData();
        // The unfold portrait thumbnail path serves as both the extra thumbnail and the extra
        // preview URL.
        extraRelatedData.mExtraThumbPath = parseResItzFile.getUnfoldPortraitThumbPath();
        extraRelatedData.mExtraPreviewUrl = parseResItzFile.getUnfoldPortraitThumbPath();
        extraRelatedData.mExtraVideoUrl = parseResItzFile.getVideoUnfoldUrl();
        parseResItzFile.setExtraRelatedData(extraRelatedData);
        return parseResItzFile;
    }

    public static void getLivePaperFromDB(Context context, ArrayList<ThemeItem> list) {
        if (context == null || list == null) {
            return;
        }
        Cursor cursor = null;
        try {
            // Counts inner resources whose package is not installed; these rows are left out of
            // the result.
            int i = 0;
            ArrayList<ThemeItem> arrayList = new ArrayList<>();
            cursor = context.getContentResolver().query(ResDbUtils.getDbUriByType(2), null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                ResDbUtils.ResDbInfo resDbInfo = new ResDbUtils.ResDbInfo(2);
                do {
                    ThemeItem themeItemFromCursor = ResDbUtils.getThemeItemFromCursor(context, cursor, resDbInfo);
                    if (themeItemFromCursor != null) {
                        if (themeItemFromCursor.getIsInnerRes() && !ApplyThemeUtils.isAppInstalled(themeItemFromCursor.getPackageName())) {
                            ThemeLog.d("LiveWallpaperDownloadLoad", "bad res =" + themeItemFromCursor.getPackageName());
                            i++;
                        } else {
                            arrayList.add(themeItemFromCursor);
                        }
                    }
                } while (cursor.moveToNext());
            }
            // The filtered list is handed to LocalScanManager.update only when at least one row
            // was dropped, with an empty map as the last argument.
            if (i > 0) {
                LocalScanManager.getInstance().update(ThemeApp.getInstance(), arrayList, 2, new HashMap<String, ThemeItem>());
            }
            // Rows are gathered in a local list first, so an exception partway through the cursor
            // leaves the caller's list unchanged.
            list.addAll(arrayList);
        } catch (Exception e) {
            ThemeLog.d("LiveWallpaperDownloadLoad", "getLivePaperFromDB: error " + e.toString());
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
    }

    public static FilenameFilter getLiveWallpaperFileFilter() {
        return itzFileFilter;
    }

    public static void getDownloadingLivePaper(Context context, ArrayList<ThemeItem> list) {
        if (context == null || list == null) {
            return;
        }
        Cursor cursor = null;
        try {
            ArrayList<ThemeItem> arrayList = new ArrayList<>();
            // Selects only rows whose state column equals 2, bound as the string "2"; unlike
            // getLivePaperFromDB, no installed-package filter is applied.
            cursor = context.getContentResolver().query(ResDbUtils.getDbUriByType(2), null, "state=?", new String[]{String.valueOf(2)}, null);
            if (cursor != null && cursor.moveToFirst()) {
                ResDbUtils.ResDbInfo resDbInfo = new ResDbUtils.ResDbInfo(2);
                do {
                    ThemeItem themeItemFromCursor = ResDbUtils.getThemeItemFromCursor(context, cursor, resDbInfo);
                    if (themeItemFromCursor != null) {
                        arrayList.add(themeItemFromCursor);
                    }
                } while (cursor.moveToNext());
            }
            // Items reach the caller's list only after the whole cursor is read; on any exception
            // the stack trace is printed and nothing is added.
            list.addAll(arrayList);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
    }
}
