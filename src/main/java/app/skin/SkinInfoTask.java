/*
 * Background job that fetches the skin list from the server, turns each JSON item into a SkinInfo,
 * and then deletes, updates or downloads the skins it lists. doInBackground clears overdue skins
 * first, posts to the skin URI only when the network is up, and parses the reply only when its
 * stat is "200". A reply equal to the cached copy in the skin path's cache folder ends the run
 * before any database or download work, and a reply that parsed to at least one skin replaces that
 * cache. Downloads are started silently with SkinDownloadReceiver named as the receiver, and the
 * task returns null on every path.
 */
package app.skin;

import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.compose.material.ripple.n_2;

import app.format.TextHelper;

import com.evmerel.theme.LogHelper;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.skin.SkinDownloadReceiver;
import com.evmerel.theme.utils.ShareRequestBuilder;
import com.evmerel.theme.utils.DownloadUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.LayoutCacheUtils;

import wallpaper2.MiscHelpers;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SkinInfoTask extends AsyncTask<String, String, String> {
    /**
     * JSON field names read from the reply and from each item; taskTag is the log tag used
     * throughout.
     */
    public final String delFlagKey = "delFlag";
    public final String statKey = "stat";
    public final String dataKey = "data";
    public final String idKey = "id";
    public final String zipPathKey = "zipPath";
    public final String startTimeKey = "startTime";
    public final String endTimeKey = "endTime";
    public final String updateTimeKey = "updateTime";
    public final String versionKey = "version";
    public final String taskTag = "GetSkinInfoTask";

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string, formats it again as yyyyMMddHHmm and hands those
     * digits to NumberUtils.parseLong, so seconds are dropped while the numbers still order like
     * the times. A missing JSON time arrives as an empty string, fails to parse, logs the stack
     * trace and gives 0.
     */
    public static long parseTimeToLong(String str) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return NumberUtils.parseLong(new SimpleDateFormat("yyyyMMddHHmm").format(simpleDateFormat.parse(str)));
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    @Override // android.os.AsyncTask
    public final String doInBackground(String[] params) {
        // A task cancelled before it starts does no work and returns null.
        if (!isCancelled()) {
            // Runs before the network check, so overdue skins are cleared even when offline.
            SkinUtils.clearSkinOverdue(ThemeApp.getInstance());
            String skinUri = ThemeUriUtils.getInstance().getSkinUri();
            // Offline runs stop here, after the overdue cleanup.
            if (!NetworkUtilities.isNetworkDisConnect()) {
                // The skin URI is the only input; the params passed to the task are not read.
                String response = NetworkUtilities.doPost(skinUri);
                ThemeLog.http(taskTag, n_2.j("responseStr---", response));
                // Stays empty unless the reply parses and its stat is "200"; an empty list makes
                // the loop below do nothing.
                ArrayList<SkinInfo> skinList = new ArrayList<>();
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject object = new JSONObject(response);
                        String stat = object.optString(statKey);
                        if (stat != null && "200".equals(stat)) {
                            JSONArray array = object.optJSONArray(dataKey);
                            if (array != null) {
                                for (int i = 0; i < array.length(); i++) {
                                    // A null item ends the loop, so items after it are not read.
                                    JSONObject item = (JSONObject) array.opt(i);
                                    if (item == null) {
                                        break;
                                    }
                                    // optInt and optString give 0 and an empty string for missing
                                    // keys, so an item is never skipped for a missing field.
                                    int id = item.optInt(idKey);
                                    String zipPath = item.optString(zipPathKey);
                                    String startTime = item.optString(startTimeKey);
                                    String endTime = item.optString(endTimeKey);
                                    String updateTime = item.optString(updateTimeKey);
                                    String version = item.optString(versionKey);
                                    int delFlag = item.optInt(delFlagKey);
                                    // The name is also the file name under the skin path, built
                                    // the same way SkinManager builds the name it looks for.
                                    String name = TextHelper.concatInt("skin_", id);
                                    SkinInfo skinInfo = new SkinInfo();
                                    skinInfo.setId(id);
                                    skinInfo.setName(name);
                                    skinInfo.setDownloadUrl(zipPath);
                                    skinInfo.setBeginTime(parseTimeToLong(startTime));
                                    skinInfo.setEndTime(parseTimeToLong(endTime));
                                    skinInfo.setUpdateTimeTime(parseTimeToLong(updateTime));
                                    skinInfo.setDelFlag(delFlag);
                                    // A skin with no version is treated as made for the current
                                    // app version, so it passes the version check below.
                                    if (TextUtils.isEmpty(version)) {
                                        version = SkinUtils.getAppVersion();
                                    }
                                    skinInfo.setVersion(version);
                                    skinList.add(skinInfo);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // A null reply or the literal "e" skips the cache; both leave the list empty,
                // since null is empty and "e" is not valid JSON.
                if (response != null && !"e".equals(response)) {
                    // Cache folder inside the skin path, under key "0".
                    String cachePath = StorageManagerWrapper.getInstance().getSkinPath() + "cache/";
                    // Returning here skips every delete and download, so skins are only looked at
                    // again once the reply differs from the cached one.
                    if (TextUtils.equals(response, LayoutCacheUtils.getCachedOnlineList("0", cachePath))) {
                        ThemeLog.v(taskTag, "response str has no change.");
                        return null;
                    }
                    // A reply that parsed to no skins is not cached, so the next identical reply
                    // is processed again.
                    if (skinList.size() > 0) {
                        LayoutCacheUtils.saveListCache(cachePath, "0", response);
                    }
                }
                // Counts every skin of the current app version in server order, including ones
                // skipped as downloaded or in progress, so only the first two such entries are
                // ever considered.
                int downloadCount = 0;
                for (SkinInfo skinInfo : skinList) {
                    // A deleted entry is removed locally when SkinResources.enabled is false;
                    // otherwise only its database entry is updated with 1 as the last argument.
                    if (skinInfo.getDelFlag() == 1) {
                        LogHelper.appendFlagAndLog(new StringBuilder("is deleted, not download, apply skin--"), SkinResources.enabled, taskTag);
                        if (!SkinResources.enabled) {
                            SkinUtils.deleteSkinItem(ThemeApp.getInstance(), skinInfo.getId(), false);
                            continue;
                        }
                        SkinUtils.updateSkinDatabase(ThemeApp.getInstance(), skinInfo, null, 1);
                        continue;
                    }
                    // Skins made for another app version are skipped and do not count toward the
                    // limit.
                    if (TextUtils.equals(skinInfo.getVersion(), SkinUtils.getAppVersion())) {
                        int nextCount = downloadCount + 1;
                        // at most two skins of the current app version are handled per run
                        if (downloadCount < 2) {
                            ThemeApp instance = ThemeApp.getInstance();
                            String uid = "" + skinInfo.getId();
                            String name = skinInfo.getName();
                            String downloadUrl = skinInfo.getDownloadUrl();
                            String skinFilePath = StorageManagerWrapper.getInstance().getSkinPath() + name;
                            ThemeLog.v(taskTag, "download skin uid ---" + uid);
                            SkinInfo storedSkin = SkinUtils.querySkinItem(instance, uid);
                            // Skipped when the stored entry is in state 3, has the same update
                            // time and app version, and its file exists; a changed update time
                            // from the server forces a new download. Next, a preference value of 2
                            // under "skin_" plus the uid means a download is already running,
                            // while a missing key defaults to 1 and lets it start.
                            if (storedSkin != null && storedSkin.getDownloadState() == 3
                                    && storedSkin.getUpdateTimeTime() == skinInfo.getUpdateTimeTime()
                                    && TextUtils.equals(storedSkin.getVersion(), SkinUtils.getAppVersion())
                                    && MiscHelpers.fileExists(skinFilePath)) {
                                ThemeLog.v(taskTag, "downloadSkin\uff1ahas downloaded and no update, return");
                            } else if (PreferenceManager.getDefaultSharedPreferences(instance).getInt("skin_" + uid, 1)
                                    == 2) {
                                ThemeLog.v(taskTag, "id downloading, return");
                            } else {
                                // The download goes to the name with ".tmp" added, not to the
                                // final file name that the check above and SkinManager test.
                                String tmpFileName = TextHelper.concatStrings(name, ".tmp");
                                String tmpFilePath = TextHelper.concatStrings(skinFilePath, ".tmp");
                                File file = new File(tmpFilePath);
                                // The parent is the skin path folder; it is created and its mode
                                // set before the download writes into it.
                                if (!file.getParentFile().exists()) {
                                    ThemeFileUtils.mkThemeDirs(file.getParentFile());
                                    ThemeUtils.chmod(file.getParentFile());
                                }
                                // A leftover .tmp file from an earlier attempt is removed before
                                // the new one starts.
                                if (file.exists()) {
                                    file.delete();
                                }
                                // When timeCompared gives 0, SkinResources.enabled is turned off,
                                // so per the log the new skin is applied only on a later run.
                                if (SkinUtils.timeCompared(skinInfo, SkinUtils.getCurrentTime()) == 0) {
                                    SkinResources.enabled = false;
                                    ThemeLog.v(taskTag, "first download the skin, apply next time");
                                }
                                // The entry is written with 2 as the last argument before the
                                // download request is sent.
                                SkinUtils.updateSkinDatabase(instance, skinInfo, null, 2);
                                String skinPath = StorageManagerWrapper.getInstance().getSkinPath();
                                ShareRequestBuilder requestBuilder = new ShareRequestBuilder();
                                // The uid serves as both request name and uid; the download lands
                                // in the skin path under the .tmp name and its result goes to the
                                // receiver named by its canonical class name.
                                requestBuilder.appendName(uid).appendUid(uid).appendUrl(downloadUrl).appendPath(skinPath)
                                        .appendFileName(tmpFileName)
                                        .appendReceiver(SkinDownloadReceiver.class.getCanonicalName());
                                DownloadUtils.startSilentDownload(instance, requestBuilder);
                            }
                        }
                        // Advanced even when this skin was skipped, which is what caps the count
                        // at two per run.
                        downloadCount = nextCount;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Only defers to AsyncTask; doInBackground never publishes progress.
     */
    @Override // android.os.AsyncTask
    public final void onProgressUpdate(String[] strArr) {
        super.onProgressUpdate(strArr);
    }
}
