/*
 * Holds one online wallpaper entry (title, link uri and cover url) and builds it from a JSON
 * object, deriving the uri by appending the encoded name to the url.
 */
package com.evmerel.theme.wallpaper.online;

import text2.ConcatUtils;

import android.text.TextUtils;

import com.evmerel.theme.utils.ThemeUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class ItemData implements Serializable {
    private String mTitle = "";
    private String mUri = "";
    private String mCoverUrl = "";

    /**
     * Returns null when the object is null or when name or url is missing or empty; coverUrl is
     * not checked and may be empty. Example: url "list?id=7" and name "Sea" give "list?id=7&name="
     * followed by the encoded name.
     */
    public static ItemData fromJson(JSONObject jsonObject) {

        if (jsonObject == null) {
            return null;
        }
        String name = jsonObject.optString("name");
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        String url = jsonObject.optString("url");
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        String coverUrl = jsonObject.optString("coverUrl");
        String uri = ConcatUtils.newBuilderTwo(url, "&name=").append(ThemeUtils.encodeUTF(name)).toString();

        ItemData item = new ItemData();
        item.setTitle(name);
        item.setUri(uri);
        item.setCoverUrl(coverUrl);

        return item;
    }

    public ItemData() {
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
        mCoverUrl = coverUrl;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setUri(String uri) {
        mUri = uri;
    }

    public ItemData(String title, String uri) {
        mTitle = title;
        mUri = uri;
    }
}
