package com.evmerel.theme.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Base addresses of the event-tracking (ET) statistics upload and the overseas H5 pages, and the
 * body an ET report is posted with. The upload is a plain stand-in: the body is built, nothing
 * else is added.
 */
public final class BaseUrlManager {
    private static final String TAG = "BaseUrlManager";

    public static final String ET_REPORT_URL = "https://et.example/report";
    public static final String RING_BACK_URL = "https://ringback.example/";
    public static final String OVERSEAS_H5_HOST = "https://h5.example";
    public static final String OVERSEAS_H5_PATH = "/theme/index.html";
    public static final String OVERSEAS_H5_TEST_URL = "https://h5test.example/theme/index.html";
    public static final String OVERSEAS_H5_PREONLINE_URL = "https://h5pre.example/theme/index.html";

    private static volatile BaseUrlManager instance;

    private BaseUrlManager() {
    }

    public static BaseUrlManager getInstance() {
        if (instance == null) {
            synchronized (BaseUrlManager.class) {
                if (instance == null) {
                    instance = new BaseUrlManager();
                }
            }
        }
        return instance;
    }

    public String getETUrl() {
        return ET_REPORT_URL;
    }

    /**
     * The POST body of one ET event: "eventId" and "params", the latter being the JSON of the
     * given values in Base64 (no wrap), for example {"eventId": "030|013|01|064", "params": "eyJ..."}.
     */
    public HashMap<String, String> getRecordParamsBase64ForETURL(String eventId, Map<String, String> params) {
        HashMap<String, String> body = new HashMap<>();
        body.put("eventId", eventId == null ? "" : eventId);
        JSONObject json = new JSONObject();
        try {
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "getRecordParamsBase64ForETURL error: " + e.getMessage());
        }
        body.put("params", Base64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        return body;
    }

    // Appends the ring source and 1-based position to a ring page url under the keys the H5 pages
    // use (BaseHtmlActivity.addKuYinParams), for example "?st=banner&idx=2".
    public String addKuYinParams(String url, String from, int pos) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter("st", from)
                .appendQueryParameter("idx", String.valueOf(pos)).build().toString();
    }
}
