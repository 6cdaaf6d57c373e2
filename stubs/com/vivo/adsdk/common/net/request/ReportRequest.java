package com.vivo.adsdk.common.net.request;

import java.util.HashMap;
import java.util.Map;

// Stands in for com.vivo.adsdk.common.net.request.ReportRequest of the vendor SDK, which the build
// lacks: a report upload to the ad server. Statistics upload is not part of this build, so submit
// sends nothing.
public class ReportRequest {
    private boolean mAppendGeneralInfo;
    private boolean mNeedCipher;
    private boolean mPost;
    private String mUrl;
    private final Map<String, String> mPostParams = new HashMap<>();
    private final Map<String, String> mParams = new HashMap<>();

    public static ReportRequest from() {
        return new ReportRequest();
    }

    public ReportRequest setAppendGeneralInfo(boolean append) {
        mAppendGeneralInfo = append;
        return this;
    }

    public ReportRequest setNeedCiper(boolean needCipher) {
        mNeedCipher = needCipher;
        return this;
    }

    public ReportRequest setUrl(String url) {
        mUrl = url;
        return this;
    }

    public ReportRequest addPostParams(Map<String, String> params) {
        if (params != null) mPostParams.putAll(params);
        return this;
    }

    public ReportRequest addParams(Map<String, String> params) {
        if (params != null) mParams.putAll(params);
        return this;
    }

    public ReportRequest requestPost() {
        mPost = true;
        return this;
    }

    public void submit() {
    }
}
