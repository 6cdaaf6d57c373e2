/*
 * Scans built-in icon styles into the resource database under category 112, reads them back as
 * ResItem or ThemeItem objects, and rebuilds their thumbnail and preview images by drawing icon
 * artwork over the system wallpaper. scanIconStyleIfNeeded runs the scan at most once: it checks a
 * persisted scan flag and takes the shared lock. scanIconStyleRes loads items through
 * InnerNovolandResLoader and replaces the category's rows. The query methods map rows back through
 * getIconStyleItemFromCursor. dealIconStylePreview handles the images: it expands each thumbnail,
 * center-crops a wallpaper to match, composites the two with combinePreview and writes the result
 * over the source files via saveBitmapAsJpeg, while the static initializer computes the preview
 * dimensions once.
 */
package com.evmerel.theme.ixtavo.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.text.TextUtils;

import androidx.compose.material.ripple.n_2;

import app.util.display.ThemeUiUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.BlurFilterUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.IconStyleUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeUtils;

import app.resdb.ResPlatUtils;
import app.resdb.DbUtils;
import app.resdb.IxtaVoConstants;

import wallpaper2.MiscHelpers;
import wallpaper2.WallpaperHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

/**
 * 扫描本地内置图标风格
 */
public final class LocalIconStyleManager {
    private static final String TAG = "LocalIconStyleManager";
    /**
     * Half of the usable screen width, after the side margins and the gap between two previews are
     * removed; computed once at class load (see the static block for a worked value).
     */
    public static final double previewWidth;
    /**
     * Always previewWidth / 1.5, so a 462 px wide preview is 308 px tall.
     */
    public static final double previewHeight;
    /**
     * Directory of icon style resources: the data path from ThemeConstants followed by the
     * category folder 112.
     */
    public static final String DATA_ICON_STYLE_PATH;
    /**
     * Monitor shared by every caller of scanIconStyleIfNeeded, so only one scan runs at a time
     * within the process.
     */
    public static final Object lock;

    static {
        DeviceTypeUtils.isOverseas();
        double screenWidth;
        // On foldables the width of screen id 0 is scaled by 0.6 before the margins are removed.
        if (CommonUtils2.getInstance().isFold()) {
            screenWidth = ScreenUtils.getDisplayScreenWidthByScreenId(ThemeApp.getInstance(), 0) * 0.6;
        } else {
            screenWidth = ScreenUtils.screenWidth(ThemeApp.getInstance());
        }
        // 去掉左右边距后的可用宽度，以及两个预览图之间的间距
        double contentWidth;
        int itemGap;
        // Margins and gap differ by region: 22 dp margins with an 8 dp gap, or 20 dp margins with
        // a 12 dp gap.
        if (ThemeUtils.isOverseas()) {
            contentWidth = screenWidth - DensityUtil.dp2pxRealSize(22.0f) * 2;
            itemGap = DensityUtil.dp2pxRealSize(8.0f);
        } else {
            contentWidth = screenWidth - DensityUtil.dp2pxRealSize(20.0f) * 2;
            itemGap = DensityUtil.dp2pxRealSize(12.0f);
        }
        // Example: on a 1080 px screen where 20 dp is 60 px and 12 dp is 36 px, contentWidth is
        // 960, previewWidth is (960 - 36) / 2 = 462 and previewHeight is 308.
        previewWidth = (contentWidth - itemGap) / 2.0;
        previewHeight = previewWidth / 1.5;
        DATA_ICON_STYLE_PATH = ThemeConstants.DATA_NOVOLAND_PATH + "112" + File.separator;
        lock = new Object();
    }

    /**
     * True only when the icon style directory exists and holds at least one entry. A missing or
     * unreadable directory makes listFiles return null, requireNonNull then throws, and the catch
     * returns false.
     */
    public boolean hasIconStyleFile() {
        File file = new File(DATA_ICON_STYLE_PATH);
        try {
            File[] files = file.listFiles();
            Objects.requireNonNull(files);
            return files.length > 0;
        } catch (Exception e) {
            ThemeLog.e(TAG, "hasIconStyleFile :  " + e.getMessage());
            return false;
        }
    }

    /**
     * Initialization-on-demand holder: the instance is created when getInstance first loads
     * Holder, and JVM class initialization makes that creation happen once across threads.
     */
    private static final class Holder {
        static final LocalIconStyleManager instance = new LocalIconStyleManager();
    }

    public static LocalIconStyleManager getInstance() {
        return Holder.instance;
    }

