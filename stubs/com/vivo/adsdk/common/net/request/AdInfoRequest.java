package com.vivo.adsdk.common.net.request;

import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.parser.AdParser;
import com.vivo.adsdk.vivohttp.RequestCallback;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

// Stands in for com.vivo.adsdk.common.net.request.AdInfoRequest of the ad SDK, which the build
// lacks: the request for ads of one position. A plain stand-in: no ad server is asked, so every
// request fails at once with NO_AD and gives no ads.
public class AdInfoRequest {
    /** The error code of a request that got no ads. */
    public static final int NO_AD = -1;

    private RequestCallback<List<ADModel>> callback;

    public static AdInfoRequest from() {
        return new AdInfoRequest();
    }

    public AdInfoRequest setBaseParser(AdParser parser) { return this; }
    public AdInfoRequest setAdType(int adType) { return this; }
    public AdInfoRequest setPositionId(String positionId) { return this; }
    public AdInfoRequest setLaunchType(String launchType) { return this; }
    public AdInfoRequest setUserSence(int userScene) { return this; }
    public AdInfoRequest setNeedAppStoreVersionCode(boolean need) { return this; }
    public AdInfoRequest setSupportTopView(boolean support) { return this; }
    public AdInfoRequest setReqId(String reqId) { return this; }
    public AdInfoRequest setQuickStartCheck(Integer quickStartCheck) { return this; }
    public AdInfoRequest setLastGroupImg(boolean lastGroupImg) { return this; }
    public AdInfoRequest setSourceAppend(String sourceAppend) { return this; }
    public AdInfoRequest setLockStatus(int lockStatus) { return this; }
    public AdInfoRequest setAdRequestAppendParamsMap(Map<String, ?> params) { return this; }
    public AdInfoRequest requestGet() { return this; }
    public AdInfoRequest setUrl(String url) { return this; }

    public AdInfoRequest setRequestCallback(RequestCallback<List<ADModel>> callback) {
        this.callback = callback;
        return this;
    }

    /** Reports the failure to the callback; the future holds no ads. */
    public Future<List<ADModel>> submit() {
        if (callback != null) {
            callback.onFailed(NO_AD, 0L);
        }
        return CompletableFuture.completedFuture(null);
    }
}
