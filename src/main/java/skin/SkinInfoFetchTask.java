/*
 * Background task that posts to the skin URI, parses the reply into SkinItem records and acts on
 * them only when the raw reply differs from the cached copy. Deleted entries are removed from the
 * skin database or marked there, depending on SkinResources.enabled. Only the first two entries
 * matching the app version are considered for a silent download. Such a download is written to a
 * .tmp file, its row is recorded with state 2 first, and the result goes to SkinDownloadReceiver.
 * Overdue skins are cleared before the network check. Nothing runs if the task is already
 * cancelled.
 */
package skin;

import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.LogHelper;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.skin.SkinDownloadReceiver;
import com.evmerel.theme.utils.DownloadUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ShareRequestBuilder;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeCacheUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import text2.ConcatUtils;

public class SkinInfoFetchTask extends AsyncTask<String, String, Void> {
    /**
     * JSON field names. stat and data are read from the top level of the reply, and the rest from
     * each element of the data array.
     */
    public String dataKey = "data";
    public String delFlagKey = "delFlag";
    public String endTimeKey = "endTime";
    public String idKey = "id";
    public String startTimeKey = "startTime";
    public String statKey = "stat";
    public String tag = "GetSkinInfoTask";
    public String updateTimeKey = "updateTime";
    public String versionKey = "version";
    public String zipPathKey = "zipPath";

    @Override
    public void onProgressUpdate(String... strArr) {
        super.onProgressUpdate(strArr);
    }