    /**
     * 扫描本地图标风格（已扫描过则跳过该步骤）
     *
     * @param context Context
     */
    public void scanIconStyleIfNeeded(Context context) {
        // When the cache must be cleared, the scan flag is reset and the installed category folder
        // deleted first, so the check below then forces a fresh scan.
        if (ThemeUtils.isNeedClearLocalCacheForIconStyle()) {
            ThemeLog.d(TAG, "clearLocalCacheIfNeed");
            ResPlatUtils.clearScanStatus(context, 112);
            //删除曾经安装过的icon_style下所有资源
            String savePath = IxtaVoStorageManager.getInstance().getResFinalSaveDir(112);
            ThemeUtils.deleteAllFiles(new File(savePath));
        }

        // Fast path without locking once a scan has succeeded.
        if (ResPlatUtils.hasScanRes(context, 112)) {
            return;
        }
        synchronized (lock) {
            // Rechecked inside the lock so a thread that waited while another one scanned does not
            // scan again.
            if (!ResPlatUtils.hasScanRes(context, 112)) {
                long startScanStart = System.currentTimeMillis();
                ThemeLog.i(TAG, "scan icon style start");
                try {
                    // The flag is cleared before scanning and saved only on success, so a failed
                    // or throwing scan leaves it unset and the next call retries.
                    ResPlatUtils.clearScanStatus(context, 112);
                    if (scanIconStyleRes()) {
                        ResPlatUtils.saveScanStatus(context, 112);
                        ThemeLog.i(TAG, "scan icon style successful, duration: " + (System.currentTimeMillis() - startScanStart) + "ms");
                    } else {
                        ThemeLog.w(TAG, "scan icon style failed, duration: " + (System.currentTimeMillis() - startScanStart) + "ms");
                    }
                } catch (Exception e) {
                    ThemeLog.e(TAG, "scan icon style error", e);
                }
            }
        }
    }

    /**
     * 获取本地图标风格资源持久化数据
     */
    public ArrayList<ResItem> getIconStyleLocalResList(Context context) {
        ThemeLog.i(TAG, "getIconStyleLocalResList ");
        ArrayList<ResItem> iconStyleIxtaVoItems = new ArrayList<>();

        Cursor cursor = null;
        try {
            // 1. 确保已扫描本地资源
            scanIconStyleIfNeeded(context);

            // 2. 查询数据库
            ArrayList<ResItem> dbResList = new ArrayList<>();
            String[] args = {String.valueOf(112)};
            // Selects every row of category 112; a null projection returns all columns.
            cursor = context.getContentResolver().query(IxtaVoConstants.RES_PLATFORM_URI, null, "category=?", args, null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Each row is mapped with getIconStyleItemFromCursor, and the contains check
                    // that follows relies on ResItem's equals to drop repeated rows.
                    ResItem dbItem = getIconStyleItemFromCursor(cursor);
                    //过滤重复数据
                    if (dbItem != null && !dbResList.contains(dbItem)) {
                        dbResList.add(dbItem);
                    }
                } while (cursor.moveToNext());
            }

            // 3. 合并结果
            iconStyleIxtaVoItems.addAll(dbResList);
        } catch (Exception e) {
            // Rows are copied into the result only after the loop finishes, so an exception during
            // the query or the mapping yields an empty list rather than a partial one.
            ThemeLog.e(TAG, "getIconStyleLocalResList failed,error is : " + e.getMessage());
        } finally {
            // Runs on both success and failure; cursor is still null if the query threw before
            // returning.
            VivoIoUtils.closeSilently(cursor);
        }

