/*
 * Handles an update-check response for one resource item, reaching an OfficialResDownloadManager
 * through the weak reference kept by WeakRefHolder. The constructor captures the item, its local
 * edition and the download arguments. onResponse scans the response's groups for the first whose
 * resType matches the item, then scans that group's entries for the item's resId. When the server
 * edition is higher, the item's download URL is replaced and startRelationResDownload restarts the
 * download. In every other outcome, including empty or malformed responses, handleRelatedResItems
 * runs with the same arguments instead.
 */
package com.evmerel.theme.ixtavo.manager;

import android.text.TextUtils;

import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.WeakRefHolder;

import app.format.TextHelper;

import app.resdb.IxtaVoConstants;

import java.lang.ref.Reference;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OfficialUpdateCheckCallback extends WeakRefHolder {
    public final ResItem resItem;
    /**
     * Edition of the copy already on the device; only a strictly greater server edition triggers a
     * redownload.
     */
    public final int localEdition;
    public final String downloadDir;
    public final String savePath;
    public final int downloadType;

    public OfficialUpdateCheckCallback(OfficialResDownloadManager o, ResItem resItem, int localEdition, String downloadDir, String savePath, int downloadType) {
        super(o);
        this.resItem = resItem;
        this.localEdition = localEdition;
        this.downloadDir = downloadDir;
        this.savePath = savePath;
        this.downloadType = downloadType;
    }

    @Override // com.evmerel.theme.utils.WeakRefHolder
    public void onResponse(String response) {
        Reference reference = this.ref;
        // If the manager was never set or has been garbage-collected, the response is dropped and
        // neither download path runs.
        if (reference != null) {
            OfficialResDownloadManager officialResDownloadManager = (OfficialResDownloadManager) reference.get();
            if (officialResDownloadManager != null) {
                ResItem resItem = this.resItem;
                int i = this.localEdition;
                String downloadDir = this.downloadDir;
                String savePath = this.savePath;
                int downloadType = this.downloadType;
                // resItem2 is only ever reassigned to resItem, so handleRelatedResItems always
                // receives the original item.
                ResItem resItem2 = resItem;
                try {
                    if (!TextUtils.isEmpty(response)) {
                        JSONArray jsonArray = new JSONObject(response).getJSONArray("array");
                        int i2 = 0;
                        while (true) {
                            if (i2 >= jsonArray.length()) {
                                resItem2 = resItem;
                                break;
                            }
                            JSONObject jSONObject = jsonArray.getJSONObject(i2);
                            // A group whose resType differs is logged and skipped.
                            if (jSONObject.optInt("resType") == resItem.getResType()) {
                                JSONArray optJSONArray = jSONObject.optJSONArray("array");
                                // A matching group without a nested array is skipped, and the scan
                                // moves on to the next group rather than stopping.
                                if (optJSONArray == null) {
                                    resItem2 = resItem;
                                    ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "array is null");
                                    i2++;
                                    continue;
                                }
                                for (int i3 = 0; i3 < optJSONArray.length(); i3++) {
                                    JSONObject jSONObject2 = optJSONArray.getJSONObject(i3);
                                    if (resItem.getResId().equals(jSONObject2.getString("resId"))) {
                                        ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "new edition = " + jSONObject2.optInt("edition"));
                                        ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "old edition = " + i);
                                        // Example: local edition 3 with server edition 4
                                        // redownloads; server edition 3, or a missing edition
                                        // (optInt gives 0), does not.
                                        if (jSONObject2.optInt("edition") > i) {
                                            ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "officialRes need update, and reDownload");
                                            ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "orgin url = " + resItem.getDownloadUrl() + "downloadUrl = " + jSONObject2.optString("downloadUrl"));
                                            resItem.setDownloadUrl(jSONObject2.optString("downloadUrl"));
                                            // Returning here skips handleRelatedResItems, so only
                                            // one of the two manager calls happens per response.
                                            officialResDownloadManager.startRelationResDownload(resItem, downloadDir, savePath, downloadType, null, null, false, false, IxtaVoConstants.DOWNLOAD_FLAG_KEEP_FLAG);
                                            return;
                                        }
                                    }
                                }
                                ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "not found updateMessage " + resItem.getResId());
                                // Reaching this point means the first group with a matching
                                // resType had no newer edition for the item, and later groups are
                                // not checked.
                                break;
                            } else {
                                ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "resType is not equal");
                            }
                            i2++;
                        }
                    } else {
                        ThemeLog.v("officialThemeDownload -- OfficialResDownloadManager", "checkUpdate response is empty");
                    }
                } catch ( Exception e) {
                    // A parse failure, such as a missing top-level array or an entry without
                    // resId, lands here and still falls through to handleRelatedResItems.
                    TextHelper.logExceptionVerbose(e, new StringBuilder("checkUpdate response e = "), "officialThemeDownload -- OfficialResDownloadManager");
                }
                officialResDownloadManager.handleRelatedResItems(resItem2, downloadDir, savePath, downloadType);
            }
        }
    }
}
