/*
 * Collects live-wallpaper ThemeItems from three sources into lists the caller supplies: rows in
 * downloading state from the category-2 resource database, .itz files in the live-wallpaper
 * storage folders, and every database row matched against preinstalled box resources from
 * LiveWallpaperResProxy. Each loader returns quietly when the context or the list is null, and
 * appends to the list rather than replacing it. parseResItzFile turns one .itz path into a
 * downloaded item; getDownloadedLivePaper applies it to each file, tags the package type by
 * folder, drops earlier entries with the same resId and marks desktop or lock use.
 */
package livewallpaper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import app.wallpaper.video.LiveWallpaperHelper;
import app.format.TextHelper;
import wallpaper2.MiscHelpers;
import wallpaper2.WallpaperHelper;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.activity.ThemeItemConsumer;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.MatchPredicate;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.DeviceUtils2;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.InstallPathUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThumbCacheUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class LiveWallpaperLoader {
    /**
     * A single shared filter instance; it holds no state, so every caller can reuse it.
     */
    public static final ItzFileFilter liveWallpaperFilter = new ItzFileFilter();

    /**
     * 获取下载中的动态壁纸
     */
    public static void getDownloadingLivePaper(Context context, ArrayList<ThemeItem> outList) {
        Cursor cursor = null;
        if (context == null || outList == null) {
            return;
        }
        try {
            ArrayList<ThemeItem> downloadingItems = new ArrayList<>();
            // Selects rows of the category-2 table whose state column equals "2"; only those count
            // as still downloading here.
            cursor = context.getContentResolver().query(ResDbUtils.getDbUriByType(2), null, "state=?",
                    new String[] {
                        String.valueOf(2)
                    }, null);
            // moveToFirst is false for an empty result, so a query with no matching rows adds
            // nothing and still reaches the log.
            if (cursor != null && cursor.moveToFirst()) {
                ResDbUtils.ResDbInfo dbInfo = new ResDbUtils.ResDbInfo(2);
                do {
                    // Rows that getThemeItemFromCursor cannot turn into an item come back null and
                    // are skipped, not added as null entries.
                    ThemeItem item = ResDbUtils.getThemeItemFromCursor(context, cursor, dbInfo);
                    if (item != null) {
                        downloadingItems.add(item);
                    }
                } while (cursor.moveToNext());
            }
            ThemeLog.i("LiveWallpaperDownloadLoad", "getDownloadingLivePaper : size = " + downloadingItems.size());
            // Items are gathered in a local list and added in one step, so an exception part-way
            // through the cursor leaves outList untouched.
            outList.addAll(downloadingItems);
        } catch (Exception e) {
            ThemeLog.e("LiveWallpaperDownloadLoad",
                    "getDownloadingLivePaper  exception:" + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
    }

    public static FilenameFilter getLiveWallpaperFileFilter() {
        return liveWallpaperFilter;
    }

    /**
     * Parses one .itz file as category 2 and fills in the on-disk fields. It returns null only
     * when InstallPathUtils cannot parse the file. Flags are passed through to the parser with a
     * fixed false as its last argument.
     */
    public static ThemeItem parseResItzFile(String path, boolean isFromDownloadList,
            boolean readFromDB) {
        InstallPathUtils parser = InstallPathUtils.getInstances();
        ThemeItem item = parser.parseResItzFile(path, 2, isFromDownloadList, readFromDB,
                false);
        if (item == null) {
            return null;
        }
        // The resId falls back to the packageId, so an item ends up with an empty resId only when
        // both are empty; getDownloadedLivePaper then skips it.
        if (TextUtils.isEmpty(item.getResId())) {
            item.setResId(item.getPackageId());
        }
        if (TextUtils.isEmpty(item.getPackageName())) {
            item.setPackageName(ThemeConstants.ONLINE_LIVE_PKG_NAME);
        }
        File f = new File(path);
        item.setCategory(2);
        item.setPath(path);
        // Size is the file length in bytes as a string, and download time is the file's
        // last-modified time; a missing file gives length 0 and time 0 through java.io.File.
        item.setSize(String.valueOf(f.length()));
        item.setDownloadTime(f.lastModified());
        item.setFlagDownload(true);
        // On fold devices the main thumbnail and thumb path come from the unfold thumb, and the
        // portrait path from the default thumb type. On other devices the roles are swapped: the
        // main thumbnail is the default thumb and the portrait path is the unfold thumb.
        if (CommonUtils2.getInstance().isFold()) {
            item.setThumbnail(ThumbCacheUtils.getInstance().getLiveWallpaperUnfoldThumb(item));
            item.setThumbPath(item.getThumbnail());
            item.setUnfoldPortraitThumbPath(ThumbCacheUtils.getInstance().getThumbImgPath(item, 0,
                    ThumbCacheUtils.TYPE.DEF_TYPE));
        } else {
            item.setThumbnail(ThumbCacheUtils.getInstance().getThumbImgPath(item, 0));
            item.setUnfoldPortraitThumbPath(ThumbCacheUtils.getInstance().getLiveWallpaperUnfoldThumb(item));
        }
        ThumbCacheUtils.getInstance().getLiveWallpaperApkVideo(item, false);
        ThumbCacheUtils.getInstance().getLiveWallpaperApkVideo(item, true);
        // The extra data reuses the unfold-portrait thumb for both its thumb and preview fields
        // and takes the unfold video URL from the item, so it must be built after the thumbnail
        // and video steps above.
        ThemeItem.ExtraRelatedData extraRelatedData = new ThemeItem.ExtraRelatedData();
        extraRelatedData.mExtraThumbPath = item.getUnfoldPortraitThumbPath();
        extraRelatedData.mExtraPreviewUrl = item.getUnfoldPortraitThumbPath();
        extraRelatedData.mExtraVideoUrl = item.getVideoUnfoldUrl();
        item.setExtraRelatedData(extraRelatedData);
        return item;
    }

    /**
     * 获取已下载成功的在线动态壁纸列表
     */
    public static void getDownloadedLivePaper(Context context, ArrayList<ThemeItem> totalList) {
        // Returns without touching totalList when either argument is null; otherwise it appends
        // and can also remove existing entries through the deduplication below.
        if (context == null || totalList == null) {
            return;
        }
        // This list is extended below with the internal download path under some conditions, so
        // the wrapper must return a list that can be added to.
        List<String> localPaths = StorageManagerWrapper.getInstance().getAllLiveWallpaperPath();

        // 1.找到当前设置的动态壁纸、锁屏
        WallpaperHelper.refreshInUseInfo();

        // 2.获取所有壁纸目录
        String defaultVideoPath = StorageManagerWrapper.getInstance().getInternalLiveWallSrcPath();
        String defaultAppPath = StorageManagerWrapper.getInstance().getResSavePath(2, "apk");
        String innerApkPath = StorageManagerWrapper.getInstance().getResSavePath(2, "apk_res");
        // The internal download folder is scanned as well only when the device is not overseas,
        // the project check passes and a marker directory under DATA_THEME_PATH exists.
        if (!DeviceTypeUtils.isOverseas() && DeviceUtils2.isProjectPD2238() &&
                MiscHelpers.fileExists(ThemeConstants.DATA_THEME_PATH + "/.dwd/c/o/m/b/b/k/t/h/e/m/e/")) {
            String downloadPath = StorageManagerWrapper.getInstance().getInternalDownloadPath(2);
            localPaths.add(downloadPath);
        }
        for (String path : localPaths) {
            // 3.依次遍历各个文件夹并解析itz文件
            File file = new File(path);
            // listFiles returns null when the path is not a readable directory; such folders are
            // skipped without error.
            File[] files = file.listFiles(getLiveWallpaperFileFilter());
            if (files != null) {
                for (File itz : files) {
                    // Called with readFromDB true and isFromDownloadList false for each scanned
                    // file.
                    ThemeItem item = parseResItzFile(itz.getPath(), false, true);
                    if (item != null) {
                        // 根据所在目录设置动态壁纸类型
                        if (TextUtils.equals(path, defaultVideoPath)) {
                            item.setLWPackageType("mp4");
                        } else if (TextUtils.equals(path, defaultAppPath)) {
                            item.setLWPackageType("apk");
                        } else if (TextUtils.equals(path, innerApkPath)) {
                            item.setLWPackageType("apk_res");
                        }
                    }
                    // Skips files that failed to parse or lack a resId or packageId, so every
                    // added item has both.
                    if (item == null || TextUtils.isEmpty(item.getResId()) || TextUtils.isEmpty(item.getPackageId())) {
                        continue;
                    }
                    // 4.去重处理
                    String id = item.getResId();
                    if (!TextUtils.isEmpty(id)) {
                        try {
                            // Before adding, removes every entry in totalList that MatchPredicate
                            // built from this id with mode 1 accepts. If the removal throws, the
                            // error is logged and the item is still added.
                            totalList.removeIf(new MatchPredicate(id, 1));
                        } catch (Exception e) {
                            TextHelper.logExceptionError(e, new StringBuilder("removeRepeatItem exception:"),
                                    "LiveWallpaperDownloadLoad");
                        }
                    }

                    // 5.添加到列表
                    totalList.add(item);

                    // 6.刷新壁纸使用数据
                    String resId = item.getResId();
                    if (!TextUtils.isEmpty(resId)) {
                        // Use flags are set only for non-inner resources. The comparison uses the
                        // in-use info refreshed at the start of this method.
                        if (!item.getIsInnerRes()) {
                            // Bit 1 marks desktop use and bit 2 lock use. An item used on both
                            // screens ends with useFlag 1 | 2 = 3.
                            if (TextUtils.equals(resId, WallpaperHelper.deskWallpaperInUse.id.resId)) {
                                item.setUsage(true);
                                item.setUseFlag(item.getUseFlag() | 1);
                            }
                            if (TextUtils.equals(resId, WallpaperHelper.lockWallpaperInUse.id.resId)) {
                                item.setUsage(true);
                                item.setUseFlag(item.getUseFlag() | 2);
                            }
                        }
                    }
                }
            }
        }
        ThemeLog.i("LiveWallpaperDownloadLoad", "getDownloadedLivePaper : size = " +
                totalList.size());
    }

    public static void getLivePaperFromDB(Context context, ArrayList<ThemeItem> localList) {
        Cursor cursor = null;
        if (context == null || localList == null) {
            return;
        }
        // Preinstalled box resources are only looked up when the box version is positive;
        // otherwise scanedList stays null and no inner item gets matched.
        int internalBoxVersion = LiveWallpaperHelper.getBoxVersion();
        List<ThemeItem> scanedList = internalBoxVersion > 0 ?
                LiveWallpaperResProxy.getInstance().getInnerRes() : null; // the internal res

        try {
            // 1.获取所有已扫描到的动态壁纸
            ArrayList<ThemeItem> localWallpaperList = new ArrayList<>();
            ContentResolver contentResolver = context.getContentResolver();
            // With no selection, every row of the category-2 table is read, whatever its state.
            cursor = contentResolver.query(ResDbUtils.getDbUriByType(2), null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                ResDbUtils.ResDbInfo dbInfo = new ResDbUtils.ResDbInfo(2);
                int invalidCount = 0;
                do {
                    ThemeItem item = ResDbUtils.getThemeItemFromCursor(context, cursor, dbInfo);
                    if (item != null) {
                        // An inner resource whose package is not installed is counted as invalid
                        // and left out. A non-inner row is kept whether or not its package is
                        // installed.
                        if (!item.getIsInnerRes() || ApplyThemeUtils.isAppInstalled(item.getPackageName())) {
                            // For an inner item without multi-service data, the first scanned box
                            // entry with the same package name, service name, resId and innerId
                            // (ThemeItemMatcher mode 0) goes to ThemeItemConsumer with mode 1
                            // together with this item.
                            if (item.getIsInnerRes() && TextUtils.isEmpty(item.getLwMultiService()) &&
                                scanedList != null && !scanedList.isEmpty()) {
                                scanedList.stream().filter(new ThemeItemMatcher(item, 0))
                                        .findFirst().ifPresent(new ThemeItemConsumer(item, 1));
                            }
                            localWallpaperList.add(item);
                        } else {
                            ThemeLog.d("LiveWallpaperDownloadLoad", "bad res =" + item.getPackageName());
                            invalidCount++;
                        }
                    }
                } while (cursor.moveToNext());
                // Only when at least one row was dropped does LocalScanManager get the kept list,
                // so the stored records can be brought in line with what is installed.
                if (invalidCount > 0) {
                    LocalScanManager.getInstance().update(ThemeApp.getInstance(), localWallpaperList, 2,
                            new HashMap<>());
                }
            }
            // As in the other loaders, nothing is added to localList if reading the cursor throws
            // before this point.
            localList.addAll(localWallpaperList);
        } catch (Exception e) {
            ThemeLog.e("LiveWallpaperDownloadLoad", "getLivePaperFromDB: error " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
    }
}