        return iconStyleIxtaVoItems;
    }

    /**
     * 根据ResId获取ResItem
     *
     * @param context context
     * @param resId   resId
     * @return ThemeItem
     */
    public ThemeItem getIconStyleByResId(Context context, String resId) {
        // Returns null for a null context or an empty resId without touching the database.
        if (context == null || TextUtils.isEmpty(resId)) {
            return null;
        }
        // A miss may mean the category was never scanned, so one scan is attempted and the lookup
        // repeated; a second miss returns null.
        ResItem item = queryResItemByResId(context, resId);
        if (item == null){
            scanIconStyleIfNeeded(context);
            item = queryResItemByResId(context, resId);
        }
        if (item != null) {
            return ThemeResUtils.resItemToThemeItem(item);
        }
        return null;
    }

    /**
     * Only the first matching row is mapped; returns null when nothing matches or the query
     * throws.
     */
    public static ResItem queryResItemByResId(Context context, String resId) {
        Cursor cursor = null;
        try {
            String[] args = {String.valueOf(112), resId};
            cursor = context.getContentResolver().query(IxtaVoConstants.RES_PLATFORM_URI, null, "category=? AND res_id=?", args, null);
            if (cursor != null && cursor.moveToFirst()) {
                return getIconStyleItemFromCursor(cursor);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "queryResItemByResId failed, error: " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return null;
    }

    public ThemeItem getCurrentUsedIconStyle() {
        ThemeItem resItem = null;
        Cursor cr = null;
        try {
            // Reads the global icon style setting (-1 when absent), then maps it through
            // IconStyleUtils.getUseId to the value compared against the icon_style column.
            int value = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "theme_icons_style_explore", -1);
            ThemeLog.d(TAG, "getCurrentUsedIconStyle useId : " + value);
            value = IconStyleUtils.getUseId(value);
            String[] args = {String.valueOf(112), String.valueOf(value)};
            String selectionClause = "category=? AND icon_style=?";
            cr = ThemeApp.getInstance().getContentResolver().query(IxtaVoConstants.RES_PLATFORM_URI, null, selectionClause, args, null);
            // Only the first row with that style is used; null is returned when none matches or
            // the query fails.
            if (cr != null && cr.moveToFirst()) {
                ResItem item = LocalIconStyleManager.getIconStyleItemFromCursor(cr);
                if (item != null) {
                    resItem = ThemeResUtils.resItemToThemeItem(item);
                }
            }
        } catch (Exception e) {
            n_2.w("getCurrentUsedIconStyle ERR : ", e, TAG);
        } finally {
            VivoIoUtils.closeSilently(cr);
        }
        return resItem;
    }

    /**
     * Compresses as JPEG at quality 100 whatever extension outputPath carries. A null bitmap or a
     * write failure is only logged, and nothing is thrown to the caller.
     */
    public static void saveBitmapAsJpeg(Bitmap bitmap, String outputPath) {
        File file = new File(outputPath);
        FileOutputStream outputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            ThemeFileUtils.createNewThemeFile(file);
            outputStream = new FileOutputStream(file);
            bufferedOutputStream = new BufferedOutputStream(outputStream);
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            // 压缩并写入
            bitmap.compress(format, 100, bufferedOutputStream);
            // Flushes the buffer so all compressed bytes reach the file before the streams are
            // closed.
            bufferedOutputStream.flush();
            ThemeLog.v(TAG, "savePreviewImg end.");
        } catch (Exception e) {
            ThemeLog.e(TAG, "error to save combine bitmap  for deal icon style !", e);
        } finally {
            // 关闭流
            VivoIoUtils.closeSilently(bufferedOutputStream);
            // The buffered stream is closed first so its buffer drains into outputStream; the
            // underlying stream is then handed, with the file, to closeFileOutputStreamAndChmod.
            VivoIoUtils.closeFileOutputStreamAndChmod(outputStream, file);
        }
    }

    /**
     * Rebuilds the category 112 rows from the inner resource loader. When the loader reports
     * failure nothing is deleted and false is returned; otherwise existing rows of the category
     * are removed and one row inserted per loaded item. Returns true after the loop even if some
     * inserts fail, since each insert result is only logged.
     */
    public static boolean scanIconStyleRes() {
        ThemeLog.i(TAG, "scan novoland data, scan type : 111, performScanLocalIconStyleRes");
        ArrayList<ResItem> localResItem = new ArrayList<>();
        InnerNovolandResLoader loader = new InnerNovolandResLoader();
        boolean isInit = loader.initInnerIconStyleRes(localResItem);
        if (isInit) {
            //删除该分类的数据库记录
            DbUtils.deleteDbByDbCategory(String.valueOf(112));
            for (int i = 0; i < localResItem.size(); i++) {
                ResItem item = localResItem.get(i);
                ContentValues cv = new ContentValues();
                // Thumbnail and preview columns are filled only for items whose file path is an
                // existing directory.
                if (!TextUtils.isEmpty(item.getFilePath())) {
                    cv.put("file_path", item.getFilePath());
                    File filePath = new File(item.getFilePath());
                    if (filePath.exists() && filePath.isDirectory()) {
                        //处理缩略图
                        if (item.getThumbPath() != null && new File(item.getThumbPath()).exists()) {
                            cv.put("thumb_path", item.getThumbPath());
                        } else {
                            String thumbPath = item.getFilePath() + File.separator + "thumb" + File.separator + "thumb_0.png";
                            if (MiscHelpers.fileExists(thumbPath)) {
                                cv.put("thumb_path", thumbPath);
                                item.setThumbPath(thumbPath);
                            }
                        }

                        //处理预览大图
                        if (item.getPreviewList() != null && !item.getPreviewList().isEmpty()) {
                            // A non-empty preview list is stored as JSON, which
                            // getIconStyleItemFromCursor parses back with json2List.
                            cv.put("preview_path", GsonUtil.bean2Json(item.getPreviewList()));
                        } else {
                            String previewPath;
                            // Fallback is preview/preview_icons_0.png inside the item directory:
                            // the path goes into the column and is set on the item as a
                            // one-element preview list.
                            previewPath = item.getFilePath() + File.separator + "preview" + File.separator + "preview_icons_0.png";
                            if (MiscHelpers.fileExists(previewPath)) {
                                cv.put("preview_path", previewPath);
                                ArrayList<String> previewList = new ArrayList<String>();
                                previewList.add(previewPath);
                                item.setPreviewList(previewList);
                            }
                        }
                    }
                }
                cv.put("name", item.getName());
                // type 0 marks inner resources and 1 marks everything else;
                // getIconStyleItemFromCursor reverses this with type == 0.
                cv.put("type", item.isIsInnerRes() ? 0 : 1);
                cv.put("author", item.getAuthor());
                cv.put("res_id", item.getResId());
                cv.put("icon_style", item.getIconStyle());
                cv.put("extra", item.getExtra());
                cv.put("extra1", item.getExtra1());
                cv.put("extra2", item.getExtra2());
                cv.put("extra3", item.getExtra3());
                cv.put("extra4", item.getExtra4());
                cv.put("extra5", item.getExtra5());
                cv.put("category", item.getResType());
                // Each inserted row, and the item itself, gets download state 3.
                cv.put("state", 3);
                cv.put("is_default", item.isDefault());
                if (ResPlatUtils.isSupportResUpdate()) {
                    // When edition is supported it is stored as at least 1, so an item edition of
                    // 0 is saved as 1.
                    cv.put("edition", Math.max(item.getEdition(), 1));
                }
                item.setDownloadState(3);
                boolean result = DbUtils.insertDb(cv);
                ThemeLog.i(TAG, "insert resType:112,name:" + item.getName() + ",resId:" + item.getResId() + ",iconStyle" + item.getIconStyle() + ",result:" + result);
            }
            return true;
        }
        return false;
    }

    /**
     * Maps the current cursor row to a ResItem without moving the cursor; missing columns become
     * null or -1 through the helpers below. The usage flag is computed per row, so each call reads
     * the global icon style setting again.
     */
    public static ResItem getIconStyleItemFromCursor(Cursor cursor) {
        ResItem item = new ResItem();
        item.setResId(getStringColumn(cursor, "res_id"));
        item.setName(getStringColumn(cursor, "name"));
        item.setIsInnerRes(getIntColumn(cursor, "type") == 0);
        item.setIconStyle(getIntColumn(cursor, "icon_style"));
        item.setResType(getIntColumn(cursor, "category"));
        item.setThumbPath(getStringColumn(cursor, "thumb_path"));
        item.setPreviewList(GsonUtil.json2List(getStringColumn(cursor, "preview_path"), String.class));
        if (ResPlatUtils.isSupportResUpdate()) {
            item.setEdition(getIntColumn(cursor, "edition"));
        }
        int useId = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "theme_icons_style_explore", -1);
        ThemeLog.d(TAG, "getIconStyleItemFromCursor useId : " + useId);
        // In use only when the mapped setting equals this row's icon_style and
        // isCurrentUseThirdIcon is false. For example, a setting that maps to 2 marks the row with
        // icon_style 2 unless isCurrentUseThirdIcon returns true.
        item.setUsage(IconStyleUtils.getUseId(useId) == item.getIconStyle() && !isCurrentUseThirdIcon());
        item.setAuthor(getStringColumn(cursor, "author"));
        item.setPreviewList(GsonUtil.json2List(getStringColumn(cursor, "preview_path"), String.class));
        item.setFilePath(getStringColumn(cursor, "file_path"));
        item.setExtra(getStringColumn(cursor, "extra"));
        item.setExtra1(getStringColumn(cursor, "extra1"));
        item.setExtra2(getStringColumn(cursor, "extra2"));
        item.setExtra3(getStringColumn(cursor, "extra3"));
        item.setExtra4(getStringColumn(cursor, "extra4"));
        item.setExtra5(getStringColumn(cursor, "extra5"));
        item.setDownloadState(getIntColumn(cursor, "state"));
        return item;

    }

    /**
     * Returns null both for a missing column and for an empty or null value, so callers never
     * receive an empty string.
     */
    public static String getStringColumn(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        if (index < 0) {
            return null;
        }

        String value = cursor.getString(index);
        return TextUtils.isEmpty(value) ? null : value;
    }

    /**
     * Returns -1 for a missing column; a present column is read with Cursor.getInt.
     */
    public static int getIntColumn(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        if (index < 0) {
            return -1;
        }

        return cursor.getInt(index);
    }

    /**
     * Looks up the entry keyed 111 in the disassemble-apply map. Returns true only when its
     * useResType is 1 or 18, and false when the map or the entry is absent.
     */
    public static boolean isCurrentUseThirdIcon() {
        Map<Integer, DisassembleApplyItem> disassembleApplyItemMap = DisassembleApplyUtils.getDisassembleApplyItemMap(true);
        if (disassembleApplyItemMap == null) {
            return false;
        }
        DisassembleApplyItem disassembleApplyItem = disassembleApplyItemMap.get(111);
        if (disassembleApplyItem != null) {
            n_2.x(new StringBuilder("disassembleApplyItem.useResType:"), disassembleApplyItem.useResType, TAG);
            if (disassembleApplyItem.useResType == 1
                    || disassembleApplyItem.useResType == 18) {
                return true;
            }
        }
        return false;
    }

    /**
     * Draws iconPreviewBmp over wallpaperBmp. With isPreview the output takes the icon's size and
     * both images are drawn at the origin; otherwise the output takes the wallpaper's size and the
     * icon is centered. Returns null for a missing or recycled wallpaper, and recycles
     * iconPreviewBmp once drawing succeeds, so callers must not reuse it.
     */
    public static Bitmap combinePreview(Bitmap wallpaperBmp, Bitmap iconPreviewBmp, boolean isPreview) {
        if (wallpaperBmp == null || wallpaperBmp.isRecycled()) {
            return null;
        }
        Bitmap secondBmp = iconPreviewBmp;
        Bitmap firstBepmap = wallpaperBmp;
        int imgWidth = firstBepmap.getWidth();
        int imgHeight = firstBepmap.getHeight();
        int secondBmpWidth = secondBmp.getWidth();
        int secondBmpHeight = secondBmp.getHeight();

        // A wallpaper narrower or shorter than the icon is stretched to exactly the icon's size so
        // it covers the icon; the centering offsets below then come out as 0.
        if (secondBmpWidth > imgWidth || secondBmpHeight > imgHeight) {
            wallpaperBmp = scaleToExactSize(wallpaperBmp, secondBmpWidth, secondBmpHeight);
            imgWidth = wallpaperBmp.getWidth();
            imgHeight = wallpaperBmp.getHeight();
        }

        ThemeLog.d(TAG, "combinePreview mImgWidth:" + imgWidth + "*** mImgHeight:" + imgHeight + " prview is:" + isPreview);
        ThemeLog.d(TAG, "combinePreview secondBmpWidth:" + secondBmpWidth + "*** secondBmpHeight:" + secondBmpHeight + " prview is:" + isPreview);
        firstBepmap = wallpaperBmp;
        secondBmp = iconPreviewBmp;
        Bitmap newBitmap = null;
        int x = 0;
        int y = 0;
        try {
            if (isPreview) {
                newBitmap = Bitmap.createBitmap(secondBmpWidth, secondBmpHeight, Bitmap.Config.ARGB_8888);
            } else {
                newBitmap = Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.ARGB_8888);
            }
            Canvas cv = new Canvas(newBitmap);

            if (isPreview) {
                // In preview mode, a wallpaper strictly larger in both dimensions is
                // center-cropped to the icon size; otherwise it is drawn uncropped from the
                // top-left corner.
                if (imgHeight > secondBmpHeight && imgWidth > secondBmpWidth) {
                    cv.drawBitmap(cropBitmapCenter(ThemeApp.getInstance(), secondBmpWidth, secondBmpHeight, firstBepmap), 0, 0, null);
                } else {
                    cv.drawBitmap(firstBepmap, 0, 0, null);
                }
                cv.drawBitmap(secondBmp, 0, 0, null);
            } else {
                cv.drawBitmap(firstBepmap, 0, 0, null);
                // Centering example: a 300x200 wallpaper with a 250x150 icon gives x = 25 and y =
                // 25.
                if (imgHeight >= secondBmpHeight && imgWidth >= secondBmpWidth) {
                    x = (imgWidth - secondBmpWidth) / 2;
                    y = (imgHeight - secondBmpHeight) / 2;
                }
                cv.drawBitmap(secondBmp, x, y, null);
            }
            cv.save();
            cv.restore();
            if (!iconPreviewBmp.isRecycled()) {
                iconPreviewBmp.recycle();
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "error combineBitmap:", e);
        }
        return newBitmap;
    }

    /**
     * Note the argument order: thumbIconBmp is the background and thumbBmp the overlay. They are
     * combined in non-preview mode and the result is written over thumbPath; combinePreview
     * recycles thumbBmp.
     */
    public static void combineThumbIcon(Path thumbPath, Bitmap thumbBmp, Bitmap thumbIconBmp) {
        try {
            Bitmap resultBmp = combinePreview(thumbIconBmp, thumbBmp, false);
            saveBitmapAsJpeg(resultBmp, thumbPath.toString());
        } catch (Exception e) {
            ThemeLog.e(TAG, "error to combineThumbIconPicture:", e);
        }
    }

    /**
     * 生成图标风格的缩略图与预览图，覆盖保存到资源目录下
     *
     * @param oldResDir IconStyle资源路径
     */
    public static void dealIconStylePreview(String oldResDir) {
        // Everything runs inside one try, so an exception in any subdirectory stops processing of
        // the remaining ones.
        try {
            File file = new File(oldResDir);
            if (!file.exists()) {
                return;
            }
            File[] files = file.listFiles();
            // listFiles returns null when the path is not a readable directory.
            if (files == null) {
                ThemeLog.d(TAG, "the path is invalid or is empty");
                return;
            }

            //系统内置壁纸（未模糊）
            Bitmap cropWallpaperBmp = getWallpaperForPreview(true);
            //模糊后的壁纸
            Bitmap previewWallpaperBmp = getWallpaperForPreview(false);
            Bitmap defaultCropWallpaperBmp = cropBitmapCenter(ThemeApp.getInstance(), (int) previewWidth, (int) previewHeight, previewWallpaperBmp);

            // Only subdirectories are processed. Each one is expected to hold thumb/thumb_0.png
            // and preview/preview_icons_0.png, and both files are overwritten with composites.
            for (File subFile : files) {
                if (subFile.isDirectory()) {
                    String subItemPath = subFile.getPath();
                    Path thumbPath = Paths.get(subItemPath, "thumb", "thumb_0.png");
                    Bitmap thumbBmp = ThemeUtils.getBitmapOnPath(thumbPath.toString());
                    // The thumbnail gets a transparent border of 13.75% of its width on each side
                    // and 23.65% of its height at the top and bottom.
                    Bitmap expandThumbBmp = expandThumbBitmap(thumbBmp, 0.1375f, 0.2365f);

                    int expandThumbWidth = expandThumbBmp.getWidth();
                    int expandThumbHeight = expandThumbBmp.getHeight();
                    //裁切成缩略图尺寸
                    Bitmap thumbIconBmp = cropBitmapCenter(ThemeApp.getInstance(), expandThumbWidth, expandThumbHeight, previewWallpaperBmp);

                    Path previewPath = Paths.get(subItemPath, "preview", "preview_icons_0.png");
                    // combinePreview recycles expandThumbBmp on success; the isRecycled checks
                    // below only release what it left.
                    combineThumbIcon(thumbPath, expandThumbBmp, thumbIconBmp);

                    if (thumbIconBmp != null && !thumbIconBmp.isRecycled()) {
                        thumbIconBmp.recycle();
                    }
                    if (!expandThumbBmp.isRecycled()) {
                        expandThumbBmp.recycle();
                    }

                    // Foldables also get thumb_split_0.png and thumb_inner_0.png, each built from
                    // the same original thumbnail with the same ratios; this is why thumbBmp is
                    // kept until after this block.
                    if (CommonUtils2.getInstance().isFold()) {
                        //折叠屏分屏缩略图制作
                        Bitmap expandThumbBmpFold = expandThumbBitmap(thumbBmp, 0.1375f, 0.2365f);
                        int expandThumbFoldWidth = expandThumbBmpFold.getWidth();
                        int expandThumbFoldHeight = expandThumbBmpFold.getHeight();
                        Bitmap thumbIconFoldBmp = cropBitmapCenter(ThemeApp.getInstance(), expandThumbFoldWidth, expandThumbFoldHeight, previewWallpaperBmp);
                        Path thumbPathFold = Paths.get(subItemPath, "thumb", "thumb_split_0.png");
                        combineThumbIcon(thumbPathFold, expandThumbBmpFold, thumbIconFoldBmp);
                        if (!expandThumbBmpFold.isRecycled()) {
                            expandThumbBmpFold.recycle();
                        }
                        if (thumbIconFoldBmp != null && !thumbIconFoldBmp.isRecycled()) {
                            thumbIconFoldBmp.recycle();
                        }

                        //折叠屏内屏缩略图制作
                        Bitmap expandThumbBmpInner = expandThumbBitmap(thumbBmp, 0.1375f, 0.2365f);
                        int expandThumbInnerWidth = expandThumbBmpInner.getWidth();
                        int expandThumbInnerHeight = expandThumbBmpInner.getHeight();
                        Bitmap thumbIconInnerBmp = cropBitmapCenter(ThemeApp.getInstance(), expandThumbInnerWidth, expandThumbInnerHeight, previewWallpaperBmp);
                        Path thumbPathInner = Paths.get(subItemPath, "thumb", "thumb_inner_0.png");
                        combineThumbIcon(thumbPathInner, expandThumbBmpInner, thumbIconInnerBmp);
                        if (!expandThumbBmpInner.isRecycled()) {
                            expandThumbBmpInner.recycle();
                        }
                        if (thumbIconInnerBmp != null && !thumbIconInnerBmp.isRecycled()) {
                            thumbIconInnerBmp.recycle();
                        }
                    }

                    //回收缩略图
                    if (thumbBmp != null && !thumbBmp.isRecycled()) {
                        thumbBmp.recycle();
                    }

                    //加载预览icon
                    Bitmap previewIconBmp = ThemeUtils.getBitmapOnPath(previewPath.toString());
                    // On foldables the preview icons are fit-centered into the width and height
                    // reported for screen id 4096 before compositing.
                    if (CommonUtils2.getInstance().isFold()) {
                        int previewFullWidth = ScreenUtils.getDisplayScreenWidthByScreenId(ThemeApp.getInstance(), 4096);
                        int previewFullHeight = ScreenUtils.getDisplayScreenHeightByScreenId(ThemeApp.getInstance(), 4096);
                        if (previewIconBmp != null) {
                            previewIconBmp = scaleToExactSizeFitCenter(previewIconBmp, previewFullWidth, previewFullHeight);
                        }
                    }
                    // Preview mode over the unblurred wallpaper, so the output takes the icon
                    // image's size.
                    Bitmap combineBmp = combinePreview(cropWallpaperBmp, previewIconBmp, true);

                    saveBitmapAsJpeg(combineBmp, previewPath.toString());
                }
            }

            // 回收位图
            if (cropWallpaperBmp != null) {
                cropWallpaperBmp.recycle();
            }
            if (previewWallpaperBmp != null) {
                previewWallpaperBmp.recycle();
            }
            if (defaultCropWallpaperBmp != null) {
                defaultCropWallpaperBmp.recycle();
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "error getDefaultIconStylePreview:", e);
        }
    }

    /**
     * 居中裁切到指定尺寸
     */
    public static Bitmap cropBitmapCenter(ThemeApp app, int reqWidth, int reqHeight, Bitmap originalBitmap) {
        // Cuts a reqWidth x reqHeight region from the middle of originalBitmap; if createBitmap
        // throws, the error is logged and null is returned.
        if (originalBitmap == null || app == null) {
            return null;
        }
        Bitmap cropBitmap = null;
        int originalWidth = originalBitmap.getWidth();
        int originalHeight = originalBitmap.getHeight();
        n_2.u("original bitmap width: ", originalWidth, " , height: ", originalHeight, TAG);
        // Example: a 1080x2400 source cropped to 462x308 starts at x = 309, y = 1046.
        int x = (originalWidth - reqWidth) / 2;
        int y = (originalHeight - reqHeight) / 2;
        try {
            cropBitmap = Bitmap.createBitmap(originalBitmap, x, y, reqWidth, reqHeight);
        } catch (Exception e) {
            ThemeLog.e(TAG, "getCropWallpaper()  create new Bitmap error:", e);
        }

        return cropBitmap;
    }

    /**
     * 根据扩展比例扩展缩略图（居中扩展）
     *
     * @param original        原始缩略图
     * @param expandWidthRatio 宽度扩展比例（如0.1375f代表左右各扩展13.75%）
     * @param expandHeightRatio 高度扩展比例（如0.2365f代表上下各扩展23.65%）
     * @return 扩展后的Bitmap（原图居中）
     */
    public static Bitmap expandThumbBitmap(Bitmap original, float expandWidthRatio, float expandHeightRatio) {
        // A null or recycled input is returned unchanged, and the original is also returned when
        // creating the new bitmap fails.
        if (original == null || original.isRecycled()) {
            return original;
        }

        try {
            int originalWidth = original.getWidth();
            int originalHeight = original.getHeight();

            // 计算扩展后的尺寸
            int expandedWidth = originalWidth + (int) (originalWidth * expandWidthRatio * 2);
            // Example: a 100x100 thumbnail with ratios 0.1375 and 0.2365 becomes 127x147, since
            // 27.5 and 47.3 are truncated. It is drawn at left 13, top 23, so the odd pixel of
            // margin ends up on the right and bottom.
            int expandedHeight = originalHeight + (int) (originalHeight * expandHeightRatio * 2);

            // 创建容器Bitmap
            Bitmap expandedBitmap = Bitmap.createBitmap(expandedWidth, expandedHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(expandedBitmap);

            // 全透明背景
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            // 居中绘制原图
            int left = (int) (originalWidth * expandWidthRatio);
            int top = (int) (originalHeight * expandHeightRatio);

            // The original is neither modified nor recycled here; callers release it themselves.
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            canvas.drawBitmap(original, left, top, paint);
            return expandedBitmap;
        } catch (Exception e) {
            ThemeLog.e("BitmapUtils", "Expand failed, return original: " ,e);
            return original;
        }
    }

    /**
     * 获取壁纸Bitmap，用于icon风格预览
     *
     * @return 返回Bitmap
     */
    public static Bitmap getWallpaperForPreview(boolean isClip) {
        // With isClip true the built-in wallpaper is returned sharp; otherwise it is blurred
        // through BlurFilterUtils.doBlur. A missing wallpaper or any failure yields null.
        try {
            Bitmap bmp = ThemeUtils.getSystemBuiltinWallpaper(ThemeApp.getInstance());
            if (bmp == null) {
                return null;
            }
            Bitmap bitmap = bmp;
            CommonUtils2 commonUtils = CommonUtils2.getInstance();
            // On foldables the wallpaper is cropped by ThemeUiUtils using the crop flag looked up
            // for the default wallpaper name; without a name the uncropped bitmap is kept.
            if (commonUtils != null && commonUtils.isFold()) {
                String wallpaperName = WallpaperHelper.getDefaultWallpaperName();
                if (wallpaperName != null) {
                    int cropFlag = WallpaperHelper.getCropFlag(wallpaperName);
                    bitmap = ThemeUiUtils.cropBitmapForFold(ThemeApp.getInstance(), bitmap, cropFlag);
                }
                if (bitmap == null) {
                    return null;
                }
            }
            if (!isClip) {
                return BlurFilterUtils.doBlur(bitmap, 25f, true, 0.05f, true);
            } else {
                return bitmap;
            }
        } catch (Exception e) {
            ThemeLog.e("Wallpaper", "Failed to get wallpaper", e);
            return null;
        }
    }

    /**
     * Stretches the source without keeping its aspect ratio; on failure the source bitmap is
     * returned unchanged.
     */
    public static Bitmap scaleToExactSize(Bitmap src, int width, int height) {
        try {
            return Bitmap.createScaledBitmap(src, width, height, true);
        } catch (Exception e) {
            ThemeLog.e(TAG, "scaleToExactSize error", e);
            return src;
        }
    }

    /**
     * 等比例缩放后居中放入指定尺寸（Fit Center模式，空白处透明）
     */
    public static Bitmap scaleToExactSizeFitCenter(Bitmap src, int targetWidth, int targetHeight) {
        // Invalid input or target sizes return src unchanged.
        if (src == null || src.isRecycled() || targetWidth <= 0 || targetHeight <= 0) {
            return src;
        }
        Bitmap scaledBitmap = null;
        Bitmap result = null;
        try {
            // 计算等比例缩放尺寸
            float aspectRatio = (float) src.getWidth() / src.getHeight();
            int scaledWidth, scaledHeight;
            // Example: a 1000x500 source (ratio 2.0) going into 800x800 (ratio 1.0) is wider, so
            // it scales to 800x400 and is drawn at left 0, top 200.
            if (aspectRatio > (float) targetWidth / targetHeight) {
                // 原图更宽，以宽度为基准
                scaledWidth = targetWidth;
                scaledHeight = (int) (targetWidth / aspectRatio);
            } else {
                // 原图更高，以高度为基准
                scaledHeight = targetHeight;
                scaledWidth = (int) (targetHeight * aspectRatio);
            }

            // 等比例缩放
            scaledBitmap = Bitmap.createScaledBitmap(src, scaledWidth, scaledHeight, true);
            if (scaledBitmap == null) {
                return src;
            }

            // 居中绘制到目标尺寸
            Bitmap.Config config = src.getConfig() != null ?
                    src.getConfig() : Bitmap.Config.ARGB_8888;
            result = Bitmap.createBitmap(targetWidth, targetHeight, config);

            Canvas canvas = new Canvas(result);
            canvas.drawColor(Color.TRANSPARENT);

            // The difference is halved in integer arithmetic before conversion to float, so an odd
            // difference loses half a pixel.
            float left = (targetWidth - scaledWidth) / 2;
            float top = (targetHeight - scaledHeight) / 2;

            canvas.drawBitmap(scaledBitmap, left, top, null);

        } catch (OutOfMemoryError | Exception e) {
            // OutOfMemoryError is caught as well; a partly built result is recycled and src is
            // returned.
            ThemeLog.e(TAG, "scaleToExactSizeFitCenter error", e);
            if (result != null) {
                result.recycle();
                result = null;
            }
            return src;
        } finally {
            // The intermediate scaled bitmap is released in every path, unless createScaledBitmap
            // returned src itself.
            if (scaledBitmap != null && scaledBitmap != src) {
                scaledBitmap.recycle();
            }
        }
        // On success the caller receives a new bitmap, and src is left untouched.
        return result;
    }
}
