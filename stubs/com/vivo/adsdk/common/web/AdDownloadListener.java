/*
 * Constructors and setters ignore their arguments, and onDownloadStart does nothing.
 */
package com.vivo.adsdk.common.web;

import com.vivo.adsdk.ads.api.IDownloadProgressListener;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.web.h5.H5Manager;
import com.vivo.ic.webview.CommonWebView;

// Stands in for com.vivo.adsdk.common.web.AdDownloadListener of the vendor SDK, which the build lacks.
public class AdDownloadListener implements android.webkit.DownloadListener {
    public AdDownloadListener() {
    }
    public AdDownloadListener(Object p0, ADModel p1, CommonWebView p2, H5Manager p3) {
    }
    public void setChromeClient(AdHtmlWebChromeClient p0) {}
    public void setDownloadProgressListener(IDownloadProgressListener p0) {}
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {}
}
