/*
 * Serializable value object holding a title, a link URI and a cover URL, each defaulting to an
 * empty string. fromJson builds one from a JSON object and returns null for incomplete entries.
 */
package com.evmerel.theme.staticwallpaper.online;

import app.format.TextHelper;

import android.text.TextUtils;

import com.evmerel.theme.utils.ThemeUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class ItemData implements Serializable {
    private String mCoverUrl = "";
    private String mTitle = "";
    private String mUri = "";

    public ItemData() {
    }

    public ItemData(String title, String uri) {
        this.mTitle = title;
        this.mUri = uri;
    }

    /**
     * Create ItemData from JSONObject
     */
    public static ItemData fromJson(JSONObject item) {
        if (item == null) {
            return null;
        }
        // optString returns an empty string for a missing key, so a missing name and an empty name
        // both reject the item. The same holds for url, while an absent coverUrl just stays empty.
        String title = item.optString("name");
        if (TextUtils.isEmpty(title)) {
            // require title
            return null;
        }
        String url = item.optString("url");
        if (TextUtils.isEmpty(url)) {
            // require url
            return null;
        }
        String coverUrl = item.optString("coverUrl");
        // The stored URI is url + "&name=" + encodeUTF(title); the separator is always '&',
        // whatever url already contains.
        String uri = TextHelper.newBuilderTwo(url, "&name=").append(ThemeUtils.encodeUTF(title)).toString();

        ItemData itemData = new ItemData();
        itemData.setTitle(title);
        itemData.setUri(uri);
        itemData.setCoverUrl(coverUrl);
        return itemData;
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUri() {
        return mUri;
    }

    public void setCoverUrl(String coverUrl) {
        this.mCoverUrl = coverUrl;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setUri(String uri) {
        this.mUri = uri;
    }
}
