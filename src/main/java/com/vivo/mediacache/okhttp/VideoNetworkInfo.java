/*
 * Holds what a network probe learned about one video URL: either a total length, or a JSON payload
 * with totalLength left at 0. The type, mimeType and range fields are filled in afterwards.
 */
package com.vivo.mediacache.okhttp;

import org.json.JSONObject;

public final class VideoNetworkInfo {
    public final String url;
    public final long totalLength;
    public int type;
    public String mimeType;
    public String range;
    public JSONObject json;

    public VideoNetworkInfo(String url, long totalLength) {
        this.url = url;
        this.totalLength = totalLength;
    }

    public VideoNetworkInfo(String url, JSONObject json) {
        this.url = url;
        this.totalLength = 0;
        this.json = json;
    }

    @Override
    public String toString() {
        return "VideoNetworkInfo[Type=" + type + ", Url=" + url + ", Range=(" + range + ")]";
    }
}
