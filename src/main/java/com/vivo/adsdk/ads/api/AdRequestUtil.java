/*
 * Sends a background splash pre-request for one position, throttled by a per-position interval
 * taken from the media config. Arguments are checked on the caller's thread. Everything else runs
 * on the shared executor, where the SDK is initialized first if needed. Two timestamps gate the
 * request: a process-wide one set whenever a request is attempted, and a persisted one set only
 * after a successful response.
 */
package com.vivo.adsdk.ads.api;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.adsdk.ads.BaseAd;
import com.vivo.adsdk.ads.config.HotConfigSp;
import com.vivo.adsdk.ads.config.PositionConfig;
import com.vivo.adsdk.common.VivoADSDK;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.net.ViVoADRequestUrl;
import com.vivo.adsdk.common.net.request.AdInfoRequest;
import com.vivo.adsdk.common.parser.AdParser;
import com.vivo.adsdk.common.util.MD5Util;
import com.vivo.adsdk.common.util.VarSp;
import com.vivo.adsdk.common.util.VivoADSdkConfig;
import com.vivo.adsdk.common.util.thread.ThreadUtils;
import com.vivo.adsdk.vivohttp.RequestCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class AdRequestUtil {
    /**
     * Epoch seconds of the last attempted pre-request in this process; zero means none yet, so the
     * first call passes the in-memory gate.
     */
    private static volatile long lastCallSplashPreReq = 0;

    private AdRequestUtil() {
    }

    public static void splashPreReq(Context context, String mediaId, String positionId, int userScence) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(positionId)) {
            return;
        }
        ThreadUtils.submitOnExecutor(new Callable<Object>() {
            public Object call() {
                try {
                    // Without a media ID an uninitialized SDK cannot be set up, so the pre-request
                    // is dropped.
                    if (!VivoADSDK.getInstance().isInit()) {
                        if (!TextUtils.isEmpty(mediaId)) {
                            VivoADSDK.getInstance().init(context, mediaId);
                        } else {
                            return null;
                        }
                    }
                    // Default interval of 7200 seconds, used when the position or its pre-request
                    // config is missing.
                    long interval = 7200;
                    PositionConfig positionConfigFromID = VivoADSdkConfig.getInstance().getMediaConfig().getPositionConfigFromID(positionId);
                    if (positionConfigFromID != null) {
                        PositionConfig.PreReqConfig preReqConfig = positionConfigFromID.getPreReqConfig();
                        if (preReqConfig != null) {
                            interval = preReqConfig.getApiInterval();
                        }
                    }
                    // An interval of -1 switches pre-requests off for this position.
                    if (interval == -1) {
                        return null;
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    // Example with interval 7200: a last attempt at 1000 s and now 8000 s gives a
                    // gap of 7000, which is not above 7200, so the call is skipped; at 8300 s the
                    // gap is 7300 and it goes ahead.
                    if ((currentTimeMillis / 1000) - AdRequestUtil.lastCallSplashPreReq <= interval) {
                        return null;
                    }
                    // This is recorded before the persisted check and the network call. A request
                    // that fails, or is skipped by the next check, still blocks repeats in this
                    // process for one interval.
                    AdRequestUtil.lastCallSplashPreReq = currentTimeMillis / 1000;
                    final VarSp varSp = new VarSp(context);
                    if ((currentTimeMillis / 1000) - varSp.getLastPreReq() > interval) {
                        AdParser adParser = new AdParser(2, false);
                        final String reqId = MD5Util.getRandomID32();
                        adParser.setReqId(reqId);
                        final HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("puuid", positionId);
                        hashMap.put("reqId", reqId);
                        final Map<String, String> map = hashMap;
                        RequestCallback<List<ADModel>> callback = new RequestCallback<List<ADModel>>() {
                            public void onFailed(int i, long j) {
                                // Failure is reported with status "0" and the request ID is kept
                                // through HotConfigSp; the persisted timestamp stays unchanged, so
                                // only the in-memory gate delays a retry.
                                map.put("status", String.valueOf(0));
                                BaseAd.reportSplashAdPreReq(map);
                                HotConfigSp.getInstance().setLastSDKReqId(reqId);
                            }

                            public void onSuccess(List<ADModel> list) {
                                // Stores the start time of this attempt rather than the response
                                // time, so the persisted window is measured from when the request
                                // was sent.
                                varSp.putLastPreReq(currentTimeMillis / 1000);
                                BaseAd.preReqSuccess(list, map, positionId, reqId, "2");
                            }
                        };
                        AdInfoRequest.from().setBaseParser(adParser).setAdType(2).setPositionId(positionId).setLaunchType("2").setUserSence(userScence).setNeedAppStoreVersionCode(true).setSupportTopView(false).setReqId(reqId).requestGet().setUrl(ViVoADRequestUrl.QUERY_SPLASH_PRE_REQ_AD_URL).setRequestCallback(callback).submit();
                    }
                } catch (Exception e) {
                }
                return null;
            }
        });
    }
}
