/*
 * Arguments are ignored, getJsInterface gives null and the listener is never called.
 */
package com.vivo.adsdk.common.web.h5;

import com.vivo.adsdk.ads.api.IDownloadCondition;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.web.VivoADSDKWebView;
import com.vivo.ic.webview.CommonWebView;

// Stands in for com.vivo.adsdk.common.web.h5.H5Manager of the vendor SDK, which the build lacks.
public class H5Manager {
    public H5Manager() {
    }
    public H5Manager(Object p0, ADModel p1, String p2, CommonWebView p3) {
    }
    public Object getJsInterface() { return null; }
    public void release() {}
    public void setDownloadCondition(IDownloadCondition p0) {}
    public void setListener(ActionListener p0) {}
    public static class ActionListener {
        public void onResult(String p0) {}
        public void doActionDismiss(Runnable p0) {}
    }

}
