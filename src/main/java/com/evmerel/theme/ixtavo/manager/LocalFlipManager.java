/*
 * Keeps flip styles in step across two stores. Each style has a folder under
 * FlipPaths.styleDirPath, named by its res_id, that holds description.xml, an info json file, a
 * thumbnail and wallpaper files. Each style also has a row with category 108 in the provider at
 * RES_PLATFORM_URI. The synchronized add, edit, delete and drag entry points call scanFlipIfNeed
 * so that built-in styles are in the provider before they read or change anything, and they answer
 * the caller through the client callback. Order comes from a double sort column that is mirrored
 * into the order element of each description.xml. A drag takes the midpoint of its neighbours, and
 * a long fraction triggers renumbering to 1, 2, 3, and so on.
 */
package com.evmerel.theme.ixtavo.manager;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.RemoteException;
import android.text.TextUtils;

import com.evmerel.theme.download.LogHelper;
import com.evmerel.theme.flip.FlipDetailInfo;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.flip.FlipStyleBean;
import com.evmerel.theme.flip.FlipStyleBean.CustomStyle;
import com.evmerel.theme.flip.FlipStyleBean.Wallpaper;
import com.evmerel.theme.flip.FlipStyleService;
import app.ixtavo.IxtaVoClientCallback;
import com.evmerel.theme.ixtavo.model.FlipStyleParams;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.VivoIoUtils;

import com.vivo.wallet.pay.plugin.model.PluginUtils;

import app.broadcast.BroadcastManager;
import app.flip.FlipPaths;
import app.flip.FlipUtils;
import app.format.TextHelper;
import app.prefs.ProviderPrefs;
import app.resdb.DbUtils;
import app.resdb.FlipDatabase;
import app.resdb.ResPlatUtils;
import app.resdb.IxtaVoConstants;
import app.service.RouteNavigator;
import wallpaper2.MiscHelpers;
import wallpaper2.WallpaperHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Singleton. The public mutating instance methods are synchronized on this object. Scanning uses
 * the separate scanLock, so a read such as getFlipLocalResList can trigger a scan without taking
 * the instance lock.
 */
public final class LocalFlipManager {
    private static final String TAG = "LocalFlipManager";
    /**
     * Guards the second check and the scan itself in scanFlipIfNeed, so concurrent first callers
     * load the built-in styles once. It is public, so code outside this class can synchronize on
     * the same object.
     */
    public final Object scanLock = new Object();

    /**
     * The holder class is initialised by the JVM on the first call here, so the instance is
     * created lazily, exactly once, under class-initialisation locking.
     */
    public static LocalFlipManager getInstance() {
        return LocalFlipManagerHolder.instance;
    }

    private static final class LocalFlipManagerHolder {
        static final LocalFlipManager instance = new LocalFlipManager();
    }

    /**
     * Moves style id between leftId and rightId by giving it a new sort value, where the literal
     * "$$" marks that there is no neighbour on that side. The callback gets "success" or "fail".
     * On success the change is written to both the provider row and description.xml.
     */
    public synchronized void dragItem(Context context, String id, String leftId, String rightId, IxtaVoClientCallback callback) {
        ThemeLog.i(TAG, "dragItem start");
        if (TextUtils.isEmpty(id)) {
            notifyResult(callback, false);
            ThemeLog.e(TAG, "id is null");
            return;
        }
        // Canonical containment check: an id such as "../x" resolves outside the style directory
        // and is refused before any file or row is touched.
        if (!isInsideDir(FlipPaths.styleDirPath, FlipPaths.styleDirPath + id)) {
            notifyResult(callback, false);
            ThemeLog.e(TAG, "id is invalid");
            return;
        }
        // The scan must run before the sort lookups below, otherwise built-in styles may have no
        // rows yet and their sort values could not be found.
        scanFlipIfNeed(ThemeApp.getInstance());
        // With neither neighbour given there is nothing to place the item relative to.
        if (leftId.equals("$$") && rightId.equals("$$")) {
            notifyResult(callback, false);
            ThemeLog.e(TAG, "leftId & rightId is null");
            return;
        }

        // These start at 0 so that the negative check further down only trips for a side that was
        // actually queried; querySortValue's negative result is treated as "not found", as the
        // error log's -1 indicates.
        double leftSortValue = 0;
        double rightSortValue = 0;
        double sortValue = 0;

        // Dropped at the end: the new value is one past the left neighbour, e.g. left sort 4 gives
        // 5.
        if (rightId.equals("$$")) {
            leftSortValue = FlipDatabase.querySortValue(context, leftId);
            sortValue = leftSortValue + 1;
            ThemeLog.i(TAG, "right is null, leftSort is " + leftSortValue + ", newSort is " + sortValue);
        } else if (leftId.equals("$$")) {
            rightSortValue = FlipDatabase.querySortValue(context, rightId);
            sortValue = rightSortValue / 2.0D;
            ThemeLog.i(TAG, "left is null, rightSort is " + rightSortValue + ", newSort is " + sortValue);
        } else if (!rightId.equals("$$") && !leftId.equals("$$")) {
            leftSortValue = FlipDatabase.querySortValue(context, leftId);
            rightSortValue = FlipDatabase.querySortValue(context, rightId);
            sortValue = (leftSortValue + rightSortValue) / 2.0D;
            ThemeLog.i(TAG, "all not null, rightSort is " + rightSortValue + ", leftSort is " + leftSortValue + ", newSort is " + sortValue);
        }
        // A failed lookup on either queried side aborts without writing anything.
        if (rightSortValue < 0 || leftSortValue < 0) {
            notifyResult(callback, false);
            ThemeLog.e(TAG, "rightSort or leftSort is -1");
            return;
        }
        // Category 108 is passed so that, if renumbering is triggered, updateDatabaseSort
        // renumbers the rows of that category.
        boolean result = updateSortValue(context, 108, id, sortValue);
        // The callback is answered first. The drag broadcast below is sent whenever execution
        // reaches here, whether updateSortValue returned true or false, and it carries the id and
        // both neighbour ids, including any "$$".
        notifyResult(callback, result);
        ThemeLog.i(TAG, "dragItem end");
        // UI 回调
        Intent intent = new Intent();
        intent.setAction("com.evmerel.theme.ACTION_FLIP_DRAG");
        intent.putExtra("flip_drag_id", id);
        intent.putExtra("flip_drag_left_id", leftId);
        intent.putExtra("flip_drag_right_id", rightId);
        BroadcastManager.sendBroadcast(intent);
        ThemeLog.i(TAG, "sendBroadcast, com.evmerel.theme.ACTION_FLIP_DRAG");
    }

    /**
     * Writes sortValue to the row selected by getFlipStyleSelection with id as its only argument,
     * then to the order element of the style's description.xml, in that order. It returns false if
     * no row changed, the xml is missing, the xml edit fails or anything throws. The provider row
     * keeps the new value when a later xml step fails.
     */
    public boolean updateSortValue(Context context, int category, String id, double sortValue) {
        try {
            String filter = FlipDatabase.getFlipStyleSelection();
            String[] filterArgs = new String[] {id};
            ContentValues contentValues = new ContentValues();
            contentValues.put("sort", sortValue);
            int result = context.getContentResolver().update(IxtaVoConstants.RES_PLATFORM_URI, contentValues, filter, filterArgs);
            if (result > 0) {
                // The xml path is derived from the id, not read from the row, so the folder must
                // be named by res_id.
                String xmlPath = FlipPaths.styleDirPath + id + File.separator + "description.xml";
                File xmlFile = new File(xmlPath);
                if (!xmlFile.exists()) {
                    ThemeLog.e(TAG, "xmlFile is not exists, error id : " + id + ", sort value : " + sortValue);
                    return false;
                }
                if (!editXmlSort(xmlFile, sortValue)) {
                    ThemeLog.e(TAG, "updateSortValue edit error");
                    return false;
                }

                // 如果小数点后面的位数较多，认为拖动次数过多，从头更新最新的 sort 值
                String sortStr = String.valueOf(sortValue);
                // lastSub is the index just after the decimal point; String.valueOf on a double
                // always contains one, and any exponent suffix such as "E-7" counts toward the
                // digits.
                int lastSub = sortStr.indexOf(".") + 1;
                // Fourteen or more characters after the point triggers a full renumber. Example:
                // fourteen nested midpoints between sorts 1 and 2 reach 1.00006103515625, whose
                // string has exactly 14 digits after the point, so every row is rewritten to
                // consecutive integers.
                if (sortStr.length() - lastSub >= 14) {
                    ThemeLog.i(TAG, "updateSortValue start");
                    // The renumbering result becomes the method result; the drag itself has
                    // already been stored by then.
                    boolean updateResult = updateDatabaseSort(category, context);
                    ThemeLog.i(TAG, "updateSortValue end");
                    return updateResult;
                }
            } else {
                ThemeLog.e(TAG, "updateSortValue update error");
                return false;
            }
        } catch (Exception e) {
            TextHelper.logExceptionMessage(e, new StringBuilder("queryColumnValue error:"), TAG);
            return false;
        }
        // Reached when the row was updated, the xml was rewritten and no renumbering was needed.
        return true;
    }

