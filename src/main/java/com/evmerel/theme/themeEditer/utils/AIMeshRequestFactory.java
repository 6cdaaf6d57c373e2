/*
 * Builds fresh header and parameter objects for AI Mesh requests on each call, filling them from
 * device identifiers, system properties and app data. INSTANCE is the shared entry point. The X
 * device id is used twice: once as the header device id and once as the vaId parameter.
 */
package com.evmerel.theme.themeEditer.utils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import app.util.media.FingerprintManager;
import com.vivo.effectengine.daltetra.network.params.CommonRequestHeaders;
import com.vivo.effectengine.daltetra.network.params.CommonRequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * AI Mesh 通用请求工具类
 */
public final class AIMeshRequestFactory {
    public static final AIMeshRequestFactory INSTANCE = new AIMeshRequestFactory();

    public final CommonRequestHeaders getCommonRequestHeaders() {
        // The same "spatial_effect" tag selects the fingerprint and is also passed as the third
        // header value.
        return new CommonRequestHeaders(
                FingerprintManager.INSTANCE.getXDeviceId(),
                FingerprintManager.INSTANCE.getAIVHDFinger("spatial_effect"),
                "spatial_effect"
        );
    }

    public final CommonRequestParams getCommonRequestParams() {
        CommonRequestParams params = new CommonRequestParams();
        params.setClientVersion(ThemeUtils.getAppVersion());
        params.setSystemVersion(ReflectionUnit.getSystemProperties("ro.build.version.bbk"));

        String modelName;
        try {
            String originalModelName = ThemeUtils.getModel();
            // The model name is URL-encoded as UTF-8, so a model such as "AB 12" becomes "AB+12".
            // If encoding fails, the value falls back to "unknown".
            modelName = URLEncoder.encode(originalModelName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            ThemeLog.e("AIMeshUtils", "Failed to encode model name", e);
            modelName = "unknown";
        }
        params.setModel(modelName);
        // Network type is sent as "1" only when getConnectionType returns 2, and as "0" for every
        // other value.
        params.setNetType(NetworkUtilities.getConnectionType() == 2 ? "1" : "0");
        params.setProduct(ReflectionUnit.getSystemProperties("ro.product.model.bbk", "unknown"));
        params.setPackageName(ThemeApp.getInstance().getPackageName());
        params.setVaId(FingerprintManager.INSTANCE.getXDeviceId());
        return params;
    }
}
