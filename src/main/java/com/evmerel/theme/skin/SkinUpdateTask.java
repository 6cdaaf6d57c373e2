/*
 * Background job that fetches the skin list from the server, parses it into SkinInfo records and
 * acts on each record. If the response matches the cached copy, nothing is done. Otherwise skins
 * flagged as deleted are removed or marked in the database. Up to two skins built for the current
 * app version are downloaded silently to a .tmp file. Progress is tracked in the skin database and
 * a per-skin preference, and the download finishes in SkinDownloadReceiver.
 */
package com.evmerel.theme.skin;

import app.skin.SkinResources;
import com.evmerel.theme.utils.LayoutCacheUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.DownloadUtils;
import com.evmerel.theme.utils.ShareRequestBuilder;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SkinUpdateTask extends AsyncTask<Object, Object, Object> {
    private String tag = "GetSkinInfoTask";
    
    /**
     * JSON keys of the skin list response: stat must be the string 200, and data holds an array of
     * skin objects using the remaining keys.
     */
    private String statKey = "stat";
    private String dataKey = "data";
    private String idKey = "id";
    private String nameKey = "name";
    private String zipPathKey = "zipPath";
    private String startTimeKey = "startTime";
    private String endTimeKey = "endTime";
    private String updateTimeKey = "updateTime";
    private String versionKey = "version";
    private String delFlagKey = "delFlag";

    @Override
    protected final void onProgressUpdate(Object... values) {
        super.onProgressUpdate((String[]) values);
    }

    /**
     * Appends one SkinInfo per array entry and returns true only when the text parses, stat is 200
     * and every entry is present. A false result can still leave earlier entries in the list.
     */
    private boolean parseSkinList(String jsonData, ArrayList<SkinInfo> list) {
        if (TextUtils.isEmpty(jsonData)) {
            return false;
        }

        JSONObject obj = null;
        
        try {
            obj = new JSONObject(jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        String stat = obj.optString(statKey);
        if (stat != null && "200".equals(stat)) {
            JSONArray dataArray = null;
            dataArray = obj.optJSONArray(dataKey);
            if (dataArray == null) {
                return false;
            }
            for (int i = 0; i < dataArray.length(); ++i) {
                JSONObject item = (JSONObject) (dataArray.opt(i));
                if (item == null) {
                    return false;
                }
                // Missing numeric keys become 0 and missing strings become empty through the opt
                // getters. An empty time string then parses to 0.
                int id = item.optInt(idKey);
                String zipPath = item.optString(zipPathKey);
                String startTime = item.optString(startTimeKey);
                String endTime = item.optString(endTimeKey);
                String updateTime = item.optString(updateTimeKey);
                String version = item.optString(versionKey);
                int delFlag = item.optInt(delFlagKey);
                
                String skinName = SkinUtils.skinPrefix + id;
                SkinInfo info = new SkinInfo();
                info.setId(id);
                info.setName(skinName);
                info.setDownloadUrl(zipPath);
                
                long beginTime = parseDateToLong(startTime);
                info.setBeginTime(beginTime);
                
                long endOverdue = parseDateToLong(endTime);
                info.setEndTime(endOverdue);
                
                long updateTIme = parseDateToLong(updateTime);
                info.setUpdateTimeTime(updateTIme);
                
                info.setDelFlag(delFlag);
                
                // Entries without a version count as built for the running app version, so they
                // pass the version check in doInBackground.
                if (TextUtils.isEmpty(version)) {
                    version = SkinUtils.getAppVersion();
                }
                
                info.setVersion(version);
                
                list.add(info);
            }
            return true;
        }
        return false;
    }
    
    /**
     * Reformats text such as 2-digit-padded year-month-day hour:minute:second into the twelve
     * digits of year, month, day, hour and minute, dropping seconds. Unparseable text, including
     * the empty string, yields 0.
     */
    private static long parseDateToLong(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
        long ts = 0;
        try {
            java.util.Date d = formatter.parse(date);
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
            ts = Long.parseLong(format.format(d));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ts;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        if (!isCancelled()) {
            // Overdue skins are cleared on every run, before the network check, so this happens
            // even when offline.
            SkinUtils.clearSkinOverdue(ThemeApp.getInstance());

            String url = ThemeUriUtils.getInstance().getSkinUri();
            if (!NetworkUtilities.isNetworkDisConnect()) {
                String responseStr = NetworkUtilities.doGet(url, null);
                ThemeLog.v(tag, "responseStr---" + responseStr);

                boolean hasNewData = false;
                ArrayList<SkinInfo> skinItemList = new ArrayList<SkinInfo>();
                // Parsing happens before the response check below. A null or "e" response, or any
                // unparseable text, leaves the list empty.
                parseSkinList(responseStr, skinItemList);

                // Only a real response is compared with the cache. An identical one ends the task
                // here without touching the database or starting downloads.
                if (responseStr != null && !"e".equals(responseStr)) {
                    String cachePath = StorageManagerWrapper.getInstance().getSkinPath() + "cache/";
                    String onlineCache = LayoutCacheUtils.getCachedOnlineList("0", cachePath);
                    if (TextUtils.equals(responseStr, onlineCache)) {
                        hasNewData = false;
                    } else {
                        // The cache is only overwritten when at least one skin parsed. An unusable
                        // response therefore never replaces a good cached list, but it still
                        // counts as new data.
                        if (skinItemList.size() > 0) {
                            LayoutCacheUtils.saveListCache(cachePath, "0", responseStr);
                        }
                        hasNewData = true;
                    }
                } else {
                    // With a null or "e" response the list is empty, so the loop below does
                    // nothing.
                    hasNewData = true;
                }
                
                if (!hasNewData) {
                    ThemeLog.v(tag, "response str has no change.");
                    return null;
                }

                int downloadCount = 0;
                for (SkinInfo info: skinItemList) {
                    if (info.getDelFlag() == 1) {
                        ThemeLog.v(tag, "is deleted, not download, apply skin--" + SkinResources.enabled);
                        // While skin resources are not enabled, the local item is deleted
                        // outright. Otherwise only its database state is set to 1, so the skin in
                        // use is not removed.
                        if (!SkinResources.enabled) {
                            SkinUtils.deleteSkinItem(ThemeApp.getInstance(), info.getId(), false);
                        } else {
                            SkinUtils.updateSkinDatabase(ThemeApp.getInstance(), info, null, 1);
                        }
                    } else {
                        // only skins built for the current app version are downloaded
                        if (TextUtils.equals(info.getVersion(), SkinUtils.getAppVersion())) {
                            // The counter rises on every call, including calls that return early
                            // inside downloadSkin. So at most two skins are tried per run, in list
                            // order.
                            if (downloadCount < 2) {
                                downloadSkin(info);
                                downloadCount++;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    private void downloadSkin(SkinInfo item) {
        Context context = ThemeApp.getInstance();
        if (item == null) {
            return;
        }
        String uid = item.getId() + "";
        String name = item.getName();
        String downloadUrl = item.getDownloadUrl();
        String localSkinPath = StorageManagerWrapper.getInstance().getSkinPath() + name;

        ThemeLog.v(tag, "download skin uid ---" + uid);
        // A skin is skipped only when all four hold: the stored record is in state 3, its update
        // time equals the server's, its version equals the app version, and the skin file exists.
        // Any change forces a fresh download.
        SkinInfo savedSkinItem = SkinUtils.querySkinItem(context, uid);
        if (savedSkinItem != null) {
            boolean skinIsDownloaded = savedSkinItem.getDownloadState() == 3;
            boolean skinTimeNotChange = savedSkinItem.getUpdateTimeTime() == item.getUpdateTimeTime();
            String savedVersion = savedSkinItem.getVersion();
            boolean skinVersionNotChange = TextUtils.equals(savedVersion, SkinUtils.getAppVersion());
            boolean existed = new File(localSkinPath).exists();
            if (skinIsDownloaded && skinTimeNotChange && skinVersionNotChange && existed) {
                ThemeLog.v(tag, "downloadSkin：has downloaded and no update, return");
                return;
            }
        }
    
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // The preference defaults to 1 when absent. Only 2 blocks a second concurrent download of
        // the same id.
        int downloadState = sp.getInt("skin_" + uid, 1);
        if (downloadState == 2) {
            ThemeLog.v(tag, "id downloading, return");
            return;
        }

        // The download goes to name.tmp beside the final file. A leftover temp file from an
        // earlier attempt is deleted first so the new download starts clean.
        final String saveName = name + ".tmp";
        final String saveSkinPath = localSkinPath + ".tmp";
        final File file = new File(saveSkinPath);
        if (!file.getParentFile().exists()) {
            // mkdir creates only the last directory level, so the skin path's parent must already
            // exist.
            file.getParentFile().mkdir();
            ThemeUtils.chmod(file.getParentFile());
        }
        if (file.exists()) {
            file.delete();
        }

        int compared = SkinUtils.timeCompared(item, SkinUtils.getCurrentTime());
        // When timeCompared returns 0, skin resources are disabled for this session. The log
        // treats this as a first download that is applied next time.
        if (compared == 0) {
            SkinResources.enabled = false;
            ThemeLog.v(tag, "first download the skin, apply next time");
        }
        // The record is set to state 2 before the download starts, so the database shows the skin
        // as in progress while the download runs.
        SkinUtils.updateSkinDatabase(context, item, null, 2);

        String skinPath = StorageManagerWrapper.getInstance().getSkinPath();
        
        ShareRequestBuilder request = new ShareRequestBuilder();
        // The id serves as both name and uid of the request. The receiver class name tells the
        // download service whom to notify when the file arrives.
        request.appendName(uid).appendUid(uid).appendUrl(downloadUrl).appendPath(skinPath)
                .appendFileName(saveName).appendReceiver(SkinDownloadReceiver.class.getCanonicalName());
        DownloadUtils.startSilentDownload(context, request);
    }
}
