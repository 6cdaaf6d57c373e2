/*
 * The params map and url are only stored and never read; setExtParams and requestGet change
 * nothing, and submit calls onFailed with code -1 and 0 on each call.
 */
package com.vivo.adsdk.common.net.request;

import com.vivo.adsdk.vivohttp.RequestCallback;
import com.vivo.reportsdk.ExtParams;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

// Stands in for com.vivo.adsdk.common.net.request.AdStringRequest of the vendor SDK, which the build lacks.
// Builds an ad request; there is no ad server here, so submit reports a failed request and
// its future yields no body.
public class AdStringRequest {
    private final Map<String, String> params = new HashMap<>();
    private String url;
    private RequestCallback<String> callback;

    public static AdStringRequest from() {
        return new AdStringRequest();
    }

    public AdStringRequest setExt(String ext) {
        params.put("ext", ext);
        return this;
    }

    public AdStringRequest setAdType(int adType) {
        params.put("adType", String.valueOf(adType));
        return this;
    }

    public AdStringRequest setExtParams(ExtParams extParams) {
        return this;
    }

    public AdStringRequest setPositionId(String positionId) {
        params.put("positionId", positionId);
        return this;
    }

    public AdStringRequest setNeedAppStoreVersionCode(boolean need) {
        params.put("needAppStoreVersionCode", String.valueOf(need));
        return this;
    }

    public AdStringRequest setSupportNewDislike(boolean support) {
        params.put("supportNewDislike", String.valueOf(support));
        return this;
    }

    public AdStringRequest requestGet() {
        return this;
    }

    public AdStringRequest addParams(Map<String, String> extra) {
        if (extra != null) {
            params.putAll(extra);
        }
        return this;
    }

    public AdStringRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    public AdStringRequest setRequestCallback(RequestCallback<String> callback) {
        this.callback = callback;
        return this;
    }

    public Future<String> submit() {
        if (callback != null) {
            callback.onFailed(-1, 0);
        }
        return CompletableFuture.completedFuture(null);
    }
}