    /**
     * Runs on the AsyncTask worker thread. The params are never read, and the result is always
     * null.
     */
    @Override
    public Void doInBackground(String... params) {
        // Cancellation is checked only here. A cancel after this point does not stop the parse,
        // the database updates or the download requests.
        if (!isCancelled()) {
            // This runs before the connectivity check, so overdue skins are cleared even when
            // offline.
            SkinUtils.clearSkinOverdue(ThemeApp.getInstance());
            String skinUri = ThemeUriUtils.getInstance().getSkinUri();
            if (!NetworkUtilities.isNetworkDisConnect()) {
                String response = NetworkUtilities.doPost(skinUri);
                ThemeLog.v(this.tag, "responseStr---" + response);
                ArrayList<SkinItem> skinList = new ArrayList<>();
                // A null or empty reply leaves skinList empty.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject root = new JSONObject(response);
                        String stat = root.optString(statKey);
                        // Entries are parsed only when stat equals "200". Any other status leaves
                        // the list empty, yet the reply still goes through the cache comparison
                        // below.
                        if (stat != null && "200".equals(stat)) {
                            JSONArray dataArray = root.optJSONArray(dataKey);
                            if (dataArray != null) {
                                for (int index = 0; index < dataArray.length(); index++) {
                                    JSONObject entry = (JSONObject) dataArray.opt(index);
                                    // A null element ends the loop, so entries after it are
                                    // dropped, not skipped.
                                    if (entry == null) {
                                        break;
                                    }
                                    // Missing fields fall back to org.json defaults: 0 for optInt
                                    // and "" for optString. An empty time string then fails to
                                    // parse in parseTimeToLong and becomes 0.
                                    int id = entry.optInt(idKey);
                                    String zipPath = entry.optString(zipPathKey);
                                    String startTime = entry.optString(startTimeKey);
                                    String endTime = entry.optString(endTimeKey);
                                    String updateTime = entry.optString(updateTimeKey);
                                    String version = entry.optString(versionKey);
                                    int delFlag = entry.optInt(delFlagKey);
                                    // This name is also the file name under the skin path that is
                                    // checked and downloaded below.
                                    String name = ConcatUtils.concatInt("skin_", id);
                                    SkinItem item = new SkinItem();
                                    item.setId(id);
                                    item.setName(name);
                                    item.setDownloadUrl(zipPath);
                                    item.setBeginTime(parseTimeToLong(startTime));
                                    item.setEndTime(parseTimeToLong(endTime));
                                    item.setUpdateTimeTime(parseTimeToLong(updateTime));
                                    item.setDelFlag(delFlag);
                                    // An entry with no version is given the current app version,
                                    // so it passes the version check below.
                                    if (TextUtils.isEmpty(version)) {
                                        version = SkinUtils.getAppVersion();
                                    }
                                    item.setVersion(version);
                                    skinList.add(item);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                boolean changed;
                // A null reply, or one equal to "e", counts as changed. skinList is empty in both
                // cases, because parsing either failed or never ran, so the loop below does
                // nothing.
                if (response != null && !"e".equals(response)) {
                    String cachePath = StorageManagerWrapper.getInstance().getSkinPath() + "cache/";
                    // An identical raw string to the copy cached under key "0" means the whole
                    // list is skipped, including deletions.
                    if (TextUtils.equals(response, ThemeCacheUtils.getCachedOnlineList("0", cachePath))) {
                        changed = false;
                    } else {
                        // The cache is overwritten only when at least one item was parsed. A reply
                        // with a non-200 stat or no data is still processed as changed but does
                        // not replace the stored copy.
                        if (skinList.size() > 0) {
                            ThemeCacheUtils.saveListCache(cachePath, "0", response);
                        }
                        changed = true;
                    }
                } else {
                    changed = true;
                }
                if (!changed) {
                    ThemeLog.v(this.tag, "response str has no change.");
                } else {
                    // Counts every entry that matches the app version, whether it is downloaded or
                    // skipped.
                    int downloadCount = 0;
                    for (SkinItem item : skinList) {
                        // Deleted entries: the record is removed when SkinResources.enabled is
                        // false. Otherwise the database row is set to state 1.
                        if (item.getDelFlag() == 1) {
                            String logTag = this.tag;
                            LogHelper.appendFlagAndLog(ConcatUtils.newBuilderWith("is deleted, not download, apply skin--"),
                                    SkinResources.enabled, logTag);
                            if (!SkinResources.enabled) {
                                SkinUtils.deleteSkinItem(ThemeApp.getInstance(), item.getId(), false);
                                continue;
                            }
                            SkinUtils.updateSkinDatabase(ThemeApp.getInstance(), item, null, 1);
                            continue;
                        }
                        // Entries for any other version are ignored without a log line.
                        if (TextUtils.equals(item.getVersion(), SkinUtils.getAppVersion())) {
                            // Example: with three matching entries, downloadCount reads 0, 1 and 2
                            // in turn, so only the first two enter the block, even if one of them
                            // turns out to be already downloaded.
                            int nextCount = downloadCount + 1;
                            // only the first two skins of the current app version are handled
                            if (downloadCount < 2) {
                                ThemeApp app = ThemeApp.getInstance();
                                String uid = "" + item.getId();
                                String name = item.getName();
                                String downloadUrl = item.getDownloadUrl();
                                String skinFilePath = StorageManagerWrapper.getInstance().getSkinPath() + name;
                                ThemeLog.v(this.tag, "download skin uid ---" + uid);
                                SkinItem stored = SkinUtils.querySkinItem(app, uid);
                                // The download is skipped only when all four conditions hold: the
                                // stored row has state 3, it has the same update time and the
                                // current app version, and the file exists on disk. A changed
                                // update time alone triggers a re-download.
                                if (stored != null && stored.getDownloadState() == 3
                                        && stored.getUpdateTimeTime() == item.getUpdateTimeTime()
                                        && TextUtils.equals(stored.getVersion(), SkinUtils.getAppVersion())
                                        && ExposeLogUtils.fileExists(skinFilePath)) {
                                    ThemeLog.v(this.tag, "downloadSkin\uff1ahas downloaded and no update, return");
                                } else if (PreferenceManager.getDefaultSharedPreferences(app)
                                        .getInt("skin_" + uid, 1) == 2) {
                                    // A preference value of 2 under "skin_" plus the uid skips the
                                    // entry as already downloading. A missing key defaults to 1
                                    // and lets it proceed.
                                    ThemeLog.v(this.tag, "id downloading, return");
                                } else {
                                    // The download writes to the name plus ".tmp" in the skin
                                    // folder, not to the final file name checked above.
                                    String tmpName = ConcatUtils.concatTwo(name, ".tmp");
                                    String tmpPath = ConcatUtils.concatTwo(skinFilePath, ".tmp");
                                    File tmpFile = new File(tmpPath);
                                    // The parent folder is created and its permissions set only
                                    // when it does not exist yet.
                                    if (!tmpFile.getParentFile().exists()) {
                                        ThemeFileUtils.mkThemeDirs(tmpFile.getParentFile());
                                        ThemeUtils.chmod(tmpFile.getParentFile());
                                    }
                                    // A temp file left by an earlier attempt is removed before the
                                    // new request.
                                    if (tmpFile.exists()) {
                                        tmpFile.delete();
                                    }
                                    // When timeCompared gives 0 for the current time,
                                    // SkinResources.enabled is cleared. The log marks this as a
                                    // first download whose skin applies next time.
                                    if (SkinUtils.timeCompared(item, SkinUtils.getCurrentTime()) == 0) {
                                        SkinResources.enabled = false;
                                        ThemeLog.v(this.tag, "first download the skin, apply next time");
                                    }
                                    // The row is written with state 2 before the download request
                                    // is issued.
                                    SkinUtils.updateSkinDatabase(app, item, null, 2);
                                    String skinPath = StorageManagerWrapper.getInstance().getSkinPath();
                                    ShareRequestBuilder request = new ShareRequestBuilder();
                                    // The uid is used as both the request name and its uid. The
                                    // file goes to the skin folder under the .tmp name, and
                                    // SkinDownloadReceiver is passed by its canonical class name.
                                    request.appendName(uid).appendUid(uid).appendUrl(downloadUrl).appendPath(skinPath)
                                            .appendFileName(tmpName)
                                            .appendReceiver(SkinDownloadReceiver.class.getCanonicalName());
                                    DownloadUtils.startSilentDownload(app, request);
                                }
                            }
                            // The increment happens after the block, so an entry skipped inside it
                            // still uses up one of the two slots.
                            downloadCount = nextCount;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Turns "yyyy-MM-dd HH:mm:ss" text into a long whose digits read as yyyyMMddHHmm, with seconds
     * dropped. Comparing these numbers therefore orders times to the minute. Text that fails to
     * parse returns 0.
     */
    public final long parseTimeToLong(String str) {
        long result = 0;
        try {
            // Parsing and formatting both use the default time zone, so the output digits are the
            // input digits without the seconds, whatever the zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date parse = simpleDateFormat.parse(str);
            result = NumberUtils.parseLong(new SimpleDateFormat("yyyyMMddHHmm").format(parse));
            return result;
        } catch (ParseException e) {
            // A parse failure is only printed, and the caller receives 0.
            e.printStackTrace();
            return result;
        }
    }
}
