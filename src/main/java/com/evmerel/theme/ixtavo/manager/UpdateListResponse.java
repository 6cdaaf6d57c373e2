/*
 * Handles the response to an update-list request for an OfficialResDownloadManager held weakly
 * through WeakRefHolder. onResponse caches the JSON text of every entry in every group's nested
 * array into the static OfficialResDownloadManager.mRelationResJsonMap, keyed by resId, whatever
 * the group's resource type. When shouldNotify is set, it then calls downloadRelationResItems with
 * the values captured by the constructor.
 */
package com.evmerel.theme.ixtavo.manager;

import android.text.TextUtils;

import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.WeakRefHolder;

import java.lang.ref.Reference;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UpdateListResponse extends WeakRefHolder {
    public final ResItem resItem;
    public final String resId;
    public final String downloadUrl;
    public final int edition;
    public final boolean shouldNotify;

    public UpdateListResponse(OfficialResDownloadManager o, ResItem resItem, String resId, String downloadUrl, int edition, boolean shouldNotify) {
        super(o);
        this.resItem = resItem;
        this.resId = resId;
        this.downloadUrl = downloadUrl;
        this.edition = edition;
        this.shouldNotify = shouldNotify;
    }

    @Override // com.evmerel.theme.utils.WeakRefHolder
    public void onResponse(String response) {
        Reference reference = this.ref;
        // Nothing is cached or downloaded once the manager is gone, since both steps sit inside
        // this check.
        if (reference != null) {
            OfficialResDownloadManager officialResDownloadManager = (OfficialResDownloadManager) reference.get();
            if (officialResDownloadManager != null) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        // Any JSON error stops parsing silently; entries put into the map before
                        // the error stay cached.
                        JSONArray jsonArray = new JSONObject(response).getJSONArray("array");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONArray optJSONArray = jsonArray.getJSONObject(i).optJSONArray("array");
                            if (optJSONArray != null) {
                                for (int j = 0; j < optJSONArray.length(); j++) {
                                    JSONObject jSONObject = optJSONArray.getJSONObject(j);
                                    String string = jSONObject.getString("resId");
                                    // Entries with an empty resId are skipped, while a missing
                                    // resId makes getString throw and ends the loop.
                                    if (!TextUtils.isEmpty(string)) {
                                        OfficialResDownloadManager.mRelationResJsonMap.put(string,jSONObject.toString());
                                    }
                                }
                            }
                        }
                    } catch (Exception unused) {
                    }
                }
                // Runs even when the response was empty or failed to parse.
                if (this.shouldNotify) {
                    officialResDownloadManager.downloadRelationResItems(this.resItem,this.resId, this.downloadUrl,this.edition);
                }
            }
        }
    }
}
