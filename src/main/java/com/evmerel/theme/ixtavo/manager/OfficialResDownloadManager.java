package com.evmerel.theme.ixtavo.manager;

import android.os.Handler;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.activity.o_2;
import androidx.profileinstaller.c_2;

import com.evmerel.theme.LogHelper;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import app.ixtavo.IxtaVoClientCallback;
import app.ixtavo.IxtaVoDownloadCallback;
import com.evmerel.theme.ixtavo.db.RelationResDatabaseHelper;
import com.evmerel.theme.ixtavo.model.AidlCallbackCookie;
import com.evmerel.theme.ixtavo.model.RelationResInfoBean;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;

import com.vivo.wallet.pay.plugin.model.PluginUtils;
import app.dispatch2.DispatchRunnable;
import app.download.model.DownloadInfo2;
import org.greenrobot.eventbus.EventBus;
import app.resdb.DbUtils;
import app.resdb.IxtaVoConstants;
import app.ixtavo.IxtaVoDelegate;
import strings.StringHelpers;
import wallpaper2.MiscHelpers;
import wallpaper2.WallpaperTaskRunnable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class OfficialResDownloadManager {
    /**
     * Bundle items keyed by resId and shared by every instance. saveRelationResInfo fills it when
     * a bundle starts, and getRelationResInfo fills it after reading a .rif file, so later events
     * for the same bundle skip the file reads.
     */
    public static final ConcurrentHashMap<String, ResItem> mOfficialResMap = new ConcurrentHashMap<>();
    /**
     * JSON strings keyed by related resId; this class only reads them. A non-empty entry whose
     * "edition" is higher than the stored edition triggers a re-download. In
     * downloadRelationResItems a non-empty "downloadUrl" in the entry also replaces the item's
     * URL. checkRelatedResUpdate leaves ids that already have an entry out of the types it
     * queries.
     */
    public static final HashMap<String, String> mRelationResJsonMap = new HashMap<>();
    /**
     * Returned by onHandleOfficialResDownloadStatusChanged. That method sets it to true at the
     * start of every event. It becomes false only when a bundle completes: in
     * handleRelatedResItems with no related items, or at the end of downloadRelationResItems.
     */
    public boolean mCallbackEnabled = true;
    /**
     * Bundle ids passed to downloadOfficialRes whose related-item pass has not finished; only the
     * keys are used. When a related item belongs to several bundles, this set decides which of
     * them receive its events. The end of downloadRelationResItems removes the entry.
     */
    public final HashMap<String, Boolean> mCurrentDownloadOfficialRes = new HashMap<>();
    /**
     * Created with the constructing thread's Looper. Used only to post the completion task 300 ms
     * after all related items are in place.
     */
    public final Handler mHandler = new Handler();
    /**
     * Used for theme-type checks, the RemoteCallbackList of listeners, the ability bridge, and
     * download, pause, resume and delete calls for theme-type items.
     */
    public final IxtaVoDelegate mPlatformDelegate;
    /**
     * Rows pair a related resId with the bundle id and name that requested it. One related item
     * can have rows for several bundles, and the row count decides whether deleting a bundle also
     * deletes the item.
     */
    public final RelationResDatabaseHelper mRelationResDbHelper;

    public OfficialResDownloadManager(IxtaVoDelegate ixtaVoDelegate) {
        this.mPlatformDelegate = ixtaVoDelegate;
        // The helper is built on ThemeApp's instance, not on a caller-supplied context.
        this.mRelationResDbHelper = new RelationResDatabaseHelper(ThemeApp.getInstance());
    }

    /**
     * Reads the boolean "local" key from the item's extra JSON. A null item, empty extra,
     * malformed JSON or missing key all give false, so the item is then judged by the other checks
     * in the callers.
     */
    public static boolean isLocalRes(ResItem resItem) {
        if (resItem == null || TextUtils.isEmpty(resItem.getExtra())) {
            return false;
        }
        try {
            return new JSONObject(resItem.getExtra()).optBoolean("local", false);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Weights each item by its file size and walks the list in order. Items before the one that is
     * downloading count as fully done, the downloading one counts as progress percent of its size,
     * and later ones count as not started. Example: a 1000-byte bundle with related items of 3000
     * and 6000 bytes, second related item at 50%: current = 1000 + 3000 + 3000 = 7000 of 10000,
     * giving 70. A null item or resId gives 0.
     */
    public static int calOfficialResProgress(ResItem officialItem, String resId, int progress) {
        if (officialItem == null || resId == null) {
            return 0;
        }
        long total = 0L;
        try {
            total = NumberUtils.parseLong(officialItem.getFileSize());
        } catch (Exception e) {
            // an unreadable size counts as 0
        }
        try {
            long current;
            boolean found;
            // When resId is the bundle itself, found is set at once, so the related sizes below
            // only add to total. Example: bundle at 40% with the sizes above gives 400 of 10000,
            // i.e. 4.
            if (resId.equals(officialItem.getResId())) {
                current = progress * total / 100L;
                found = true;
            } else {
                // Any event for a related item means the bundle file is already down, so its whole
                // size counts as done.
                current = total;
                found = false;
            }
            ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "official total = " + total + " current = " + current + ", base name = " + officialItem.getName());
            List<ResItem> relatedResItems = officialItem.getRelatedResItems();
            if (relatedResItems != null) {
                for (int index = 0; index < relatedResItems.size(); index++) {
                    ResItem relatedItem = relatedResItems.get(index);
                    // Called before the filters in the next condition, so its database lookups and
                    // logs run even for local or filtered items.
                    boolean needDownload = needDownloadRelationRes(relatedItem);
                    ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "related item " + relatedItem.getResId() + ", need download = " + needDownload);
                    // Only items that still have to be fetched enter the sum. Local, URL-less,
                    // filtered or up-to-date items drop out of both total and current, so the
                    // percentage covers remaining work only.
                    if (!isLocalRes(relatedItem) && !TextUtils.isEmpty(relatedItem.getDownloadUrl()) && !relatedItem.isFilter() && needDownload) {
                        long size = 0L;
                        try {
                            size = NumberUtils.parseLong(relatedItem.getFileSize());
                        } catch (Exception e) {
                            // an unreadable size counts as 0
                        }
                        total += size;
                        // Once the downloading item is found, later items add only to total. If
                        // resId matches no item at all, every counted item is treated as done and
                        // the result is 100.
                        if (!found) {
                            if (resId.equals(relatedItem.getResId())) {
                                current += progress * size / 100L;
                                found = true;
                            } else {
                                current += size;
                            }
                        }
                        ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "official total = " + total + " current = " + current + ", name = " + relatedItem.getName());
                    }
                }
            }
            // A zero current (for example the bundle at 0%) or zero total skips the ratio and
            // returns the caller's progress. The multiply happens in long before the divide, so
            // large byte counts keep their precision.
            if (current > 0L && total > 0L) {
                return (int) (current * 100L / total);
            }
        } catch (Exception e) {
            // fall back to the reported progress
        }
        // Also reached when parsing or the loop throws; a negative progress becomes 0.
        return Math.max(progress, 0);
    }

    /**
     * Decides whether a related item must download again. Local, inner or filtered items never do.
     * The types listed below are looked up in the theme-item table, and all other types in the
     * DbUtils resource table. In both tables, an item already downloaded is fetched again only
     * when mRelationResJsonMap has a higher "edition"; a record not yet complete, or no record,
     * returns true. resItem is dereferenced at once, so it must not be null.
     */
    public static boolean needDownloadRelationRes(ResItem resItem) {
        ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "needDownloadRelationRes downloadRelationRes" + resItem.getResId());
        if (isLocalRes(resItem) || resItem.isIsInnerRes()) {
            ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "needDownloadRelationRes res id = " + resItem.getResId() + " is local Res, no need download");
            return false;
        }
        if (resItem.isFilter()) {
            ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "needDownloadRelationRes res id = " + resItem.getResId() + " filter is true, no need download");
            return false;
        }
        int resType = resItem.getResType();
        HashMap<String, String> jsonMap = mRelationResJsonMap;
        // These types take the theme-item path further down, which the logs call old resources.
        // Every other type is a new resource tracked by DbUtils.
        if (resType != 1 && resType != 2 && resType != 3 && resType != 4 && resType != 5 && resType != 6
                && resType != 7 && resType != 9 && resType != 12 && resType != 13 && resType != 14) {
            ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "needDownloadRelationRes new res id = " + resItem.getResId());
            ResItem dbItem = DbUtils.queryResItemByResId(ThemeApp.getInstance(), resItem.getResId());
            // State 3 is the downloaded state on this path, as the log of its file path shows.
            // Such an item is kept unless a higher edition is known.
            if (dbItem != null && dbItem.getDownloadState() == 3) {
                ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "needDownloadRelationRes downloaded path = " + dbItem.getFilePath());
                if (jsonMap.containsKey(resItem.getResId())) {
                    try {
                        String json = jsonMap.get(resItem.getResId());
                        if (!TextUtils.isEmpty(json)) {
                            JSONObject jsonObject = new JSONObject(json);
                            ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "needDownloadRelationRes new edition = " + jsonObject.optInt("edition"));
                            ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "needDownloadRelationRes old edition = " + dbItem.getEdition());
                            // optInt gives 0 for a missing "edition", so such an entry never beats
                            // a stored edition of 0 or more.
                            if (jsonObject.optInt("edition") > dbItem.getEdition()) {
                                ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "needDownloadRelationRes relationRes need update, and reDownload");
                                return true;
                            }
                        }
                    } catch (Exception e) {
                        // a broken edition entry keeps the downloaded copy
                    }
                }
                return false;
            }
            // State 2 (downloading), any other state, and no record all end in true. The two
            // branches differ only in their log line.
            if (dbItem != null && dbItem.getDownloadState() == 2) {
                ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "needDownloadRelationRes downloading and redownload");
                return true;
            }
            ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "needDownloadRelationRes startDownload");
            return true;
        }
        ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "needDownloadRelationRes old res id = " + resItem.getResId());
        ThemeItem themeItem = ResDbUtils.queryThemeItemByResId(ThemeApp.getInstance(), resItem.getResType(), resItem.getResId());
        // Not in the theme table: download only if there is a URL to fetch from. The new-resource
        // path above makes no such URL check.
        if (themeItem == null) {
            if (TextUtils.isEmpty(resItem.getDownloadUrl())) {
                ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "res downloadUrl is empty, ID is " + resItem.getResId());
                return false;
            }
            ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "needDownloadRelationRes startDownload" + resItem.getResId());
            return true;
        }
        // A theme record without the downloaded flag is treated as an interrupted download and
        // fetched again, at the last return.
        if (themeItem.getFlagDownload()) {
            ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "needDownloadRelationRes downloaded path = " + themeItem.getFilePath());
            // Type 13 is never re-downloaded for a newer edition on this path, even when a JSON
            // entry exists.
            if (jsonMap.containsKey(resItem.getResId()) && resItem.getResType() != 13) {
                try {
                    String json = jsonMap.get(resItem.getResId());
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject jsonObject = new JSONObject(json);
                        ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "needDownloadRelationRes new edition = " + jsonObject.optInt("edition"));
                        ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "needDownloadRelationRes old edition = " + themeItem.getEdition());
                        if (jsonObject.optInt("edition") > themeItem.getEdition()) {
                            ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "relationRes need update, and reDownload");
                            return true;
                        }
                    }
                } catch (Exception e) {
                    StringHelpers.logError(e, new StringBuilder("needDownloadRelationRes eror "), "officialThemeDownload -- OfficialResDownloadManager");
                }
            }
            return false;
        }
        ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "needDownloadRelationRes downloading and redownload");
        return true;
    }

    /**
     * Called once the bundle file itself is down. With no related items the bundle is complete at
     * once: listeners get status 1, mCallbackEnabled turns false, and the record is set to
     * progress 100, state 3 with code 192. Otherwise the related items are checked for updates and
     * then downloaded, because downloadAfterCheck is true.
     */
    public final void handleRelatedResItems(ResItem resItem, String pkgName, String versionName, int versionCode) {
        List<ResItem> relatedResItems = resItem.getRelatedResItems();
        if (relatedResItems == null || relatedResItems.isEmpty()) {
            ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "no relationResItems");
            sendOfficialResCallback(resItem, 1);
            this.mCallbackEnabled = false;
            ThemeLog.i("officialThemeDownload -- OfficialResDownloadManager", "updateDbRecord@@ where 1");
            LocalNovolandResManager.getInstance().updateDbRecord(resItem.getResId(), 100, 3, 192);
            return;
        }
        checkRelatedResUpdate(resItem, pkgName, versionName, versionCode, true);
    }

    /**
     * Looks for the bundle's saved item in three places, in order: the in-memory cache by id, the
     * temp file <id>.rif, then relation_info.rif in the final directory named by officialResName.
     * Any item found is cached under its own resId. Returns null when none exists or the file
     * reads as empty.
     */
    public static ResItem getRelationResInfo(String officialResId, String officialResName) {
        ResItem resItem;
        ConcurrentHashMap<String, ResItem> officialResMap = mOfficialResMap;
        if (officialResMap.containsKey(officialResId)) {
            resItem = officialResMap.get(officialResId);
            ThemeLog.i("officialThemeDownload -- OfficialResDownloadManager", "getRelationResInfo from mOfficialResMap officialResId =" + officialResId + ",officialResName =" + officialResName);
        } else {
            // The temp copy is checked before the final one, so a bundle still downloading uses
            // the item saved when it started.
            String tempPath = IxtaVoStorageManager.getInstance().getTempDownloadDir(105) + officialResId + ".rif";
            File tempFile = new File(tempPath);
            if (tempFile.exists()) {
                ThemeLog.i("officialThemeDownload -- OfficialResDownloadManager", c_2.l("getRelationResInfo from tempFile: ", tempPath, ", officialResId =", officialResId, ",officialResName =").append(officialResName).toString());
                resItem = getRelationResInfoFromPath(tempFile.getAbsolutePath());
            } else {
                String realPath = getRelationResDir(officialResName) + "relation_info.rif";
                File realFile = new File(realPath);
                if (realFile.exists()) {
                    ThemeLog.i("officialThemeDownload -- OfficialResDownloadManager", c_2.l("getRelationResInfo from realFile: ", realPath, ", officialResId =", officialResId, ",officialResName =").append(officialResName).toString());
                    resItem = getRelationResInfoFromPath(realFile.getAbsolutePath());
                } else {
                    ThemeLog.i("officialThemeDownload -- OfficialResDownloadManager", "getRelationResInfo can not find!, officialResId =" + officialResId + ",officialResName =" + officialResName);
                    resItem = null;
                }
            }
        }
        // Caching under the parsed item's id means the file read happens only once per bundle.
        if (resItem != null) {
            officialResMap.put(resItem.getResId(), resItem);
        } else {
            ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "read resItem real is null, officialResId =" + officialResId + ",officialResName =" + officialResName);
        }
        return resItem;
    }

    /**
     * Reads the whole file as text and maps it to a ResItem with Gson; an empty read gives null.
     */
    public static ResItem getRelationResInfoFromPath(String path) {
        String json = ThemeFileUtils.readFile(new File(path));
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return (ResItem) GsonUtil.json2Bean(json, ResItem.class);
    }

    /**
     * In this class only the log line in saveRelationResInfo uses it.
     */
    public static String getRelationResInfoTempRootPath() {
        return IxtaVoStorageManager.getInstance().getTempDownloadRootDir();
    }

    /**
     * Writes the bundle item, including its related list, as JSON to <type-105 temp
     * dir>/<resId>.rif and caches it. Later download events can then rebuild the list and the
     * progress through getRelationResInfo. A null item or an empty JSON string stops before
     * anything is written or cached.
     */
    public static void saveRelationResInfo(ResItem resItem) {
        ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "saveRelationResInfo");
        if (resItem == null) {
            ThemeLog.e("officialThemeDownload -- OfficialResDownloadManager", "saveRelationResInfo item is null");
            return;
        }
        String json = GsonUtil.bean2Json(resItem);
        if (TextUtils.isEmpty(json)) {
            ThemeLog.e("officialThemeDownload -- OfficialResDownloadManager", "saveRelationResInfo convert to json is error");
            return;
        }
        String tempDownloadDir = IxtaVoStorageManager.getInstance().getTempDownloadDir(105);
        String fileName = resItem.getResId() + ".rif";
        ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "json = " + json);
        MiscHelpers.appendAndLog(new StringBuilder("savePath = ").append(tempDownloadDir), fileName, "officialThemeDownload -- OfficialResDownloadManager");
        ThemeFileUtils.writeFile(tempDownloadDir, fileName, json);
        ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "write file success");
        // Caching right after the write lets the first progress events find the item without
        // reading the file.
        mOfficialResMap.put(resItem.getResId(), resItem);
        ThemeLog.i("officialThemeDownload -- OfficialResDownloadManager", "write file permission ," + getRelationResInfoTempRootPath());
        ThreadManager.getInstance().postRunnable(new WallpaperTaskRunnable(23));
    }

    /**
     * Turns one download event into bundle progress and listener callbacks. The logs name the
     * message types: 1 success, 2 failure, 3 progress change, 4 pause. A type-105 item is the
     * bundle itself. For any other item, the relation table says which bundles own it, and the
     * event is reported to each of them. Returns mCallbackEnabled, which stays true unless a
     * completion path runs before the method returns.
     */
    public boolean onHandleOfficialResDownloadStatusChanged(DownloadInfo2 downloadInfo) {
        ResItem resItem = downloadInfo.getResItem();
        this.mCallbackEnabled = true;
        if (resItem == null) {
            ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "onHandleOfficialResDownloadStatusChanged resItem == null");
        } else {
            ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "onHandleOfficialResDownloadStatusChanged changeType = " + downloadInfo.getDownloadMessageType() + ", resId = " + resItem.getResId() + " ,name = " + resItem.getName());
            if (resItem.getResType() == 105) {
                // Looked up once for all cases. When it is null, the database updates are skipped
                // and calOfficialResProgress returns 0.
                ResItem relationResInfo = getRelationResInfo(resItem.getResId(), resItem.getName());
                switch (downloadInfo.getDownloadMessageType()) {
                    case 1:
                        ThemeLog.d("officialThemeDownload -- OfficialResDownloadManager", "official SUCCEED, resId = " + resItem.getResId() + " ,name = " + resItem.getName());
                        // The bundle's success is rewritten as a progress event (type 3) on the
                        // event object itself, since the bundle is not finished while related
                        // items are pending.
                        downloadInfo.setDownloadMessageType(3);
                        // With progress 100 for the bundle, the result is the bundle's share of
                        // the total size; 1000 of 10000 bytes gives 10.
                        int succeedProgress = calOfficialResProgress(relationResInfo, resItem.getResId(), 100);
                        ThemeLog.i("officialThemeDownload -- OfficialResDownloadManager", "updateDbRecord@@ where 3, resId = " + resItem.getResId() + " ,name = " + resItem.getName());
                        if (relationResInfo != null) {
                            // The state stays 2, not 3. Only the completion path marks the bundle
                            // downloaded.
                            LocalNovolandResManager.getInstance().updateDbRecord(relationResInfo.getResId(), succeedProgress, 2, 192);
                            ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "OFFICIAL DOWNLOAD_SUCCEED real progress = " + succeedProgress + ", resId = " + resItem.getResId() + " ,name = " + resItem.getName());
                            resItem.setProgress(succeedProgress);
                            resItem.setDownloadState(2);
                            resItem.setDownloadTime(resItem.getDownloadTime());
                            // With no related list nothing further starts here, so the record
                            // stays at state 2.
                            if (relationResInfo.getRelatedResItems() != null) {
                                handleRelatedResItems(relationResInfo, relationResInfo.getPkgName(), relationResInfo.getVersionName(), relationResInfo.getVersionCode());
                            }
                        }
                        break;
                    case 2:
                        ThemeLog.i("officialThemeDownload -- OfficialResDownloadManager", "OFFICIAL Download failed onHandleOfficialResDownloadStatusChanged--EVENT_MESSAGE_TYPE_DOWNLOAD_FAILED" + resItem.isHasNewEdition() + ", resId = " + resItem.getResId() + " ,name = " + resItem.getName());
                        try {
                            // A failed fresh download removes the saved .rif files and the local
                            // record. A failed update, where a new edition is pending, keeps them.
                            if (!resItem.isHasNewEdition()) {
                                deleteRelationResInfo(resItem.getResId(), resItem.getName());
                                LocalNovolandResManager.getInstance().deleteLocalRes(ThemeApp.getInstance(), resItem.getResId());
                            }
                        } catch (Exception e) {
                            StringHelpers.logException(e, new StringBuilder("delete officialRes e = "), "officialThemeDownload -- OfficialResDownloadManager");
                        }
                        break;
                    case 3:
                        ThemeLog.d("officialThemeDownload -- OfficialResDownloadManager", "official progress = " + resItem.getProgress() + ", resId = " + resItem.getResId() + " ,name = " + resItem.getName());
                        int changedProgress = calOfficialResProgress(relationResInfo, resItem.getResId(), resItem.getProgress());
                        ThemeLog.i("officialThemeDownload -- OfficialResDownloadManager", "updateDbRecord@@ where 4, resId = " + resItem.getResId() + " ,name = " + resItem.getName());
                        if (relationResInfo != null) {
                            LocalNovolandResManager.getInstance().updateDbRecord(relationResInfo.getResId(), changedProgress, 2, 192);
                        }
                        ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "OFFICIAL PROGRESS_CHANGE real progress = " + changedProgress + ", resId = " + resItem.getResId() + " ,name = " + resItem.getName());
                        resItem.setProgress(changedProgress);
                        break;
                    case 4:
                        ThemeLog.d("officialThemeDownload -- OfficialResDownloadManager", "official pause official progress =" + resItem.getProgress() + ", resId = " + resItem.getResId() + " ,name = " + resItem.getName());
                        int pausedProgress = calOfficialResProgress(relationResInfo, resItem.getResId(), resItem.getProgress());
                        ThemeLog.i("officialThemeDownload -- OfficialResDownloadManager", "updateDbRecord@@ where 8, resId = " + resItem.getResId() + " ,name = " + resItem.getName());
                        if (relationResInfo != null) {
                            LocalNovolandResManager.getInstance().updateDbRecord(relationResInfo.getResId(), pausedProgress, 2, 193);
                        }
                        ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "OFFICIAL DOWNLOAD_PAUSE real progress = " + pausedProgress + ", resId = " + resItem.getResId() + " ,name = " + resItem.getName());
                        resItem.setProgress(pausedProgress);
                        // The pause is also forwarded to the platform delegate, with the bundle
                        // item as JSON.
                        try {
                            this.mPlatformDelegate.pauseDownloadResItem(GsonUtil.bean2Json(resItem));
                        } catch (Exception e) {
                            StringHelpers.logException(e, new StringBuilder("pause officialRes e = "), "officialThemeDownload -- OfficialResDownloadManager");
                        }
                        break;
                    default:
                        break;
                }
            } else {
                // Not a bundle: find every bundle that requested this resource.
                List<RelationResInfoBean> relationResInfoList = this.mRelationResDbHelper.queryInfoWithResId(resItem.getResId());
                if (relationResInfoList != null) {
                    ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "relationResInfoList size = " + relationResInfoList.size() + ", resId = " + resItem.getResId() + " ,name = " + resItem.getName());
                    // If several bundles own the item and some bundle download is current, only
                    // owners in mCurrentDownloadOfficialRes receive the event. That filter can
                    // leave no owner at all. With one owner, or an empty set, every owner receives
                    // the event.
                    if (relationResInfoList.size() > 1) {
                        HashMap<String, Boolean> currentDownloads = this.mCurrentDownloadOfficialRes;
                        if (!currentDownloads.isEmpty()) {
                            ArrayList<RelationResInfoBean> downloadingList = new ArrayList<>();
                            for (RelationResInfoBean bean : relationResInfoList) {
                                if (bean != null && currentDownloads.containsKey(bean.getOfficialResId())) {
                                    downloadingList.add(bean);
                                }
                            }
                            relationResInfoList = downloadingList;
                        }
                    }
                    for (RelationResInfoBean bean : relationResInfoList) {
                        // Rows with no bundle id are skipped.
                        boolean isRelationRes = bean != null && !TextUtils.isEmpty(bean.getOfficialResId());
                        LogHelper.concatBooleanAndLog("isRelationRes = ", isRelationRes, "officialThemeDownload -- OfficialResDownloadManager");
                        if (!isRelationRes) {
                            continue;
                        }
                        ResItem relationResInfo = getRelationResInfo(bean.getOfficialResId(), bean.getOfficialResName());
                        // Owners whose saved item or related list cannot be found are skipped.
                        if (relationResInfo == null || relationResInfo.getRelatedResItems() == null) {
                            continue;
                        }
                        switch (downloadInfo.getDownloadMessageType()) {
                            case 1:
                                ThemeLog.d("officialThemeDownload -- OfficialResDownloadManager", "relationRes success , resId = " + resItem.getResId() + " ,name = " + resItem.getName());
                                // Progress 100 for the finished related item: every item up to and
                                // including it counts as done, so the figure shows how far the
                                // chain has come.
                                int succeedProgress = calOfficialResProgress(relationResInfo, resItem.getResId(), 100);
                                ThemeLog.i("officialThemeDownload -- OfficialResDownloadManager", "updateDbRecord@@ where 5, resId = " + resItem.getResId() + " ,name = " + resItem.getName());
                                LocalNovolandResManager.getInstance().updateDbRecord(relationResInfo.getResId(), succeedProgress, 2, 192);
                                ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "Relation DOWNLOAD_SUCCEED real progress = " + succeedProgress + ", resId = " + resItem.getResId() + " ,name = " + resItem.getName());
                                relationResInfo.setProgress(succeedProgress);
                                sendOfficialResCallback(relationResInfo, 3);
                                // Each finished related item starts the next pass over the list.
                                // That pass starts the next item still needed, or completes the
                                // bundle.
                                downloadRelationResItems(relationResInfo, relationResInfo.getPkgName(), relationResInfo.getVersionName(), relationResInfo.getVersionCode());
                                break;
                            case 2:
                                ThemeLog.d("officialThemeDownload -- OfficialResDownloadManager", "relationRes failed, is hideWallpaper " + relationResInfo.getHideWallpaper() + ", resId = " + resItem.getResId() + " ,name = " + resItem.getName());
                                ResItem officialDbItem = DbUtils.queryResItemByResId(ThemeApp.getInstance(), relationResInfo.getResId());
                                // If the bundle has hideWallpaper 1 and is already downloaded
                                // (state 3), the failure only cancels this related download and
                                // keeps the bundle. Otherwise the whole bundle is deleted after
                                // listeners get status 2.
                                if (relationResInfo.getHideWallpaper() == 1 && officialDbItem != null && officialDbItem.getDownloadState() == 3) {
                                    ThemeLog.d("officialThemeDownload -- OfficialResDownloadManager", "relationRes update failed...1, resId = " + resItem.getResId() + " ,name = " + resItem.getName());
                                    ResDownloadManager2.getInstance().cancelRelatedItemDownload(resItem, true);
                                    sendOfficialResCallback(relationResInfo, 2);
                                    break;
                                }
                                ThemeLog.d("officialThemeDownload -- OfficialResDownloadManager", "relationRes update failed...2, resId = " + resItem.getResId() + " ,name = " + resItem.getName());
                                sendOfficialResCallback(relationResInfo, 2);
                                deleteOfficialRes(relationResInfo, null);
                                break;
                            case 3:
                                ThemeLog.d("officialThemeDownload -- OfficialResDownloadManager", "relationRes progress = " + resItem.getProgress() + ", resId = " + resItem.getResId() + " ,name = " + resItem.getName());
                                // Same weighting as above, using the related item's own reported
                                // progress.
                                int changedProgress = calOfficialResProgress(relationResInfo, resItem.getResId(), resItem.getProgress());
                                ThemeLog.i("officialThemeDownload -- OfficialResDownloadManager", "updateDbRecord@@ where 6, resId = " + resItem.getResId() + " ,name = " + resItem.getName());
                                LocalNovolandResManager.getInstance().updateDbRecord(relationResInfo.getResId(), changedProgress, 2, 192);
                                ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "Relation PROGRESS_CHANGE real progress = " + changedProgress + ", resId = " + resItem.getResId() + " ,name = " + resItem.getName());
                                relationResInfo.setProgress(changedProgress);
                                sendOfficialResCallback(relationResInfo, 3);
                                break;
                            case 4:
                                ThemeLog.d("officialThemeDownload -- OfficialResDownloadManager", "relationRes pause " + resItem.getResId() + ", resId = " + resItem.getResId() + " ,name = " + resItem.getName());
                                // Listeners hear of the pause before the stored progress is
                                // recomputed. The owner's item keeps its last progress value,
                                // since it is not updated here.
                                sendOfficialResCallback(relationResInfo, 4);
                                int pausedProgress = calOfficialResProgress(relationResInfo, resItem.getResId(), resItem.getProgress());
                                ThemeLog.i("officialThemeDownload -- OfficialResDownloadManager", "updateDbRecord@@ where 7, resId = " + resItem.getResId() + " ,name = " + resItem.getName());
                                LocalNovolandResManager.getInstance().updateDbRecord(relationResInfo.getResId(), pausedProgress, 2, 193);
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "cannot found official");
                }
            }
        }
        return this.mCallbackEnabled;
    }

    /**
     * Sends a status for this item to the listeners in the delegate's RemoteCallbackList. A
     * listener matches when its AidlCallbackCookie sub-category equals the item's resType. The
     * call is posted to a work thread, so it runs after finishBroadcast. Exceptions are logged and
     * not rethrown. resItem must not be null, since the first log reads it.
     */
    public void sendOfficialResCallback(ResItem resItem, int status) {
        ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "sendOfficialResCallback status = " + status + ", resId = " + resItem.getResId() + " ,name = " + resItem.getName());
        RemoteCallbackList<IxtaVoDownloadCallback> callbackList = this.mPlatformDelegate.getCallbackList();
        if (callbackList == null) {
            ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "sendOfficialResCallback callbackList == null, status = " + status + ", resId = " + resItem.getResId() + " ,name = " + resItem.getName());
            return;
        }
        try {
            // beginBroadcast and finishBroadcast must pair, and RemoteCallbackList allows only one
            // broadcast at a time, so these calls must not overlap across threads.
            int broadcastCount = callbackList.beginBroadcast();
            ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "beginBroadcast sendOfficialResCallback status = " + status + ", resId = " + resItem.getResId() + " ,name = " + resItem.getName() + ",num =" + broadcastCount);
            for (int index = 0; index < broadcastCount; index++) {
                // The cookie is cast without a check; a cookie of another class throws, and the
                // catch below logs it.
                if (((AidlCallbackCookie) callbackList.getBroadcastCookie(index)).getSubCategory() == resItem.getResType()) {
                    ThemeLog.d("officialThemeDownload -- OfficialResDownloadManager", "resType = " + resItem.getResType() + ", resId = " + resItem.getResId() + " ,name = " + resItem.getName());
                    IxtaVoDownloadCallback broadcastItem = callbackList.getBroadcastItem(index);
                    if (broadcastItem != null) {
                        ThreadManager.getInstance().postRunnableToWorkThread(new o_2(status, broadcastItem, resItem, 13));
                    } else {
                        ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "sendOfficialResCallback callback == null, status = " + status + ", resId = " + resItem.getResId() + " ,name = " + resItem.getName());
                    }
                    // only the first callback registered for this type is notified
                    break;
                }
            }
            callbackList.finishBroadcast();
        } catch (Exception e) {
            StringHelpers.logError(e, new StringBuilder("sendOfficialResCallback exception, message is "), "officialThemeDownload -- OfficialResDownloadManager");
        }
    }

    /**
     * The type-105 final save directory plus the bundle name and a separator, so callers can
     * append a file name. The name, not the id, picks the directory.
     */
    public static String getRelationResDir(String resName) {
        return IxtaVoStorageManager.getInstance().getResFinalSaveDir(105) + resName + File.separator;
    }

    /**
     * Walks the related list in order and starts at most one download, then returns. That
     * download's success calls this method again, and the new pass skips items already done. Theme
     * types go through the delegate in downloadOldRelationRes, others through ResDownloadManager2
     * in startRelationResDownload. A pass that starts nothing completes the bundle: its .rif moves
     * to the final directory, a task is posted, the record gets 100 and state 3, and the bundle
     * leaves mCurrentDownloadOfficialRes. The related list must be non-null.
     */
    public final void downloadRelationResItems(ResItem resItem, String pkgName, String versionName, int versionCode) {
        for (int index = 0; index < resItem.getRelatedResItems().size(); index++) {
            ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "download " + (index + 1) + " relationRes, total is " + resItem.getRelatedResItems().size());
            ResItem relatedItem = resItem.getRelatedResItems().get(index);
            ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "downloadRelationRes");
            boolean isPerformDownload;
            // Same skip rules as needDownloadRelationRes: local, inner and filtered items are
            // passed over.
            if (isLocalRes(relatedItem) || relatedItem.isIsInnerRes()) {
                ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "res id = " + relatedItem.getResId() + " is local Res, no need download");
                isPerformDownload = false;
            } else if (relatedItem.isFilter()) {
                ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "res id = " + relatedItem.getResId() + " filter is true, no need download");
                isPerformDownload = false;
            } else if (this.mPlatformDelegate.isThemeRes(relatedItem.getResType())) {
                // Type check through the delegate here, unlike the fixed type list in
                // needDownloadRelationRes.
                ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "old res id = " + relatedItem.getResId());
                ThemeItem themeItem = ResDbUtils.queryThemeItemByResId(ThemeApp.getInstance(), relatedItem.getResType(), relatedItem.getResId());
                boolean isResReady;
                // A category-2 item whose service name has this prefix counts as ready only if its
                // apk_res folder under DATA_LIVEPAPER_PATH exists. A record not yet marked
                // downloaded counts as ready here and is handled two branches down.
                if (themeItem != null && themeItem.getCategory() == 2 && themeItem.getServiceName() != null && themeItem.getServiceName().startsWith("com.vivo.livewallpaper")) {
                    String apkResPath = ThemeConstants.DATA_LIVEPAPER_PATH + ".livewallpaper/apk_res/" + themeItem.getResId();
                    isResReady = !themeItem.getFlagDownload() || new File(apkResPath).exists();
                } else {
                    isResReady = true;
                }
                // A missing record or missing live-wallpaper files means a fresh download,
                // isDownloading false, if a URL exists. Without a URL the item is skipped and the
                // loop moves on.
                if (themeItem == null || !isResReady) {
                    ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "startDownload");
                    if (TextUtils.isEmpty(relatedItem.getDownloadUrl())) {
                        ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "res downloadUrl is empty, ID is " + relatedItem.getResId());
                        isPerformDownload = false;
                    } else {
                        // For an online edit theme, a type-2 related item gets sub type 1 before
                        // it is sent.
                        if (ThemeUtils.isEditThemeOnline(resItem) && relatedItem.getResType() == 2) {
                            relatedItem.setSubType(1);
                        }
                        downloadOldRelationRes(relatedItem, pkgName, versionName, versionCode, resItem.getResId(), resItem.getName(), false, false);
                        isPerformDownload = true;
                    }
                } else if (!themeItem.getFlagDownload()) {
                    ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "downloading and redownload");
                    downloadOldRelationRes(relatedItem, pkgName, versionName, versionCode, resItem.getResId(), resItem.getName(), true, false);
                    isPerformDownload = true;
                } else {
                    ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "downloaded path = " + themeItem.getFilePath());
                    isPerformDownload = false;
                    // Downloaded item: a non-empty downloadUrl from the JSON entry replaces the
                    // item's URL first. The item is fetched again, with isUpdate true, only when
                    // the JSON edition is higher. getString throws when "downloadUrl" is absent,
                    // which lands in the catch and skips the edition check. Type 13 is left alone.
                    HashMap<String, String> jsonMap = mRelationResJsonMap;
                    if (jsonMap.containsKey(relatedItem.getResId()) && relatedItem.getResType() != 13) {
                        try {
                            String json = jsonMap.get(relatedItem.getResId());
                            if (!TextUtils.isEmpty(json)) {
                                JSONObject jsonObject = new JSONObject(json);
                                ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "new edition = " + jsonObject.optInt("edition"));
                                ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "old edition = " + themeItem.getEdition());
                                String downloadUrl = jsonObject.getString("downloadUrl");
                                if (!TextUtils.isEmpty(downloadUrl)) {
                                    ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "new downloadUrl = " + downloadUrl);
                                    relatedItem.setDownloadUrl(downloadUrl);
                                }
                                if (jsonObject.optInt("edition") > themeItem.getEdition()) {
                                    ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "relationRes need update, and reDownload");
                                    downloadOldRelationRes(relatedItem, pkgName, versionName, versionCode, resItem.getResId(), resItem.getName(), false, true);
                                    isPerformDownload = true;
                                }
                            }
                        } catch (Exception e) {
                            // a broken edition entry keeps the downloaded copy
                        }
                    }
                }
            } else {
                ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "new res id = " + relatedItem.getResId());
                ResItem dbItem = DbUtils.queryResItemByResId(ThemeApp.getInstance(), relatedItem.getResId());
                // New resource not yet downloaded: state 2 restarts with isDownloading true, while
                // any other state or no record starts fresh. Both use DOWNLOAD_FLAG_KEEP_FLAG.
                if (dbItem == null || dbItem.getDownloadState() != 3) {
                    if (dbItem != null && dbItem.getDownloadState() == 2) {
                        ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "downloading and redownload");
                        startRelationResDownload(relatedItem, pkgName, versionName, versionCode, resItem.getResId(), resItem.getName(), true, true, IxtaVoConstants.DOWNLOAD_FLAG_KEEP_FLAG);
                    } else {
                        ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "startDownload");
                        startRelationResDownload(relatedItem, pkgName, versionName, versionCode, resItem.getResId(), resItem.getName(), true, false, IxtaVoConstants.DOWNLOAD_FLAG_KEEP_FLAG);
                    }
                    isPerformDownload = true;
                } else {
                    ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "downloaded path = " + dbItem.getFilePath());
                    isPerformDownload = false;
                    // Same URL and edition rule as the theme path, but type 13 is not excluded
                    // here.
                    HashMap<String, String> jsonMap = mRelationResJsonMap;
                    if (jsonMap.containsKey(relatedItem.getResId())) {
                        try {
                            String json = jsonMap.get(relatedItem.getResId());
                            if (!TextUtils.isEmpty(json)) {
                                JSONObject jsonObject = new JSONObject(json);
                                ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "new edition = " + jsonObject.optInt("edition"));
                                ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "old edition = " + dbItem.getEdition());
                                String downloadUrl = jsonObject.getString("downloadUrl");
                                if (!TextUtils.isEmpty(downloadUrl)) {
                                    ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "new downloadUrl = " + downloadUrl);
                                    relatedItem.setDownloadUrl(downloadUrl);
                                }
                                if (jsonObject.optInt("edition") > dbItem.getEdition()) {
                                    ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "relationRes need update, and reDownload");
                                    startRelationResDownload(relatedItem, pkgName, versionName, versionCode, resItem.getResId(), resItem.getName(), true, false, IxtaVoConstants.DOWNLOAD_FLAG_KEEP_FLAG);
                                    isPerformDownload = true;
                                }
                            }
                        } catch (Exception e) {
                            // a broken edition entry keeps the downloaded copy
                        }
                    }
                }
            }
            ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", StringHelpers.buildWithBoolean("isPerformDownload = ", isPerformDownload, " relationItem id = ").append(relatedItem.getResId()).toString());
            // one download at a time; the next item is handled when this one succeeds
            if (isPerformDownload) {
                return;
            }
        }
        ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "all file is download");
        String resId = resItem.getResId();
        String name = resItem.getName();
        String tempPath = IxtaVoStorageManager.getInstance().getTempDownloadDir(105) + resId + ".rif";
        File tempFile = new File(tempPath);
        // With no temp .rif the move is skipped, but completion still goes ahead.
        if (tempFile.exists()) {
            File destDir = new File(getRelationResDir(name));
            // An existing directory is only logged and used as it is.
            if (destDir.exists()) {
                ThemeLog.e("officialThemeDownload -- OfficialResDownloadManager", "moveRelationResToRealPath destFilePath.exists() is true, destFilePath=" + destDir.getAbsolutePath());
            } else {
                ThemeFileUtils.mkThemeDirs(destDir);
            }
            File destFile = new File(destDir.getAbsolutePath() + File.separator + "relation_info.rif");
            boolean copied = ThemeUtils.fileChannelCopy(tempFile, destFile);
            StringBuilder copyLog = new StringBuilder("copy = ");
            copyLog.append(copied);
            copyLog.append(" destFilePath = ");
            copyLog.append(destFile.getAbsolutePath());
            ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", copyLog.toString());
            // A failed copy is tried once more.
            if (!copied) {
                copied = ThemeUtils.fileChannelCopy(tempFile, destFile);
            }
            StringBuilder secondCopyLog = new StringBuilder("second copy = ");
            secondCopyLog.append(copied);
            secondCopyLog.append(" destFilePath = ");
            secondCopyLog.append(destFile.getAbsolutePath());
            ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", secondCopyLog.toString());
            // The temp file is removed whatever the copies returned; chmod runs only after a copy
            // that succeeded.
            tempFile.delete();
            if (copied) {
                ThemeUtils.chmod(destFile);
            }
        } else {
            MiscHelpers.concatAndLog("moveRelationResToRealPath tempFile.exists() is false, tempFilePath=", tempPath, "officialThemeDownload -- OfficialResDownloadManager");
        }
        // Posted 300 ms later on mHandler's thread, so the record update below has already run by
        // then.
        this.mHandler.postDelayed(new DispatchRunnable(16, this, resItem), 300L);
        this.mCallbackEnabled = false;
        ThemeLog.i("officialThemeDownload -- OfficialResDownloadManager", "updateDbRecord@@ where 2");
        LocalNovolandResManager.getInstance().updateDbRecord(resItem.getResId(), 100, 3, 192);
        // Once the bundle leaves the set, a related item it shares with a current bundle no longer
        // reports to it.
        this.mCurrentDownloadOfficialRes.remove(resItem.getResId());
    }

    /**
     * Collects the distinct resTypes of related items that are not inner, not filtered and have no
     * mRelationResJsonMap entry. It joins them with commas (types 2, 4, 2 give "2,4") and asks the
     * ability bridge's getLocalOfficialUpdateEdition about them. UpdateListResponse gets the same
     * arguments and the flag. With no types, no delegate or no bridge, or if the call throws,
     * downloadRelationResItems runs at once when downloadAfterCheck is true.
     */
    public final void checkRelatedResUpdate(ResItem resItem, String pkgName, String versionName, int versionCode, boolean downloadAfterCheck) {
        ArrayList<Integer> resTypes = new ArrayList<>();
        if (resItem != null && resItem.getRelatedResItems() != null) {
            for (ResItem relatedItem : resItem.getRelatedResItems()) {
                if (!relatedItem.isIsInnerRes() && !relatedItem.isFilter() && !mRelationResJsonMap.containsKey(relatedItem.getResId())) {
                    int resType = relatedItem.getResType();
                    // Linear duplicate check; the list keeps first-seen order.
                    Iterator<Integer> it = resTypes.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            resTypes.add(Integer.valueOf(relatedItem.getResType()));
                            break;
                        } else if (resType == it.next().intValue()) {
                            break;
                        }
                    }
                }
            }
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (int index = 0; index < resTypes.size(); index++) {
            stringBuffer.append(resTypes.get(index));
            if (index != resTypes.size() - 1) {
                stringBuffer.append(",");
            }
        }
        // TextUtils.isEmpty takes the StringBuffer as a CharSequence. Empty means every related
        // item was inner, filtered or already has an entry.
        if (TextUtils.isEmpty(stringBuffer) || this.mPlatformDelegate == null || this.mPlatformDelegate.getThemeAbilityBridge() == null) {
            if (downloadAfterCheck) {
                downloadRelationResItems(resItem, pkgName, versionName, versionCode);
            }
            return;
        }
        try {
            this.mPlatformDelegate.getThemeAbilityBridge().callCommonMethod("getLocalOfficialUpdateEdition", stringBuffer.toString(), new UpdateListResponse(this, resItem, pkgName, versionName, versionCode, downloadAfterCheck));
        } catch (Exception e) {
            if (downloadAfterCheck) {
                downloadRelationResItems(resItem, pkgName, versionName, versionCode);
            }
        }
    }

    /**
     * Applies an action to a type-105 bundle. By the branch logs, status 2 is resume, 1 is pause
     * and 3 is cancel. Status 2 goes to downloadOfficialRes unless a booked download already has a
     * record. For other statuses: while the bundle record is downloading (state 2) or updating
     * (state 9), the bundle download itself is paused or cancelled. Once it is downloaded (state
     * 3), the first related item still in progress is paused or cancelled instead.
     */
    public void controlOfficialRes(ResItem resItem, int status) {
        if (resItem == null || resItem.getResType() != 105) {
            return;
        }
        ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "controlOfficialRes resId = " + resItem.getResId() + " name =" + resItem.getName() + " status = " + status);
        if (status == 2) {
            ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "start resume");
            // Booking downloads use flag 2 and others use 0; the flag goes on to
            // downloadOfficialRes.
            int downloadFlag = resItem.isBookingDownload() ? 2 : 0;
            ThemeLog.i("officialThemeDownload -- OfficialResDownloadManager", "downloadFlag : " + downloadFlag);
            ResItem bookedItem = DbUtils.queryResItemByResId(ThemeApp.getInstance(), resItem.getResId());
            // A booked item that already has a record is left as it is, as the log says it is
            // already queued.
            if (bookedItem == null || !resItem.isBookingDownload()) {
                downloadOfficialRes(resItem, downloadFlag);
                return;
            } else {
                ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "already in booking download queue");
                return;
            }
        }
        ResItem dbItem = DbUtils.queryResItemByResId(ThemeApp.getInstance(), resItem.getResId());
        c_2.D(new StringBuilder().append(status).append(" CancelDownload777--OfficialResDownloadManager--controlOfficialRes--queryResItemByResId"), dbItem == null ? "dbItem is null" : dbItem.toString(), "officialThemeDownload -- OfficialResDownloadManager");
        if (dbItem != null && dbItem.getDownloadState() == 2) {
            ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "dbItem != null && downloadState = downloading, statusCode = " + dbItem.getDownloadingStatusCode());
            // Pause applies only while the status code is 192, the code the progress updates
            // write; other codes are left as they are.
            if (status == 1 && dbItem.getDownloadingStatusCode() == 192) {
                ResDownloadManager2.getInstance().pauseDownload(resItem);
            } else if (status == 3) {
                boolean hasUpdate = DbUtils.hasUpdate(resItem);
                ResDownloadManager2.getInstance().cancelDownload(resItem, hasUpdate);
                ThemeLog.i("officialThemeDownload -- OfficialResDownloadManager", "cancel download -- resId:" + resItem.getResId() + ",update:" + hasUpdate + ",resItem.update:" + resItem.isHasNewEdition());
                // A cancelled update keeps the bundle and returns. A cancelled fresh download
                // deletes the bundle and then falls through to the final check below.
                if (hasUpdate) {
                    return;
                } else {
                    deleteOfficialRes(resItem, null);
                }
            }
        } else if (dbItem != null && dbItem.getDownloadState() == 3) {
            // Bundle file already down: act on its related items instead.
            List<ResItem> relatedResItems = resItem.getRelatedResItems();
            if (relatedResItems == null || relatedResItems.isEmpty()) {
                ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "relationResItems is " + relatedResItems);
                return;
            }
            for (int index = 0; index < relatedResItems.size(); index++) {
                ResItem relatedItem = relatedResItems.get(index);
                if (!relatedItem.isIsInnerRes() && !relatedItem.isFilter()) {
                    int resType = relatedItem.getResType();
                    if (this.mPlatformDelegate.isThemeRes(resType)) {
                        ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "relationResItems old Resource id = " + relatedItem.getResId());
                        ThemeItem themeItem = ResDbUtils.queryThemeItemByResId(ThemeApp.getInstance(), relatedItem.getResType(), relatedItem.getResId());
                        try {
                            // Only theme items not yet complete, or with an update pending, are
                            // acted on. The first one that matches the action ends the method.
                            if (themeItem == null || !themeItem.getFlagDownload() || themeItem.getHasUpdate()) {
                                // Pause needs getFlagDownloading. For an item that is not
                                // downloading, the loop goes on to the next item.
                                if (status == 1 && themeItem != null && themeItem.getFlagDownloading()) {
                                    ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "start pause");
                                    this.mPlatformDelegate.pauseDownloadResItem(GsonUtil.bean2Json(relatedItem));
                                    return;
                                } else if (status == 3) {
                                    ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "start cancel getHideWallpaper = " + resItem.getHideWallpaper());
                                    this.mPlatformDelegate.cancelDownloadResItem(GsonUtil.bean2Json(relatedItem));
                                    // With hideWallpaper 1, an updating related item is cancelled
                                    // and a failure event (type 2, status 100002) for the bundle
                                    // is posted on EventBus, without deleting the bundle. A
                                    // related item that is not updating causes the bundle to be
                                    // deleted and its download cancelled.
                                    if (resItem.getHideWallpaper() == 1) {
                                        ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "start cancel HideWallpaper , update = " + relatedItem.isHasNewEdition());
                                        if (relatedItem.isHasNewEdition()) {
                                            ResDownloadManager2.getInstance().cancelRelatedItemDownload(resItem, true);
                                            DownloadInfo2 downloadInfo = new DownloadInfo2();
                                            if (downloadInfo.getResItem() != null) {
                                                ThemeLog.i("officialThemeDownload -- OfficialResDownloadManager", "17_ResChangedEventMessage, ResId : " + downloadInfo.getResItem().getResId());
                                            }
                                            ThemeLog.i("officialThemeDownload -- OfficialResDownloadManager", "cancelRelatedItemDownload -- resId:" + resItem.getResId() + ", edition:" + resItem.getEdition());
                                            downloadInfo.setDownloadMessageType(2);
                                            downloadInfo.setResItem(resItem);
                                            downloadInfo.setDownloadStatus(100002);
                                            EventBus.getDefault().post(downloadInfo);
                                            return;
                                        }
                                        deleteOfficialRes(resItem, null);
                                        ResDownloadManager2.getInstance().cancelDownload(resItem, false);
                                        return;
                                    }
                                    deleteOfficialRes(resItem, null);
                                    return;
                                }
                            } else {
                                ThemeLog.nof("officialThemeDownload -- OfficialResDownloadManager", "relationResItems flagDownload " + themeItem.getFlagDownload() + "*** downloading == " + themeItem.getFlagDownloading() + "*** getHasUpdate == " + themeItem.getHasUpdate());
                            }
                        } catch (Exception e) {
                            StringHelpers.logException(e, new StringBuilder("controlOfficialRes e = "), "officialThemeDownload -- OfficialResDownloadManager");
                        }
                    } else {
                        ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "new Resource id = " + relatedItem.getResId());
                        ResItem relatedDbItem = DbUtils.queryResItemByResId(ThemeApp.getInstance(), relatedItem.getResId());
                        // New-resource related items are touched only while their own record is in
                        // state 2.
                        if (relatedDbItem != null && relatedDbItem.getDownloadState() == 2) {
                            ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "dbReleationItem != null && downloadState = downloading, statusCode = " + relatedDbItem.getDownloadingStatusCode());
                            if (status == 1 && relatedDbItem.getDownloadingStatusCode() == 192) {
                                ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "start pause");
                                ResDownloadManager2.getInstance().pauseDownload(relatedItem);
                                return;
                            } else if (status == 3) {
                                ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "start cancel");
                                boolean hasUpdate = DbUtils.hasUpdate(relatedItem.getResId(), relatedItem.getEdition());
                                ResDownloadManager2.getInstance().cancelDownload(relatedItem, hasUpdate);
                                // Cancelling a new-resource related item always deletes the whole
                                // bundle, whatever hasUpdate returned.
                                deleteOfficialRes(resItem, null);
                                return;
                            }
                        }
                    }
                }
            }
        } else if (dbItem != null && dbItem.getDownloadState() == 9) {
            // State 9 is the updating state, as the log says. A cancel returns here with update
            // true, so the bundle is not deleted.
            ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "dbItem != null && downloadState = update, statusCode = " + dbItem.getDownloadingStatusCode());
            if (status == 1 && dbItem.getDownloadingStatusCode() == 192) {
                ResDownloadManager2.getInstance().pauseDownload(resItem);
            } else if (status == 3) {
                ResDownloadManager2.getInstance().cancelDownload(resItem, true);
                return;
            }
        } else {
            ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "dbItem == null || downloadState == NOT_DOWNLOADED");
        }
        // Reached when no branch returned. A cancel with no update pending deletes the bundle,
        // including when there is no record at all.
        boolean hasUpdate = DbUtils.hasUpdate(resItem);
        PluginUtils.debugWithBoolean("final -- update:", hasUpdate, "officialThemeDownload -- OfficialResDownloadManager");
        if (status == 3 && !hasUpdate) {
            deleteOfficialRes(resItem, null);
        }
    }

    /**
     * Removes a bundle and the related resources that only it owns. A null or non-105 item only
     * answers the callback with "resItem == null". An active download with code 192 is cancelled
     * first. Finally the local record and both .rif files go, and the callback gets the result of
     * deleteLocalRes as text.
     */
    public void deleteOfficialRes(ResItem resItem, IxtaVoClientCallback callback) {
        if (resItem == null || resItem.getResType() != 105) {
            if (callback != null) {
                try {
                    callback.onResponse("resItem == null");
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "deleteOfficialRes id = " + resItem.getResId());
        ResItem dbItem = DbUtils.queryResItemByResId(ThemeApp.getInstance(), resItem.getResId());
        if (dbItem != null && dbItem.getDownloadState() == 2 && dbItem.getDownloadingStatusCode() == 192) {
            ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "Cancel Res update in Del.");
            ResDownloadManager2.getInstance().cancelDownload(dbItem, true);
        }
        if (resItem.getRelatedResItems() != null) {
            for (ResItem relatedItem : resItem.getRelatedResItems()) {
                // Type 13 related items are never deleted with a bundle.
                if (relatedItem == null || relatedItem.getResType() == 13) {
                    continue;
                }
                // Inner items, and type-2 items of a hideWallpaper bundle, keep their files and
                // their ownership rows.
                if (relatedItem.isIsInnerRes() || (relatedItem.getResType() == 2 && resItem.getHideWallpaper() == 1)) {
                    ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "delete id " + relatedItem.getResId() + " isInner = " + relatedItem.isIsInnerRes() + " is filter = " + relatedItem.isFilter());
                } else {
                    String resId = relatedItem.getResId();
                    List<RelationResInfoBean> relationResInfoList = this.mRelationResDbHelper.queryInfoWithResId(resId);
                    if (relationResInfoList != null) {
                        // Files are deleted only when this bundle is the item's single owner.
                        // Items shared with other bundles keep their files, and only this bundle's
                        // row goes below.
                        if (relationResInfoList.size() == 1 && relationResInfoList.get(0).getOfficialResId().equals(resItem.getResId())) {
                            try {
                                ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "delete RelationRes file id = " + relatedItem.getResId());
                                // Theme types are loaded from the theme table and converted; other
                                // types come from DbUtils. The stored local item, not the bundle's
                                // copy, is passed to the delete.
                                ResItem localItem = this.mPlatformDelegate.isThemeRes(relatedItem.getResType()) ? ThemeResUtils.themeItemToResItem(ResDbUtils.queryThemeItemByResId(ThemeApp.getInstance(), relatedItem.getResType(), relatedItem.getResId())) : DbUtils.queryResItemByResId(ThemeApp.getInstance(), relatedItem.getResId());
                                if (localItem != null) {
                                    this.mPlatformDelegate.deleteResItem(relatedItem.getResType(), GsonUtil.bean2Json(localItem), null);
                                }
                            } catch (Exception e) {
                                StringHelpers.logException(e, new StringBuilder("deleteOfficialRes delete e = "), "officialThemeDownload -- OfficialResDownloadManager");
                            }
                        } else {
                            StringBuilder builder = new StringBuilder();
                            Iterator<RelationResInfoBean> it = relationResInfoList.iterator();
                            while (it.hasNext()) {
                                builder.append(it.next().getOfficialResId());
                                builder.append(",");
                            }
                            ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "list value = " + builder.toString());
                        }
                        if (!relationResInfoList.isEmpty()) {
                            ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "delete RelationRes db id = " + relatedItem.getResId());
                            // Deletes only the row pairing this item with this bundle. The bean is
                            // built the same way the inserts build it.
                            this.mRelationResDbHelper.deleteRelationResInfoBean(new RelationResInfoBean(relatedItem.getResId(), relatedItem.getResType(), resItem.getResId(), resItem.getName()));
                        }
                    } else {
                        ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "deleteOfficialRes relationResInfoList is null");
                    }
                }
            }
        }
        ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "delete relation res items end. " + resItem.getResId() + ", name =" + resItem.getName());
        // The record goes before the .rif files; its result is what the callback receives.
        int deleteResult = LocalNovolandResManager.getInstance().deleteLocalRes(ThemeApp.getInstance(), resItem.getResId());
        deleteRelationResInfo(resItem.getResId(), resItem.getName());
        if (callback != null) {
            try {
                callback.onResponse(String.valueOf(deleteResult));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts a theme-type related item through the delegate and records this bundle as an owner.
     * With isDownloading false, it records and downloads directly, passing "update" when isUpdate.
     * With isDownloading true and an existing owner, the running download is resumed. With no
     * owner, it is paused, deleted and started again under this bundle. If JSON conversion fails,
     * it returns before any row is written.
     */
    public final void downloadOldRelationRes(ResItem resItem, String pkgName, String versionName, int versionCode, String officialResId, String officialResName, boolean isDownloading, boolean isUpdate) {
        String json;
        try {
            json = GsonUtil.bean2Json(resItem);
        } catch (Exception e) {
            StringHelpers.logException(e, new StringBuilder("downloadOfficialRes download old res e = "), "officialThemeDownload -- OfficialResDownloadManager");
            return;
        }
        RelationResDatabaseHelper relationResDbHelper = this.mRelationResDbHelper;
        boolean downloadedByOfficial = false;
        try {
            if (!isDownloading) {
                relationResDbHelper.insertRelationResInfoBean(new RelationResInfoBean(resItem.getResId(), resItem.getResType(), officialResId, officialResName));
                this.mPlatformDelegate.downloadResItem(json, pkgName, versionName, versionCode, isUpdate ? "update" : "");
            } else {
                // The owner lookup must come before the insert below, or the item would always
                // look already owned.
                List<RelationResInfoBean> relationResInfoList = relationResDbHelper.queryInfoWithResId(resItem.getResId());
                if (relationResInfoList != null && !relationResInfoList.isEmpty()) {
                    ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "this old relationItem is downloaded by official " + relationResInfoList.size());
                    downloadedByOfficial = true;
                }
                relationResDbHelper.insertRelationResInfoBean(new RelationResInfoBean(resItem.getResId(), resItem.getResType(), officialResId, officialResName));
                IxtaVoDelegate ixtaVoDelegate = this.mPlatformDelegate;
                if (!downloadedByOfficial) {
                    ixtaVoDelegate.pauseDownloadResItem(json);
                    ixtaVoDelegate.deleteResItem(resItem.getResType(), json, null);
                    this.mPlatformDelegate.downloadResItem(json, pkgName, versionName, versionCode, isUpdate ? "update" : "");
                } else {
                    ixtaVoDelegate.resumeDownloadResItem(json);
                }
            }
        } catch (Exception e) {
            StringHelpers.logException(e, new StringBuilder("downloadOfficialRes download old res e = "), "officialThemeDownload -- OfficialResDownloadManager");
        }
    }

    /**
     * Entry point for a bundle. It marks the bundle current and runs checkRelatedResUpdate with
     * downloadAfterCheck false, so no related item starts yet. A state-2 record resumes with the
     * given flag. A downloaded record (state 3) checks the bridge with
     * OfficialUpdateCheckCallback, or else goes to handleRelatedResItems. State 9 resumes with the
     * keep flag, and no record or any other state starts a fresh download that saves the .rif
     * first.
     */
    public void downloadOfficialRes(ResItem resItem, int downloadFlag) {
        if (resItem == null) {
            ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "downloadOfficialRes item is null");
            return;
        }
        StringBuilder builder = new StringBuilder("downloadOfficialRes downloadFlag : ");
        builder.append(downloadFlag);
        builder.append(", mCurrentDownloadOfficialRes : ");
        HashMap<String, Boolean> currentDownloads = this.mCurrentDownloadOfficialRes;
        // Logs the previous entry before it is overwritten, so a repeated start shows true here.
        builder.append(currentDownloads.get(resItem.getResId()));
        ThemeLog.i("officialThemeDownload -- OfficialResDownloadManager", builder.toString());
        currentDownloads.put(resItem.getResId(), Boolean.TRUE);
        String pkgName = resItem.getPkgName();
        String versionName = resItem.getVersionName();
        int versionCode = resItem.getVersionCode();
        ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "downloadOfficialRes id = " + resItem.getResId() + " pkgName = " + pkgName + " versionName = " + versionName + " versionCode = " + versionCode);
        ResItem dbItem = DbUtils.queryResItemByResId(ThemeApp.getInstance(), resItem.getResId());
        if (dbItem != null) {
            ThemeLog.i("officialThemeDownload -- OfficialResDownloadManager", "downloadOfficialRes dbItem : " + dbItem);
        } else {
            ThemeLog.i("officialThemeDownload -- OfficialResDownloadManager", "downloadOfficialRes dbItem : no data.");
        }
        checkRelatedResUpdate(resItem, pkgName, versionName, versionCode, false);
        // All three state-2 branches call resumeDownload with the same flag and differ only in
        // their logs. The first requires code 193, the code the pause branches write, and a
        // download id other than the keep flag.
        if (dbItem != null && dbItem.getDownloadState() == 2 && dbItem.getDownloadId() != IxtaVoConstants.DOWNLOAD_FLAG_KEEP_FLAG && dbItem.getDownloadingStatusCode() == 193) {
            ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "officialRes resumeDownload");
            ResDownloadManager2.getInstance().resumeDownload(resItem, downloadFlag);
            return;
        }
        if (dbItem != null && dbItem.getDownloadState() == 2 && dbItem.getDownloadingStatusCode() == 192) {
            ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "officialRes is downloading");
            ResDownloadManager2.getInstance().resumeDownload(resItem, downloadFlag);
            return;
        }
        if (dbItem != null && dbItem.getDownloadState() == 2) {
            ThemeLog.e("officialThemeDownload -- OfficialResDownloadManager", "officialRes is downloading else");
            ResDownloadManager2.getInstance().resumeDownload(resItem, downloadFlag);
            return;
        }
        if (dbItem != null && dbItem.getDownloadState() == 3) {
            ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "officialRes is downloaded path = " + dbItem.getFilePath());
            int edition = dbItem.getEdition();
            StringBuilder checkUpdateLog = new StringBuilder("checkUpdate resType = ").append(resItem.getResType()).append(" resId = ").append(resItem.getResId()).append(" edition = ").append(edition).append(",mPlatformDelegate not null =");
            IxtaVoDelegate ixtaVoDelegate = this.mPlatformDelegate;
            LogHelper.appendBooleanAndLog(checkUpdateLog, ixtaVoDelegate != null, "officialThemeDownload -- OfficialResDownloadManager");
            if (ixtaVoDelegate != null) {
                LogHelper.appendBooleanAndLog(new StringBuilder("mPlatformDelegate.getThemeAbilityBridge not null ="), ixtaVoDelegate.getThemeAbilityBridge() != null, "officialThemeDownload -- OfficialResDownloadManager");
            }
            if (ixtaVoDelegate != null && ixtaVoDelegate.getThemeAbilityBridge() != null) {
                try {
                    // Only this bundle's type is queried, and the callback gets the stored edition
                    // to compare against. What happens next is up to OfficialUpdateCheckCallback.
                    ixtaVoDelegate.getThemeAbilityBridge().callCommonMethod("getLocalOfficialUpdateEdition", String.valueOf(resItem.getResType()), new OfficialUpdateCheckCallback(this, resItem, edition, pkgName, versionName, versionCode));
                    return;
                } catch (Exception e) {
                    StringHelpers.logException(e, new StringBuilder("checkUpdate e = "), "officialThemeDownload -- OfficialResDownloadManager");
                    handleRelatedResItems(resItem, pkgName, versionName, versionCode);
                    return;
                }
            }
            handleRelatedResItems(resItem, pkgName, versionName, versionCode);
            return;
        }
        if (dbItem != null && dbItem.getDownloadState() == 9) {
            ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "officialRes is ResPlatConstants.UPDATING");
            ResDownloadManager2.getInstance().resumeDownload(resItem, IxtaVoConstants.DOWNLOAD_FLAG_KEEP_FLAG);
            return;
        }
        ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "officialRes start download");
        startRelationResDownload(resItem, pkgName, versionName, versionCode, null, null, false, false, downloadFlag);
    }

    /**
     * Starts a download through ResDownloadManager2. For the bundle itself (isRelationRes false),
     * the item is first saved as .rif and cached, then started with the caller's flag; the two log
     * branches change nothing. For a related item it follows the owner logic of
     * downloadOldRelationRes, with DOWNLOAD_FLAG_KEEP_FLAG. An existing download with no owner is
     * paused, its local record deleted, and restarted; one that has an owner is resumed through
     * the delegate.
     */
    public final void startRelationResDownload(ResItem resItem, String pkgName, String versionName, int versionCode, String officialResId, String officialResName, boolean isRelationRes, boolean isDownloading, int downloadFlag) {
        if (!isRelationRes) {
            // Saving first means the first progress events for the bundle can already find its
            // related list.
            saveRelationResInfo(resItem);
            boolean hasUpdate = DbUtils.hasUpdate(resItem);
            ThemeLog.i("officialThemeDownload -- OfficialResDownloadManager", "downloadFlag : " + downloadFlag);
            ResItem dbItem = DbUtils.queryResItemByResId(ThemeApp.getInstance(), resItem.getResId());
            if (dbItem == null || downloadFlag != 2) {
                ThemeLog.e("officialThemeDownload -- OfficialResDownloadManager", "dbItem is " + (dbItem != null ? "not null" : "null"));
            } else {
                ThemeLog.e("officialThemeDownload -- OfficialResDownloadManager", "already in download queue");
            }
            ResDownloadManager2.getInstance().startDownload(resItem, pkgName, versionName, versionCode, hasUpdate, downloadFlag);
            return;
        }
        RelationResDatabaseHelper relationResDbHelper = this.mRelationResDbHelper;
        if (!isDownloading) {
            relationResDbHelper.insertRelationResInfoBean(new RelationResInfoBean(resItem.getResId(), resItem.getResType(), officialResId, officialResName));
            boolean hasUpdate = DbUtils.hasUpdate(resItem);
            ResDownloadManager2.getInstance().startDownload(resItem, pkgName, versionName, versionCode, hasUpdate, IxtaVoConstants.DOWNLOAD_FLAG_KEEP_FLAG);
            return;
        }
        // As in downloadOldRelationRes, the lookup must come before the insert.
        List<RelationResInfoBean> relationResInfoList = relationResDbHelper.queryInfoWithResId(resItem.getResId());
        boolean downloadedByOfficial = relationResInfoList != null && !relationResInfoList.isEmpty();
        if (downloadedByOfficial) {
            ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "this fresh relationItem is downloaded by official " + relationResInfoList.size());
        }
        relationResDbHelper.insertRelationResInfoBean(new RelationResInfoBean(resItem.getResId(), resItem.getResType(), officialResId, officialResName));
        if (!downloadedByOfficial) {
            ResDownloadManager2.getInstance().pauseDownload(resItem);
            int deleteResult = LocalNovolandResManager.getInstance().deleteLocalRes(ThemeApp.getInstance(), resItem.getResId());
            ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "delete relationItem id = " + resItem.getResId() + " status = " + deleteResult);
            boolean hasUpdate = DbUtils.hasUpdate(resItem);
            ResDownloadManager2.getInstance().startDownload(resItem, pkgName, versionName, versionCode, hasUpdate, IxtaVoConstants.DOWNLOAD_FLAG_KEEP_FLAG);
            return;
        }
        try {
            String json = GsonUtil.bean2Json(resItem);
            this.mPlatformDelegate.resumeDownloadResItem(json);
        } catch (Exception e) {
            StringHelpers.logException(e, new StringBuilder("resumeDownloadResItem e = "), "officialThemeDownload -- OfficialResDownloadManager");
        }
    }

    /**
     * Deletes both .rif copies of a bundle: the temp one by id and the final relation_info.rif by
     * name. A missing file is skipped, and the final directory itself stays.
     */
    public static void deleteRelationResInfo(String resId, String resName) {
        ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "deleteRelationResInfo resId: " + resId + " resName:" + resName);
        String tempDownloadDir = IxtaVoStorageManager.getInstance().getTempDownloadDir(105);
        String fileName = StringHelpers.concat(resId, ".rif");
        File file = new File(StringHelpers.concat(tempDownloadDir, fileName));
        if (file.exists()) {
            file.delete();
        }
        String realPath = getRelationResDir(resName) + "relation_info.rif";
        File realFile = new File(realPath);
        if (realFile.exists()) {
            realFile.delete();
        }
    }
}
