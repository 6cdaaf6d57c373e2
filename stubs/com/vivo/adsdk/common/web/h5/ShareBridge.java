package com.vivo.adsdk.common.web.h5;

import android.content.Context;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.ic.webview.CommonWebView;

// Stands in for com.vivo.adsdk.common.web.h5.ShareBridge of the vendor SDK, which the build lacks.
public class ShareBridge {
    public ShareBridge() {
    }
    public ShareBridge(CommonWebView p0, ADModel p1, Context p2) {
    }
}