    /**
     * Returns true only when path, after canonicalisation, lies strictly below baseDir. The
     * separator is appended to base so that a sibling such as "/data/style2" is not accepted for
     * base "/data/style". A path equal to the base itself also fails, because the canonical form
     * drops the trailing separator. An IOException while resolving counts as outside.
     */
    private static boolean isInsideDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Sends "success" or "fail" as the response string. A null callback is skipped, and a
     * RemoteException, thrown when the remote side cannot be reached, is printed and swallowed so
     * the caller's own flow continues.
     */
    public static void notifyResult(IxtaVoClientCallback callback, boolean success) {
        if (callback != null) {
            try {
                callback.onResponse(success ? "success" : "fail");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses the whole file into a DOM, sets the text of every direct child of the root named
     * "order" to the double's string form (e.g. "2.5"), and rewrites the file through
     * saveXmlWithDom. Elements named order deeper in the tree are not touched. Parse and I/O
     * errors give false, and if no order element exists the file is rewritten unchanged and true
     * is returned.
     */
    public static boolean editXmlSort(File destXmlFile, double sortValue) {
        ThemeLog.i(TAG, "editXmlSort, sort is " + sortValue);
        try {
            InputStream inputStream = new FileInputStream(destXmlFile);
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(inputStream);
            Element root = document.getDocumentElement();
            NodeList rootNodeList = root.getChildNodes();
            for (int i = 0; i < rootNodeList.getLength(); i++) {
                Node subNode = rootNodeList.item(i);
                if (subNode.getNodeName().equals("order")) {
                    subNode.setTextContent(String.valueOf(sortValue));
                    ThemeLog.i(TAG, "edit xml, sort is " + sortValue);
                }
            }
            return saveXmlWithDom(document, destXmlFile.getPath());
        } catch (ParserConfigurationException | IOException | SAXException e) {
            androidx.profileinstaller.c_2.o(e, new StringBuilder("edit xml error "), TAG);
        }
        return false;
    }

    /**
     * Renumbers every row with the given category and sub_type 3 to 1, 2, 3, and so on, following
     * the order given by getFlipOrderRule(3), and writes the same integers into each
     * description.xml. Example: rows with sorts 1.5, 1.75 and 3 become 1, 2 and 3. It returns
     * false only when an exception escapes; failures on single rows are logged and skipped.
     */
    public static boolean updateDatabaseSort(int category, Context context) {
        MiscHelpers.logInt("updateDatabaseSort, resType:", category, TAG);
        int sortValue = 1;
        Cursor cursor = null;
        try {
            List<String> ids = new ArrayList<>();
            // The second selection argument is fixed at sub_type 3, whatever category is passed
            // in.
            String[] args = new String[] { String.valueOf(category), String.valueOf(3)};
            String sortOrder = FlipDatabase.getFlipOrderRule(3);
            // The ids are collected first and updated afterwards, so the updates do not run while
            // this cursor is open over the same rows.
            cursor = context.getContentResolver().query(IxtaVoConstants.RES_PLATFORM_URI, null,
                    "category=? AND sub_type= ?", args, sortOrder);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int index = cursor.getColumnIndex("res_id");
                    // getColumnIndex returns -1 when the column is absent, so such rows contribute
                    // no id instead of throwing.
                    if (index >= 0) {
                        ids.add(cursor.getString(index));
                    }
                }
            }
            ThemeLog.i(TAG, "updateDatabaseSort, ids size:" + ids.size());
            for (String id : ids) {
                // The update matches rows by res_id through getFlipStyleSelection, not by the
                // category used in the query.
                String whereClause = FlipDatabase.getFlipStyleSelection();
                String[] whereArgs = new String[] {id};
                ContentValues contentValues = new ContentValues();
                contentValues.put("sort", sortValue);
                int result = context.getContentResolver().update(IxtaVoConstants.RES_PLATFORM_URI, contentValues, whereClause, whereArgs);
                if (result <= 0) {
                    ThemeLog.e(TAG, "error, id : " + id + ", sort value : " + sortValue);
                }
                String xmlPath = FlipPaths.styleDirPath + id + File.separator + "description.xml";
                File xmlFile = new File(xmlPath);
                if (!xmlFile.exists()) {
                    ThemeLog.e(TAG, "xmlFile is not exists, error id : " + id + ", sort value : " + sortValue);
                } else {
                    // The boolean result is ignored, so an xml that cannot be edited leaves only
                    // its provider row renumbered.
                    editXmlSort(xmlFile, sortValue);
                }
                // The counter advances even for rows whose update or xml edit failed, so later
                // rows keep the number of their position.
                sortValue++;
            }
            ThemeLog.i(TAG, "updateDatabaseSort success");
        } catch (Exception e) {
            ThemeLog.e(TAG, "queryResItems error,message is " + e.getMessage());
            return false;
        } finally {
            // Closed in finally so the cursor is released on both the normal and the exception
            // path.
            VivoIoUtils.closeSilently(cursor);
        }
        return true;
    }

    /**
     * Loads the local styles with sub_type 3, turns each into a FlipDetailInfo through
     * FlipStyleService, and returns the list as one JSON string. The service is looked up once and
     * reused for every item.
     */
    public String getFlipLocalResListByInfoMerge(Context context) {
        ThemeLog.i(TAG, "getFlipLocalResListByInfoMerge");
        List<ResItem> flipList = getFlipLocalResList(context, 3);
        FlipStyleService flipStyleService = RouteNavigator.getService(FlipStyleService.class);
        List<FlipDetailInfo> list = new ArrayList<>();
        for (ResItem resItem : flipList) {
            list.add(flipStyleService.getDetailInfo(resItem));
        }
        return GsonUtil.bean2Json(list);
    }

    /**
     * Triggers the scan if needed, then queries rows with category 108 and the given subType in
     * the order from getFlipOrderRule. Items the cursor helper cannot build, and duplicates by
     * ResItem.equals, are dropped. The result is never null: any exception is logged and an empty
     * list is returned.
     */
    public ArrayList<ResItem> getFlipLocalResList(Context context, int subType) {
        ThemeLog.i(TAG, "getFlipLocalResList, subType is " + subType);
        ArrayList<ResItem> localResItems = new ArrayList<>();
        Cursor cursor = null;
        try {
            scanFlipIfNeed(context);
            ArrayList<ResItem> flipResList = new ArrayList<>();
            String[] args = new String[] {String.valueOf(108), String.valueOf(subType)};
            String sortOrder = FlipDatabase.getFlipOrderRule(subType);
            cursor = context.getContentResolver().query(IxtaVoConstants.RES_PLATFORM_URI, null,
                    "category=? AND sub_type=?", args, sortOrder);
            // moveToFirst is false for an empty cursor, so the do-while body is skipped for zero
            // rows.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ResItem resItem = FlipDatabase.getFlipItemFromCursor(cursor);
                    // contains walks the list, so duplicate removal is linear per row; the first
                    // occurrence in sort order is the one kept.
                    if (resItem != null && !flipResList.contains(resItem)) {
                        flipResList.add(resItem);
                    }
                } while (cursor.moveToNext());
            }
            // Items are copied out only after the whole cursor has been read, so an exception
            // mid-read returns an empty list rather than a partial one.
            localResItems.addAll(flipResList);
        } catch (Exception e) {
            ThemeLog.e(TAG, "getNovolandLocalResList failed,error is : " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return localResItems;
    }

    /**
     * 获取本地翻转样式数量
     */
    public int getFlipStyleCount() {
        // Same sub_type 3 query as the list methods, so calling it can also trigger the first
        // scan.
        List<ResItem> list = getFlipLocalResList(ThemeApp.getInstance(), 3);
        return list != null ? list.size() : 0;
    }

    /**
     * Double-checked load of the built-in styles. The unlocked check skips the lock once the scan
     * status is saved, and the second check inside scanLock stops a thread that waited from
     * scanning again. The status is cleared first and saved only after every item is inserted. If
     * the loader reports failure or the process dies mid-way, the next call retries.
     */
    public void scanFlipIfNeed(Context context) {
        if (!ResPlatUtils.hasSystemScanRes(context, 108)) {
            synchronized (scanLock) {
                if (!ResPlatUtils.hasSystemScanRes(context, 108)) {
                    long currentTimeMillis = System.currentTimeMillis();
                    ThemeLog.i(TAG, "scan flip start");
                    ResPlatUtils.clearSystemScanStatus(context, 108);
                    ThemeLog.i(TAG, "scan novoland data, scan type : 108, performScanLocalFlipRes");
                    ArrayList<ResItem> inItems = new ArrayList<>();
                    InnerNovolandResLoader flipLocalResLoader = new InnerNovolandResLoader();
                    // initInnerFlipRes fills inItems and returns whether loading worked. Only then
                    // are the existing category 108 rows deleted and replaced, so a failed load
                    // leaves the old rows in place.
                    if (flipLocalResLoader.initInnerFlipRes(inItems)) {
                        DbUtils.deleteDbByDbCategory(String.valueOf(108));
                        for (int i = 0; i < inItems.size(); i++) {
                            // Each item keeps the sort value the loader gave it; insertResItem
                            // failures are logged there and do not stop the loop.
                            insertResItem(inItems.get(i));
                        }
                        // Saved through the application context even though the check above used
                        // the caller's context.
                        ResPlatUtils.saveSystemScanStatus(ThemeApp.getInstance(), 108);
                        ThemeLog.i(TAG, "scan flip end, time is " + (System.currentTimeMillis() - currentTimeMillis));
                    }
                }
            }
        }
    }

    /**
     * Deletes a style's provider row and then its folder, answering "success" or "fail" and
     * broadcasting "delete". The same empty-id and containment checks as dragItem run before the
     * scan.
     */
    public synchronized void deleteFlipItem(String id, IxtaVoClientCallback callback) {
        ThemeLog.i(TAG, "deleteResItem resId : " + id);
        if (TextUtils.isEmpty(id)) {
            ThemeLog.e(TAG, "resId is null");
            notifyResult(callback, false);
            return;
        }
        if (!isInsideDir(FlipPaths.styleDirPath, FlipPaths.styleDirPath + id)) {
            ThemeLog.e(TAG, "resId is invalid");
            notifyResult(callback, false);
            return;
        }

        scanFlipIfNeed(ThemeApp.getInstance());
        String[] args = new String[] { String.valueOf(108), String.valueOf(3)};
        // Counts rows with category 108 and sub_type 3 after the scan so built-in styles are
        // included.
        int count = DbUtils.queryCountInDB(ThemeApp.getInstance(), "category=? AND sub_type= ?", args);
        // Exactly one remaining style is never deleted, so the list cannot be emptied through this
        // path. A count of 0 falls through to the delete, which then finds no row and fails.
        if (count == 1) {
            ThemeLog.e(TAG, "deleteResItem fail, count is 1");
            notifyResult(callback, false);
            return;
        }
        // deleteDbByResId returns a row count, and at least one deleted row counts as success.
        boolean result = FlipDatabase.deleteDbByResId(id) >= 1;

        if (!result) {
            ThemeLog.e(TAG, "deleteDbByResId fail");
            notifyResult(callback, false);
            return;
        }
        // The folder is removed only after the row is gone. deleteAllFiles empties it, then delete
        // removes the now-empty directory; a failure here is not reported to the callback.
        String folderPath = FlipPaths.styleDirPath + id + File.separator;
        File file = new File(folderPath);
        if (file.exists()) {
            ThemeUtils.deleteAllFiles(file);
            if (file.delete()) {
                ThemeLog.i(TAG, "deleteAllFiles : " + folderPath);
            }
        }
        ThemeLog.i(TAG, "deleteResItem end, ret is " + result + ", resId : " + id);
        notifyResult(callback, result);
        // UI 回调
        sendFlipUpdateBroadcast("delete", id);
    }

    /**
     * Copies the crop, preview and first-frame files of a bean into styleDirPath. The crop goes to
     * content/res as "res" plus its extension, and the others go into the preview folder as
     * "preview" and "preview_first". It then rewrites the wallpaper path, thumbnail and first
     * frame inside the bean's info json to the new locations. A non-mp4 crop is also rescaled and
     * cropped in place to the screen size. A destination is left out of the json when it ends up
     * null or empty.
     */
    public static void transferCropFiles(FlipStyleBean wallpaperBean, String styleDirPath) {
        ThemeLog.i(TAG, "duplication is " + TextUtils.equals(wallpaperBean.getCropFilePath(), wallpaperBean.getCropFilePreviewPath()));
        String cropDestPath;
        String cropFilePath = wallpaperBean.getCropFilePath();
        boolean isCustomSource = isCustomSource(wallpaperBean);
        if (MiscHelpers.fileExists(cropFilePath)) {
            // The extension keeps its dot, e.g. "/x/crop.png" yields ".png", so the copy becomes
            // res.png.
            String extension = cropFilePath.substring(cropFilePath.lastIndexOf("."));
            String destFile = TextHelper.appendAll(TextHelper.newBuilder(styleDirPath).append(FlipPaths.contentPath),
                    FlipPaths.resPath, "res", extension);
            cropDestPath = destFile;
            ThemeLog.i(TAG, "destFile is " + destFile);
            // The copy result is not checked. The scaling below reads and overwrites the copy at
            // destFile and leaves the source file untouched.
            ThemeUtils.copyFile(cropFilePath, destFile);

            // 非视频文件按屏幕尺寸缩放裁剪后覆盖保存
            if (!destFile.toLowerCase().endsWith(".mp4")) {
                if (TextUtils.isEmpty(destFile)) {
                    ThemeLog.w(TAG, "getScaleWallpaperFile--path is null");
                    cropDestPath = null;
                } else {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decoding with inJustDecodeBounds only fills outWidth and outHeight, so the
                    // size check costs no pixel memory.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(destFile, options);
                    // The target width comes from getMaxScreenSize and the height from
                    // getMinScreenSize, so the target is at least as wide as it is tall.
                    int screenWidth = FlipUtils.getMaxScreenSize();
                    int screenHeight = FlipUtils.getMinScreenSize();
                    StringBuilder sizeLog = TextHelper.newBuilderThree("getScaleWallpaperFile: ", destFile, ", width: ");
                    sizeLog.append(options.outWidth);
                    sizeLog.append("; height: ");
                    androidx.compose.material.ripple.n_2.y(sizeLog, options.outHeight, "; screen size : ", screenWidth, "/");
                    PluginUtils.appendIntAndLog(sizeLog, screenHeight, TAG);
                    // An image that already matches the target exactly is kept byte for byte;
                    // anything else is decoded, scaled and cropped.
                    if (options.outHeight != screenHeight || options.outWidth != screenWidth) {
                        Bitmap sourceBitmap = WallpaperHelper.decodeBitmapSafely(screenWidth, screenHeight, destFile);
                        if (sourceBitmap == null) {
                            ThemeLog.w(TAG, "getScaleWallpaperFile--bitmap = null");
                            cropDestPath = null;
                        } else {
                            int width = sourceBitmap.getWidth();
                            int height = sourceBitmap.getHeight();
                            MiscHelpers.logTwoInts("origin bitmap width:", width, ", height:", height, TAG);
                            // Scale-to-cover: first fit the width. Example with a 2400x1080 target
                            // and a 1200x1200 image: wRatio is 2.0 and destHeight is 2400, which
                            // is tall enough, so the image is scaled to 2400x2400.
                            float wRatio = screenWidth * 1.0F / width;
                            ThemeLog.i(TAG, "wRatio:" + wRatio);
                            int destHeight = Math.round(height * wRatio);
                            ThemeLog.i(TAG, androidx.collection.x_2.s("bitmap default Width destWidth:", screenWidth,
                                    ", destHeight:", destHeight, ";wRatio:").append(wRatio).toString());
                            int destWidth;
                            // Example with a 3000x1000 image and a 2400x1080 target: wRatio is
                            // 0.8, giving height 800, which is too short. So hRatio is 1.08,
                            // giving destWidth 3240 and destHeight 1080, which covers the target
                            // in both directions.
                            if (destHeight < screenHeight) {
                                // 按宽缩放后高度不足，改为按高缩放
                                float hRatio = screenHeight * 1.0F / height;
                                destWidth = Math.round(width * hRatio);
                                ThemeLog.i(TAG, androidx.collection.x_2.s("bitmap default height destWidth:", destWidth,
                                        ", destHeight:", screenHeight, ";wRatio:").append(hRatio).toString());
                                destHeight = screenHeight;
                            } else {
                                destWidth = screenWidth;
                            }
                            Bitmap scaledBitmap;
                            try {
                                // The true flag asks for filtered scaling. A failure leaves null,
                                // which the checks below turn into a null cropDestPath.
                                scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, destWidth, destHeight, true);
                            } catch (Exception e) {
                                ThemeLog.e(TAG, "exception: ", e);
                                scaledBitmap = null;
                            }
                            ThemeLog.v(TAG, "getScaleWallpaperFile--Befor scaling, old bitmap width: "
                                    + sourceBitmap.getWidth() + " , height: " + sourceBitmap.getHeight());
                            // createScaledBitmap can hand back the same object when no resize is
                            // needed, so the source is recycled only when a distinct new bitmap
                            // exists.
                            if (sourceBitmap != scaledBitmap && scaledBitmap != null) {
                                sourceBitmap.recycle();
                            }
                            ThemeLog.v(TAG, "getScaleWallpaperFile--After scaling, new bitmap width: "
                                    + scaledBitmap.getWidth() + " , height: " + scaledBitmap.getHeight());
                            // A cover-scaled bitmap is usually larger in one dimension. The
                            // 2400x2400 example becomes 2400x1080 with cropYTop (2400 - 1080) / 2
                            // = 660, taking the vertical middle.
                            if (scaledBitmap.getWidth() != screenWidth || scaledBitmap.getHeight() != screenHeight) {
                                // 居中裁剪为屏幕尺寸
                                int scaledHeight = scaledBitmap.getHeight();
                                int cropYTop;
                                // Rounding can leave the scaled height at or just below the
                                // target, and the top offset is then 0.
                                if (scaledHeight < screenHeight) {
                                    cropYTop = 0;
                                } else {
                                    cropYTop = (scaledHeight - screenHeight) / 2;
                                }
                                try {
                                    ThemeLog.i(TAG, "bitmap width:" + scaledBitmap.getWidth() + ", height:"
                                            + scaledBitmap.getHeight());
                                    ThemeLog.i(TAG, "target width:" + screenWidth + ", height:" + screenHeight
                                            + ";cropYTop:" + cropYTop);
                                    // Only the vertical offset is centred: the horizontal start is
                                    // always 0, so surplus width (the 3240-wide example) is
                                    // trimmed from the right. A region larger than the bitmap
                                    // throws, which is caught and becomes null.
                                    scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, cropYTop, screenWidth, screenHeight);
                                } catch (Exception e) {
                                    ThemeLog.e(TAG, "exception: ", e);
                                    scaledBitmap = null;
                                }
                            }
                            if (scaledBitmap != null) {
                                File oldFile = new File(destFile);
                                if (oldFile.exists()) {
                                    ThemeLog.i(TAG, "getScaleWallpaperFile cropSourceFile has exists delete");
                                    // The old copy is deleted before the encoded bitmap is written
                                    // to the same path.
                                    oldFile.delete();
                                }
                                File outFile = new File(destFile);
                                // Only the ".jpeg" and ".webp" suffixes are matched. Every other
                                // name, including ".jpg", is written as PNG data under its
                                // original file name.
                                Bitmap.CompressFormat format = destFile.toLowerCase().endsWith(".jpeg")
                                        ? Bitmap.CompressFormat.JPEG
                                        : destFile.toLowerCase().endsWith(".webp") ? Bitmap.CompressFormat.WEBP
                                        : Bitmap.CompressFormat.PNG;
                                FileOutputStream fos = null;
                                BufferedOutputStream bos = null;
                                String tempPath = null;
                                try {
                                    fos = new FileOutputStream(outFile);
                                    bos = new BufferedOutputStream(fos, 32768);
                                    // Quality 100 through a 32 KB buffer. flush pushes the
                                    // buffered bytes to the file before the permissions are
                                    // changed.
                                    scaledBitmap.compress(format, 100, bos);
                                    bos.flush();
                                    ThemeLog.i(TAG, "file chmod start");
                                    ApplyThemeUtils.chmodFile(outFile);
                                    ThemeLog.i(TAG, "file chmod end");
                                    tempPath = outFile.getAbsolutePath();
                                    ThemeLog.i(TAG, "getScaleWallpaperFile temp: " + tempPath);
                                } catch (Exception e) {
                                    // A failed write removes the partial output file; cropDestPath
                                    // still holds destFile in this case.
                                    if (outFile.delete()) {
                                        ThemeLog.e(TAG, "file has delete!");
                                    }
                                    ThemeLog.e(TAG, "crop error!" + e.getMessage());
                                } finally {
                                    VivoIoUtils.closeSilently(bos);
                                    VivoIoUtils.closeFileOutputStreamAndChmod(fos, outFile);
                                    ThemeLog.i(TAG, "end crop, temp :" + tempPath);
                                    ThemeLog.i(TAG, "timeline getScaleWallpaperFile end");
                                    // The scaled bitmap is recycled in finally so its pixels are
                                    // freed whether or not the write worked.
                                    if (!scaledBitmap.isRecycled()) {
                                        scaledBitmap.recycle();
                                    }
                                }
                            } else {
                                ThemeLog.e(TAG, "getScaleWallpaperFile subBitmap is null !");
                                cropDestPath = null;
                            }
                        }
                    }
                }
            }
        } else {
            ThemeLog.e(TAG, cropFilePath + " is not exists, transferThumb error!");
            // A missing source gives an empty string, while the scaling failures above give null;
            // both are skipped by the isEmpty checks when the info json is updated.
            cropDestPath = "";
        }
        String cropFilePreviewPath = wallpaperBean.getCropFilePreviewPath();
        if (cropFilePreviewPath != null && cropFilePreviewPath.contains("file://")) {
            cropFilePreviewPath = cropFilePreviewPath.replace("file://", "");
        }
        String previewDestPath;
        // A null, empty or non-existent preview yields "", so the thumbnail in the info json is
        // left unchanged.
        if (cropFilePreviewPath == null || TextUtils.isEmpty(cropFilePreviewPath) || !MiscHelpers.fileExists(cropFilePreviewPath)) {
            ThemeLog.i(TAG, "cropFilePreviewPath is null, cropFilePreviewPath " + wallpaperBean.getCropFilePreviewPath());
            previewDestPath = "";
        } else {
            if (MiscHelpers.fileExists(cropFilePreviewPath)) {
                String extension = cropFilePreviewPath.substring(cropFilePreviewPath.lastIndexOf("."));
                // The preview copy is named "preview" plus the source extension inside the style's
                // preview folder.
                previewDestPath = TextHelper.appendAll(TextHelper.newBuilder(styleDirPath), FlipPaths.previewPath,
                        "preview", extension);
                ThemeLog.i(TAG, "destFile is " + previewDestPath);
                ThemeUtils.copyFile(cropFilePreviewPath, previewDestPath);
            } else {
                ThemeLog.e(TAG, cropFilePreviewPath.concat(" is not exists, transferThumb error!"));
                previewDestPath = "";
            }
        }
        String cropFileFirstFrame = wallpaperBean.getCropFileFirstFrame();
        if (cropFileFirstFrame != null && cropFileFirstFrame.contains("file://")) {
            cropFileFirstFrame = cropFileFirstFrame.replace("file://", "");
        }
        String firstFrameDestPath;
        if (cropFileFirstFrame == null || TextUtils.isEmpty(cropFileFirstFrame) || !MiscHelpers.fileExists(cropFileFirstFrame)) {
            ThemeLog.i(TAG, "cropFileFirstFrame is null, cropFileFirstFrame " + wallpaperBean.getCropFileFirstFrame());
            firstFrameDestPath = "";
        } else {
            File tmpFile = new File(cropFileFirstFrame);
            if (tmpFile.exists()) {
                String extension = cropFileFirstFrame.substring(cropFileFirstFrame.lastIndexOf("."));
                // The first frame shares the preview folder, under the name "preview_first", so it
                // does not overwrite the preview.
                firstFrameDestPath = TextHelper.appendAll(TextHelper.newBuilder(styleDirPath), FlipPaths.previewPath,
                        "preview_first", extension);
                ThemeLog.i(TAG, "destFile is " + firstFrameDestPath);
                ThemeUtils.copyFile(cropFileFirstFrame, firstFrameDestPath);
            } else {
                ThemeLog.e(TAG, cropFileFirstFrame.concat(" is not exists, transferCropFileFirstFrameFile error!"));
                firstFrameDestPath = "";
            }
        }
        // The info json is rewritten only when present. Each new path replaces the old one only
        // when it is non-empty, so a failed copy keeps whatever path the caller supplied.
        String infoJson = wallpaperBean.getInfoJson();
        if (!TextUtils.isEmpty(infoJson)) {
            CustomStyle customStyle = GsonUtil.json2Bean(infoJson, CustomStyle.class);
            if (customStyle != null && !TextUtils.isEmpty(cropDestPath)) {
                customStyle.getWallpaper().setPath(cropDestPath);
            }
            if (customStyle != null && !TextUtils.isEmpty(previewDestPath)) {
                customStyle.getWallpaper().setThumbnail(previewDestPath);
            }
            if (customStyle != null && !TextUtils.isEmpty(firstFrameDestPath)) {
                customStyle.getWallpaper().setFirstFrame(firstFrameDestPath);
            }
            wallpaperBean.setInfoJson(GsonUtil.bean2Json(customStyle));
        }
    }

    /**
     * True for every from value except 1 and 2.
     */
    public static boolean isCustomSource(FlipStyleBean wallpaperBean) {
        return wallpaperBean.getFrom() != 1
                && wallpaperBean.getFrom() != 2;
    }

    /**
     * Handles multi-wallpaper info json by moving each wallpaper's source and crop files from
     * FlipPaths.outerScreenCropPath into the style folder: sources go to filePath and crops to
     * previewPath. The wallpaper list is then rebuilt with the new paths. A null parse result
     * leaves the bean unchanged.
     */
    public static void transferWallpapers(FlipStyleBean wallpaperBean, String styleDirPath) {
        String infoJson = wallpaperBean.getInfoJson();
        CustomStyle customStyle = GsonUtil.json2Bean(infoJson, CustomStyle.class);
        if (customStyle == null) {
            return;
        }
        List<Wallpaper> wallpapers = customStyle.getWallpapers();
        List<Wallpaper> wallpaperList = new ArrayList<>();
        for (Wallpaper wallpaper : wallpapers) {
            String cropTempPath = wallpaper.getPath();
            // Entries whose crop already sits in this style's preview folder and whose source sits
            // in its file folder, as after an earlier save, are kept as they are and not copied
            // again.
            if (cropTempPath.contains(TextHelper.newBuilder(styleDirPath)
                    .append(FlipPaths.previewPath)
                    .toString()) &&
                wallpaper.getSourcePath().contains(TextHelper.newBuilder(styleDirPath)
                        .append(FlipPaths.filePath).toString())) {
                wallpaperList.add(wallpaper);
                continue;
            }
            String sourceTempPath = wallpaper.getSourcePath();
            String sourceDestPath = "";
            if (sourceTempPath.contains(FlipPaths.outerScreenCropPath)) {
                // Only the outerScreenCropPath prefix is swapped, e.g. outer + "a.jpg" becomes
                // styleDirPath + filePath + "a.jpg", so file names below it are preserved.
                sourceDestPath = sourceTempPath.replace(FlipPaths.outerScreenCropPath,
                        TextHelper.newBuilder(styleDirPath).append(FlipPaths.filePath).toString());
            } else {
                ThemeLog.d(TAG, "sourceDestPath is null");
            }
            androidx.profileinstaller.c_2.r("sourceTempPath :", sourceTempPath, ",sourceDestPath:", sourceDestPath, TAG);
            boolean isCustomSource = isCustomSource(wallpaperBean);
            // A source outside outerScreenCropPath leaves sourceDestPath empty, and that empty
            // destination is still handed to copyFileIfExists.
            copyFileIfExists(sourceTempPath, sourceDestPath);
            // The rebuilt entry carries only the source path, crop path and rotation; any other
            // field of the original Wallpaper is not copied over.
            Wallpaper wallpaperDes = new Wallpaper();
            wallpaperDes.setSourcePath(sourceDestPath);

            String cropDestPath = "";
            if (cropTempPath.contains(FlipPaths.outerScreenCropPath)) {
                cropDestPath = cropTempPath.replace(FlipPaths.outerScreenCropPath, styleDirPath + FlipPaths.previewPath);
            } else {
                ThemeLog.d(TAG, "cropDestPath is null");
            }
            androidx.profileinstaller.c_2.r("cropTempPath :", cropTempPath, ",cropDestPath:", cropDestPath, TAG);
            isCustomSource = isCustomSource(wallpaperBean);
            copyFileIfExists(cropTempPath, cropDestPath);
            wallpaperDes.setPath(cropDestPath);
            wallpaperDes.setRotation(wallpaper.getRotation());
            wallpaperList.add(wallpaperDes);
        }
        // The old list is cleared and then replaced by the rebuilt one, and the bean's info json
        // is re-serialised so that later writes use the new paths.
        customStyle.getWallpapers().clear();
        customStyle.setWallpapers(wallpaperList);
        wallpaperBean.setInfoJson(GsonUtil.bean2Json(customStyle));
    }

    // 拷贝文件，如果存在的话
    public static void copyFileIfExists(String sourceTempPath, String sourceDestPath) {
        // The copy result is not checked; a missing source is only logged, and the destination is
        // left as it was.
        if (MiscHelpers.fileExists(sourceTempPath)) {
            ThemeUtils.copyFile(sourceTempPath, sourceDestPath);
        } else {
            ThemeLog.e(TAG, sourceTempPath.concat(" is not exists, transferFile error!"));
        }
    }

    /**
     * Copies the thumbnail to "thumb/thumb.png" under styleDirPath; callers pass directory paths
     * that already end in a separator. Missing sources and failed copies are logged only, and the
     * rest of an add or edit goes on.
     */
    public static void copyThumb(String thumb, String styleDirPath) {
        if (MiscHelpers.fileExists(thumb)) {
            String thumbPath = TextHelper.newBuilderTwo(styleDirPath, "thumb")
                    .append(File.separator)
                    .append("thumb.png")
                    .toString();
            if (!ThemeUtils.copyFile(thumb, thumbPath)) {
                ThemeLog.e(TAG, thumb + " copyFile failed, transferThumb error!");
            }
        } else {
            ThemeLog.e(TAG, thumb + " is not exists, transferThumb error!");
        }
    }

    /**
     * Fills a freshly copied template description.xml for a new style. Direct children of the root
     * named templateId, id, relateThemeId and order receive the bean's template id, new res_id,
     * relation theme id and the integer sort. The file is written back through saveXmlWithDom, and
     * parse and I/O errors give false.
     */
    public static boolean editXmlFromBean(File destXmlFile, FlipStyleBean parseBean, int sort) {
        ThemeLog.i(TAG, "execute editXml 1");
        try {
            InputStream inputStream = new FileInputStream(destXmlFile);
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(inputStream);
            Element root = document.getDocumentElement();
            NodeList rootNodeList = root.getChildNodes();
            for (int i = 0; i < rootNodeList.getLength(); i++) {
                Node subNode = rootNodeList.item(i);
                if (subNode.getNodeName().equals("templateId")) {
                    subNode.setTextContent(parseBean.getTemplateId());
                    ThemeLog.i(TAG, "edit xml, templateId is " + parseBean.getTemplateId());
                } else if (subNode.getNodeName().equals("id")) {
                    subNode.setTextContent(parseBean.getResId());
                    ThemeLog.i(TAG, "edit xml, newResId is " + parseBean.getResId());
                } else if (subNode.getNodeName().equals("relateThemeId")) {
                    subNode.setTextContent(parseBean.getRelationThemeId());
                    ThemeLog.i(TAG, "edit xml, relationThemeId is " + parseBean.getRelationThemeId());
                } else if (subNode.getNodeName().equals("order")) {
                    subNode.setTextContent(String.valueOf(sort));
                    ThemeLog.i(TAG, "edit xml, sort is " + sort);
                }
            }
            return saveXmlWithDom(document, destXmlFile.getPath());
        } catch (ParserConfigurationException | IOException | SAXException e) {
            androidx.profileinstaller.c_2.o(e, new StringBuilder("edit xml error "), TAG);
        }
        return false;
    }

    /**
     * Sets the direct templateId child to templateId and, only when needResetThemeId is true,
     * empties relateThemeId. The file is rewritten through saveXmlWithDom.
     */
    public static boolean editXmlTemplateId(File destXmlFile, String templateId, boolean needResetThemeId) {
        ThemeLog.i(TAG, "execute editXml 2");
        try {
            InputStream inputStream = new FileInputStream(destXmlFile);
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(inputStream);
            Element root = document.getDocumentElement();
            NodeList rootNodeList = root.getChildNodes();
            for (int i = 0; i < rootNodeList.getLength(); i++) {
                Node subNode = rootNodeList.item(i);
                if (subNode.getNodeName().equals("templateId")) {
                    subNode.setTextContent(templateId);
                    ThemeLog.i(TAG, "edit xml, templateId is " + templateId);
                } else if (subNode.getNodeName().equals("relateThemeId") && needResetThemeId) {
                    subNode.setTextContent("");
                    ThemeLog.i(TAG, "edit xml, relationThemeId is reset");
                }
            }
            return saveXmlWithDom(document, destXmlFile.getPath());
        } catch (ParserConfigurationException | IOException | SAXException e) {
            androidx.profileinstaller.c_2.o(e, new StringBuilder("edit xml error "), TAG);
        }
        return false;
    }

    /**
     * Empties the direct relateThemeId child when needResetThemeId is true. With false, the
     * document is rewritten unchanged and the save result is returned.
     */
    public static boolean resetXmlRelationThemeId(File destXmlFile, boolean needResetThemeId) {
        ThemeLog.i(TAG, "execute editXml 3");
        try {
            InputStream inputStream = new FileInputStream(destXmlFile);
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(inputStream);
            Element root = document.getDocumentElement();
            NodeList rootNodeList = root.getChildNodes();
            for (int i = 0; i < rootNodeList.getLength(); i++) {
                Node subNode = rootNodeList.item(i);
                if (subNode.getNodeName().equals("relateThemeId") && needResetThemeId) {
                    subNode.setTextContent("");
                    ThemeLog.i(TAG, "edit xml, relationThemeId is reset");
                }
            }
            return saveXmlWithDom(document, destXmlFile.getPath());
        } catch (ParserConfigurationException | IOException | SAXException e) {
            androidx.profileinstaller.c_2.o(e, new StringBuilder("edit xml error "), TAG);
        }
        return false;
    }

    /**
     * Serialises doc to destPath with an identity Transformer, in UTF-8 and with the document's
     * own XML version. A missing file is created first, and an existing one is truncated by the
     * FileOutputStream. Any exception is logged and gives false, and the stream is closed in
     * finally.
     */
    public static boolean saveXmlWithDom(Document doc, String destPath) {
        if (doc == null || destPath == null || destPath.isEmpty()) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "utf-8");
            transformer.setOutputProperty(OutputKeys.VERSION, doc.getXmlVersion());
            DOMSource domSource = new DOMSource(doc);
            File descriptionXmlFile = new File(destPath);
            if (!descriptionXmlFile.exists()) {
                ThemeLog.i(TAG, "saveXmlWithDom, createNewFile: " + ThemeFileUtils.createNewThemeFile(descriptionXmlFile));
            }
            fos = new FileOutputStream(descriptionXmlFile);
            StreamResult streamResult = new StreamResult(fos);
            transformer.transform(domSource, streamResult);
            return true;
        } catch (Exception e) {
            ThemeLog.i(TAG, "saveXmlWithDom " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(fos);
        }
        return false;
    }

    /**
     * Creates a new style from a JSON FlipStyleBean and answers the callback with the new res_id
     * rather than "success". The literal "default" instead restores the built-in default style.
     * The steps are: validate, allocate an id, copy the template's description.xml into a new
     * folder, fill it, copy the wallpaper and thumbnail, transfer crop files for template type 5,
     * write the info json and insert the row. Early failures answer "fail" and remove the new
     * folder.
     */
    public synchronized void addFlipItem(String params, IxtaVoClientCallback callback) {
        if (TextUtils.equals(params, "default")) {
            addDefaultFlipItem(callback);
            return;
        }
        String destDirPath = "";
        try {
            ThemeLog.i(TAG, "addFlipItem, params is " + params);
            FlipStyleBean parseBean = GsonUtil.json2Bean(params, FlipStyleBean.class);
            // A bean that fails to parse, has no template id, or has template type -1 is refused
            // before any file or id is touched.
            if (parseBean == null || TextUtils.isEmpty(parseBean.getTemplateId()) || parseBean.getTemplateType() == -1) {
                notifyResult(callback, false);
                ThemeLog.e(TAG, "params is error");
                return;
            }

            scanFlipIfNeed(ThemeApp.getInstance());
            // The id counter is read through ProviderPrefs and written below through MmkvUtils
            // under the same name and key; -1 means it has never been set.
            int intIndex = ProviderPrefs.getInt(ThemeApp.getInstance(), "flip_spName_default",
                    "FLIP_RES_ITEM_INDEX", -1);
            ThemeLog.i(TAG, "FLIP_RES_ITEM_INDEX index is " + intIndex);
            if (intIndex == -1) {
                String index = FlipDatabase.queryLastResItem(ThemeApp.getInstance());
                ThemeLog.i(TAG, "queryLastResItem index is " + index);
                if (TextUtils.isEmpty(index)) {
                    notifyResult(callback, false);
                    return;
                }
                intIndex = NumberUtils.parseInt(index);
                // When the counter is unset it is seeded from the last res_id in the database and
                // raised to at least 990000. Example: a last id "12" yields 990000, so the new id
                // is 990001; "990005" yields 990006.
                if (intIndex < 990000) {
                    intIndex = 990000;
                }
                ThemeLog.i(TAG, "index result is " + intIndex);
            }
            intIndex++;
            String newResId = String.valueOf(intIndex);
            // The counter is stored before any folder is created, so an add that fails later still
            // uses up this id.
            MmkvUtils.putIntValue("flip_spName_default", "FLIP_RES_ITEM_INDEX", intIndex);
            parseBean.setResId(newResId);
            String templateId = parseBean.getTemplateId();
            String sourceDirPath = FlipPaths.systemTemplatePath + templateId + File.separator;
            // The template id is checked the same way as style ids, against the system template
            // directory.
            if (!isInsideDir(FlipPaths.systemTemplatePath, sourceDirPath)) {
                ThemeLog.e(TAG, "templateId is invalid");
                notifyResult(callback, false);
                return;
            }
            File sourceFile = new File(sourceDirPath + "description.xml");
            // 检查是否存在
            if (!sourceFile.exists()) {
                ThemeLog.e(TAG, sourceFile.getPath() + " is not exists");
                notifyResult(callback, false);
                return;
            }
            String newStyleDirPath = FlipPaths.styleDirPath + newResId + File.separator;

            File styleFolder = new File(FlipPaths.styleDirPath);
            // When the style directory is missing, the top theme folder is created and its
            // permissions set; the style folder itself is created together with destDir below.
            if (!styleFolder.exists()) {
                File topFolder = new File(FlipPaths.themeBasePath);
                if (ThemeFileUtils.mkThemeDirs(topFolder)) {
                    ApplyThemeUtils.chmodFile(topFolder);
                }
            }
            destDirPath = newStyleDirPath;
            File destDir = new File(destDirPath);
            // A leftover folder with the new id is emptied before reuse, so stale files cannot mix
            // into the new style.
            if (destDir.exists()) {
                ThemeLog.e(TAG, destDirPath + " has exists");
                ThemeUtils.deleteAllFiles(destDir);
            }
            if (ThemeFileUtils.mkThemeDirs(destDir)) {
                ApplyThemeUtils.chmodFile(destDir);
            }
            String destXmlPath = destDirPath + "description.xml";
            boolean copyFileRet = ThemeUtils.copyFile(sourceFile.getPath(), destXmlPath);
            if (!copyFileRet) {
                ThemeLog.e(TAG, "copy is failed, " + sourceFile.getPath() + "_" + destDirPath);
                notifyResult(callback, false);
                deleteFolder(destDirPath);
                return;
            }
            double maxTemp = FlipDatabase.queryFlipMaxValue(ThemeApp.getInstance());
            // The new style goes after all others. Example: a maximum sort of 4.5 gives 5.5,
            // rounded up to 6, and a maximum of 3 gives 4.
            double sortValue = maxTemp + 1;
            int sort = (int) (Math.ceil(sortValue));
            File destXmlFile = new File(destXmlPath);
            boolean isEdit = editXmlFromBean(destXmlFile, parseBean, sort);
            if (!isEdit) {
                ThemeLog.e(TAG, "edit is failed, destXmlFile is " + destXmlPath);
                notifyResult(callback, false);
                deleteFolder(destDirPath);
                return;
            }
            String destRootDirPath = destDirPath + FlipPaths.contentPath;
            File destRootPathFolder = new File(destRootDirPath);
            if (!destRootPathFolder.exists()) {
                // 不存在先创建
                if (!ThemeFileUtils.mkThemeDirs(destRootPathFolder)) {
                    ThemeLog.e(TAG, destRootPathFolder.getPath() + " mkdirs error!");
                }
            }
            String destWallpaperPath = destDirPath + FlipPaths.contentPath + FlipPaths.wallpaperPath;
            File destWallpaperFolder = new File(destWallpaperPath);
            if (!destWallpaperFolder.exists()) {
                // 不存在先创建
                if (!ThemeFileUtils.mkThemeDirs(destWallpaperFolder)) {
                    ThemeLog.e(TAG, destWallpaperFolder.getPath() + " mkdirs error!");
                }
            }

            // 复制壁纸
            if (!TextUtils.isEmpty(parseBean.getDesktopWallpaperPath())) {
                String descWallPaperPath = destDirPath + FlipPaths.desktopWallpaperPath;
                boolean copyWallpaper = ThemeUtils.copyFile(parseBean.getDesktopWallpaperPath(), descWallPaperPath);
                ThemeLog.i(TAG, "copy wallpaper is " + copyWallpaper + ", path is " + descWallPaperPath);
            }

            copyThumb(parseBean.getThumb(), destDirPath);
            // Only template type 5 carries wallpapers. From value 9 uses the multi-wallpaper
            // transfer, and other values use the single crop file, which is skipped when its path
            // is empty or the file is missing.
            if (parseBean.getTemplateType() == 5) {
                if (parseBean.getFrom() == 9) {
                    transferWallpapers(parseBean, destDirPath);
                } else {
                    if (parseBean.getCropFilePath().contains("file://")) {
                        parseBean.setCropFilePath(parseBean.getCropFilePath().replace("file://", ""));
                    }
                    if (TextUtils.isEmpty(parseBean.getCropFilePath()) || !new File(parseBean.getCropFilePath()).exists()) {
                        ThemeLog.i(TAG, "cropFilePath is null, cropFilePath " + parseBean.getCropFilePath());
                    } else {
                        transferCropFiles(parseBean, destDirPath);
                    }
                }
            }
            String infoJsonPath = destDirPath + FlipPaths.infoJsonPath;
            // The info json is written after the transfers, so it holds the rewritten paths; the
            // folder's permissions are set again once all files exist.
            ApplyThemeUtils.writeToFile(infoJsonPath, parseBean.getInfoJson());
            ApplyThemeUtils.chmodFile(destDir);

            // The row stores the integer sort that was written into description.xml, so both
            // stores agree.
            insertFlipStyleRecord(destDirPath, parseBean, sort);

            if (callback != null) {
                try {
                    callback.onResponse(newResId);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                ThemeLog.i(TAG, "add resItem success");
            }

            // UI 回调
            sendFlipUpdateBroadcast("add", parseBean.getResId());
        } catch (NumberFormatException e) {
            ThemeLog.e(TAG, "Exception, " + e.getMessage());
            notifyResult(callback, false);
            if (!TextUtils.isEmpty(destDirPath)) {
                deleteFolder(destDirPath);
            }
        }
    }

    /**
     * Inserts a new style row from the shared column set plus res_id and sort. extra4 gets the
     * JSON of a FlipStyleParams holding the creation time. If building that JSON throws, the row
     * is still inserted without extra4.
     */
    public static void insertFlipStyleRecord(String destDirPath, FlipStyleBean parseBean, double sortValue) {
        ContentValues contentValues = buildContentValues(parseBean, destDirPath);
        contentValues.put("res_id", parseBean.getResId());
        contentValues.put("sort", sortValue);
        try {
            FlipStyleParams params = new FlipStyleParams();
            params.setCreateAt(System.currentTimeMillis());
            String style5Json = GsonUtil.bean2Json(params);
            if (!TextUtils.isEmpty(style5Json)) {
                contentValues.put("extra4", style5Json);
            }
        } catch (Exception e) {
            LogHelper.logExceptionWarn("FlipStyleParams-setCreateAt-exception:", e, TAG);
        }
        boolean insert = DbUtils.insertDb(contentValues);
        ThemeLog.i(TAG, "insert resType:108,resId:" + parseBean.getResId() + ",result:" + insert);
    }

    /**
     * Builds the columns common to insert and update: file_path, thumb_path when thumb/thumb.png
     * exists, template type, template id and relation theme id in extra1 to extra3, and the info
     * json in extra5. It also sets fixed values for type, author, category, state, is_default and
     * sub_type. res_id and sort are not included, so an update keeps the existing sort. For
     * template type 5 the bean's from value is stamped into the info json before it is stored.
     */
    public static ContentValues buildContentValues(FlipStyleBean parseBean, String destDirPath) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("file_path", destDirPath);
        contentValues.put("type", 1);
        contentValues.put("author", "user");
        File file = new File(destDirPath);
        if (file.exists() && file.isDirectory()) {
            // 缩略图路径填充
            String thumbPath = TextHelper.newBuilder(destDirPath)
                    .append(File.separator).append("thumb").append(File.separator).append("thumb.png").toString();
            if (MiscHelpers.fileExists(thumbPath)) {
                contentValues.put("thumb_path", thumbPath);
            }
        }
        String extra5 = parseBean.getInfoJson();
        if (parseBean.getTemplateType() == 5) {
            CustomStyle customStyle = GsonUtil.json2Bean(extra5, CustomStyle.class);
            customStyle.setFrom(parseBean.getFrom());
            extra5 = GsonUtil.bean2Json(customStyle);
        }
        contentValues.put("extra1", parseBean.getTemplateType());
        contentValues.put("extra2", parseBean.getTemplateId());
        contentValues.put("extra3", parseBean.getRelationThemeId());
        contentValues.put("extra5", extra5);
        contentValues.put("category", 108);
        contentValues.put("state", 3);
        contentValues.put("is_default", "0");
        contentValues.put("sub_type", 3);
        if (ResPlatUtils.isSupportResUpdate()) {
            // edition is written only where ResPlatUtils reports resource update support.
            contentValues.put("edition", 1);
        }
        return contentValues;
    }

    /**
     * Empties the folder and then removes it, logging the result of the final delete only when the
     * folder still exists after emptying.
     */
    public static void deleteFolder(String path) {
        File file = new File(path);
        ThemeUtils.deleteAllFiles(file);
        if (file.exists()) {
            PluginUtils.infoWithBoolean("failToDelFolder ret is ", file.delete(), TAG);
        }
    }

    /**
     * Updates an existing style in place and answers "success" or "fail". The folder is the one
     * named by the bean's res_id, and the provider row must already exist. The wallpaper and
     * thumbnail are copied again, the crop is re-transferred only when it differs from the stored
     * one, and description.xml is rewritten only when the template changed or the relation theme
     * id must be cleared. It ends with the info json write, the row update and an "update"
     * broadcast.
     */
    public synchronized void editFlipItem(String params, IxtaVoClientCallback callback) {
        ThemeLog.i(TAG, "editFlipItem, params is " + params);
        FlipStyleBean parseBean = GsonUtil.json2Bean(params, FlipStyleBean.class);
        // The same field checks as addFlipItem, plus a non-empty res_id contained in the style
        // directory.
        if (parseBean == null || TextUtils.isEmpty(parseBean.getTemplateId()) || parseBean.getTemplateType() == -1 || TextUtils.isEmpty(parseBean.getResId())
                || !isInsideDir(FlipPaths.styleDirPath, FlipPaths.styleDirPath + parseBean.getResId())) {
            notifyResult(callback, false);
            ThemeLog.e(TAG, "params is error");
            return;
        }

        scanFlipIfNeed(ThemeApp.getInstance());
        ResItem resItem = FlipDatabase.queryFlipStyleByResId(ThemeApp.getInstance(), parseBean.getResId());
        if (resItem == null) {
            notifyResult(callback, false);
            ThemeLog.e(TAG, "item is error");
            return;
        }

        // 取新值（可能为老值）
        String destDirPath = FlipPaths.styleDirPath + parseBean.getResId() + File.separator;

        String destRootDirPath = destDirPath + FlipPaths.contentPath;
        File destRootPathFolder = new File(destRootDirPath);
        if (!destRootPathFolder.exists()) {
            // 不存在先创建
            if (!ThemeFileUtils.mkThemeDirs(destRootPathFolder)) {
                ThemeLog.e(TAG, destRootPathFolder.getPath() + " mkdirs error!");
            }
        }
        String destWallpaperPath = destDirPath + FlipPaths.contentPath + FlipPaths.wallpaperPath;
        File destWallpaperFolder = new File(destWallpaperPath);
        if (!destWallpaperFolder.exists()) {
            // 不存在先创建
            if (!ThemeFileUtils.mkThemeDirs(destWallpaperFolder)) {
                ThemeLog.e(TAG, destWallpaperFolder.getPath() + " mkdirs error!");
            }
        }

        // 复制壁纸
        if (!TextUtils.isEmpty(parseBean.getDesktopWallpaperPath())) {
            String descWallPaperPath = destDirPath + FlipPaths.desktopWallpaperPath;
            boolean copyWallpaper = ThemeUtils.copyFile(parseBean.getDesktopWallpaperPath(), descWallPaperPath);
            ThemeLog.i(TAG, "edit copy wallpaper is " + copyWallpaper + ", path is " + descWallPaperPath);
        }
        copyThumb(parseBean.getThumb(), destDirPath);

        if (parseBean.getCropFilePath().contains("file://")) {
            parseBean.setCropFilePath(parseBean.getCropFilePath().replace("file://", ""));
        }
        boolean resetThemeId = false;
        if (parseBean.getTemplateType() == 5) {
            if (parseBean.getFrom() == 9) {
                // 转存资源并修改infojson参数
                transferWallpapers(parseBean, destDirPath);
            } else {
                String cropPath = parseBean.getCropFilePath();
                File cropSourceFile = new File(cropPath);
                if (TextUtils.isEmpty(parseBean.getCropFilePath()) || !cropSourceFile.exists()) {
                    ThemeLog.i(TAG, "cropFilePath is null, cropFilePath " + cropPath);
                } else {
                    // The existing file is looked for under the same name transferCropFiles would
                    // produce. Example: a new crop "x.jpg" is compared with res.jpg, so a style
                    // that held res.png takes the not-exists branch and copies.
                    String extensionTemp = cropPath.substring(cropPath.lastIndexOf("."));
                    String destFile = destDirPath + FlipPaths.contentPath + FlipPaths.resPath + "res" + extensionTemp;
                    if (new File(destFile).exists()) {
                        if (TextUtils.equals(cropPath, destFile)) {
                            // 路径相同不替换
                            ThemeLog.i(TAG, "cropPath equals destFile");
                        } else {
                            // 路径不同，拷贝有区别时重新拷贝
                            Bitmap decodeFile = BitmapFactory.decodeFile(destFile);
                            Bitmap tempBitmap = BitmapFactory.decodeFile(cropPath);
                            // Both files are decoded and compared with ThemeFileUtils.equals. If
                            // either cannot be decoded, such as a video, the files count as
                            // different and the crop is transferred again.
                            if (decodeFile == null || tempBitmap == null || !ThemeFileUtils.equals(decodeFile, tempBitmap)) {
                                // 两张图不同，重新转存资源
                                transferCropFiles(parseBean, destDirPath);
                                // A changed crop on a style linked to a theme clears that link,
                                // both in the bean and, below, in description.xml.
                                if (!TextUtils.isEmpty(parseBean.getRelationThemeId())) {
                                    resetThemeId = true;
                                }
                            } else {
                                ThemeLog.i(TAG, "destBitmap equals tempBitmap");
                            }
                        }
                    } else {
                        ThemeLog.i(TAG, "destFile is not exists, edit copy");
                        transferCropFiles(parseBean, destDirPath);
                        if (!TextUtils.isEmpty(parseBean.getRelationThemeId())) {
                            resetThemeId = true;
                        }
                    }
                }
            }
        }
        if (resetThemeId) {
            parseBean.setRelationThemeId("");
        }

        // description.xml文件编辑
        if (!TextUtils.equals(resItem.getExtra2(), parseBean.getTemplateId())){
            boolean isChangeXml = editXmlTemplateId(new File(destDirPath + "description.xml"), parseBean.getTemplateId(), resetThemeId);
            if (!isChangeXml) {
                notifyResult(callback, false);
                ThemeLog.e(TAG, "edit is error");
                return;
            }
        } else if (resetThemeId) {
            boolean isChangeXml = resetXmlRelationThemeId(new File(destDirPath + "description.xml"), resetThemeId);
            if (!isChangeXml) {
                notifyResult(callback, false);
                ThemeLog.e(TAG, "edit is error");
                return;
            }
        }
        String infoJsonPath = destDirPath + FlipPaths.infoJsonPath;
        ApplyThemeUtils.writeToFile(infoJsonPath, parseBean.getInfoJson());
        ApplyThemeUtils.chmodFile(new File(destDirPath));

        // The row is updated after the files, and the callback reports true without checking the
        // update's result.
        updateFlipRecord(parseBean, destDirPath);

        notifyResult(callback, true);
        ThemeLog.i(TAG, "update resItem, true");
        if (parseBean.getFrom() == 9) {
            // After a from-9 edit, the contents of FlipPaths.tempPath are removed through
            // deleteAllFiles.
            File file = new File(FlipPaths.tempPath);
            if (file.exists()) {
                ThemeUtils.deleteAllFiles(file);
            }
        }

        // UI 回调
        sendFlipUpdateBroadcast("update", parseBean.getResId());
    }

    /**
     * Rewrites a style's columns from the bean. The stored extra4 FlipStyleParams is kept,
     * including its creation time, and editAt is set to now; an empty or unparsable extra4 starts
     * fresh params. If the row cannot be found, extra4 is left out. JSON errors are logged and the
     * update still runs.
     */
    public static void updateFlipRecord(FlipStyleBean parseBean, String destDirPath) {
        ContentValues contentValues = buildContentValues(parseBean, destDirPath);
        try {
            ResItem localItem = FlipDatabase.queryFlipStyleByResId(ThemeApp.getInstance(), parseBean.getResId());
            if (localItem != null) {
                FlipStyleParams params = null;
                String style5Json = localItem.getExtra4();
                if (!TextUtils.isEmpty(style5Json)) {
                    params = GsonUtil.json2Bean(style5Json, FlipStyleParams.class);
                }
                if (params == null) {
                    params = new FlipStyleParams();
                }
                params.setEditAt(System.currentTimeMillis());
                String extra4 = GsonUtil.bean2Json(params);
                if (!TextUtils.isEmpty(extra4)) {
                    contentValues.put("extra4", extra4);
                }
            }
        } catch (Exception e) {
            LogHelper.logExceptionWarn("FlipStyleParams-insertEditTime-exception:", e, TAG);
        }
        boolean result = FlipDatabase.updateDbByResId(parseBean.getResId(), contentValues);
        ThemeLog.i(TAG, "update resType:108,resId:" + parseBean.getResId() + ",result:" + result);
    }

    /**
     * Restores the built-in default style when none is present, refusing with "fail" if a default
     * id already exists. The loader copies the default resources, its description.xml gets the
     * next integer sort, and the item is inserted with the same sort. Then an "add" broadcast goes
     * out and the callback receives the res_id.
     */
    public static void addDefaultFlipItem(IxtaVoClientCallback callback) {
        String defaultResId = FlipDatabase.queryDefaultFlipStyleId(ThemeApp.getInstance());
        if (!TextUtils.isEmpty(defaultResId)) {
            ThemeLog.e(TAG, "defaultResId has exists, id is " + defaultResId);
            notifyResult(callback, false);
            return;
        }
        ThemeLog.i(TAG, "addDefaultFlipItem");
        InnerNovolandResLoader flipLocalResLoader = new InnerNovolandResLoader();

        ResItem resItem = flipLocalResLoader.getDefaultFlipResAndCopy();
        if (resItem == null) {
            ThemeLog.e(TAG, "getDefaultFlipResAndCopy error ");
            notifyResult(callback, false);
            return;
        }
        double maxTemp = FlipDatabase.queryFlipMaxValue(ThemeApp.getInstance());
        double sortValue = maxTemp + 1;
        // Same placement as addFlipItem: ceil(max + 1) puts the restored default after every
        // existing style.
        int sort = (int) (Math.ceil(sortValue));

        String destFolderPath = resItem.getFilePath();
        // The folder path from the loader must end with a separator for this concatenation to name
        // the file inside it.
        String destXmlPath = destFolderPath + "description.xml";
        File destXmlFile = new File(destXmlPath);
        boolean editOk = editXmlSort(destXmlFile, sort);
        if (!editOk) {
            ThemeLog.e(TAG, "edit is failed, destXmlFile is " + destXmlPath);
            notifyResult(callback, false);
            return;
        }
        resItem.setSort(sort);
        ThemeLog.i(TAG, "addDefaultFlipItem, sort is " + sort);
        boolean insertResult = insertResItem(resItem);
        if (!insertResult) {
            notifyResult(callback, false);
            return;
        }

        // UI 回调
        sendFlipUpdateBroadcast("add", resItem.getResId());
        try {
            callback.onResponse(resItem.getResId());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a ResItem onto provider columns and inserts it, returning the insert result. thumb_path
     * prefers the item's own existing thumbnail and otherwise falls back to thumb/thumb.png inside
     * file_path; the fallback is also stored back on the item. Thumbnail lookup is skipped when
     * the path is not an existing directory.
     */
    public static boolean insertResItem(ResItem resItem) {
        ContentValues values = new ContentValues();
        if (!TextUtils.isEmpty(resItem.getFilePath())) {
            values.put("file_path", resItem.getFilePath());
            File file = new File(resItem.getFilePath());
            if (!file.exists() || !file.isDirectory()) {
                // 不存在不管了
            } else {
                if (resItem.getThumbPath() != null && new File(resItem.getThumbPath()).exists()) {
                    values.put("thumb_path", resItem.getThumbPath());
                } else {
                    String thumbPath = new StringBuilder().append(resItem.getFilePath())
                            .append(File.separator).append("thumb").append(File.separator).append("thumb.png").toString();
                    if (MiscHelpers.fileExists(thumbPath)) {
                        // 存在保存
                        values.put("thumb_path", thumbPath);
                        resItem.setThumbPath(thumbPath);
                    }
                }
            }
        }
        values.put("name", resItem.getName());
        // Built-in resources are stored with type 0 and all others with type 1.
        values.put("type", resItem.isIsInnerRes() ? 0 : 1);
        values.put("author", resItem.getAuthor());
        values.put("res_id", resItem.getResId());
        values.put("extra", resItem.getExtra());
        values.put("extra1", resItem.getExtra1());
        values.put("extra2", resItem.getExtra2());
        values.put("extra3", resItem.getExtra3());
        values.put("extra4", resItem.getExtra4());
        values.put("extra5", resItem.getExtra5());
        values.put("category", resItem.getResType());
        values.put("state", 3);
        values.put("is_default", resItem.isDefault());
        values.put("sub_type", resItem.getSubType());
        values.put("sort", resItem.getSort());
        if (ResPlatUtils.isSupportResUpdate()) {
            // The edition is raised to at least 1 when resource updates are supported, so a stored
            // 0 becomes 1.
            values.put("edition", Math.max(resItem.getEdition(), 1));
        }
        // These ResItem changes happen after the columns are built, so they update only the
        // in-memory item, not the inserted row.
        resItem.setDownloadState(3);
        if (!TextUtils.isEmpty(resItem.getFilePath()) && !resItem.isIsInnerRes()) {
            File itemFile = new File(resItem.getFilePath());
            if (itemFile.exists()) {
                resItem.setDownloadTime(itemFile.lastModified());
            }
        }
        boolean insert = DbUtils.insertDb(values);
        ThemeLog.i(TAG, "insert resType:108,name:" +
                resItem.getName() + ",resId:" + resItem.getResId() + ",result:" + insert);
        return insert;
    }

    public String getDefaultFlipStyleId() {
        return FlipDatabase.queryDefaultFlipStyleId(ThemeApp.getInstance());
    }

    /**
     * Broadcasts a style change with the update type and id. For every type except "delete", the
     * style's current FlipDetailInfo is looked up and attached as JSON, so receivers get the state
     * after the change. Deleted styles carry only the type and id.
     */
    public static void sendFlipUpdateBroadcast(String updateType, String flipId) {
        Intent intent = new Intent();
        intent.setAction("com.evmerel.theme.ACTION_FLIP_UPDATE");
        if (!TextUtils.equals(updateType, "delete")) {
            FlipDetailInfo flipInfo = RouteNavigator.getService(FlipStyleService.class).getDetailInfo(flipId);
            String flipInfoStr = GsonUtil.bean2Json(flipInfo);
            androidx.profileinstaller.c_2.q("flip info json : ", flipInfoStr, TAG);
            intent.putExtra("flip_apply_info", flipInfoStr);
        }
        intent.putExtra("flip_apply_update", updateType);
        intent.putExtra("flip_apply_id", flipId);
        BroadcastManager.sendBroadcastAsUser(intent);
        ThemeLog.i(TAG, "sendBroadcast, com.evmerel.theme.ACTION_FLIP_UPDATE, update type is ".concat(updateType));
    }
}
