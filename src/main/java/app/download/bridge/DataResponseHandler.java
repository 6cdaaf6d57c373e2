/*
 * Receives data replies from the app-store service and routes them by mode. Mode 0 parses the
 * support flag into the manager, registers the callback when supported, and reports "true" or
 * "false" to the page. Modes 1 and 2 pass the raw reply to the callback under callbackId, for
 * progress and status requests.
 */
package app.download.bridge;

import android.text.TextUtils;

import com.vivo.galvezo.listener.IAppDownloadCallback;

import appstore.callback.DataCallback;

import org.json.JSONArray;

import app.task.Logger2;

public final class DataResponseHandler implements DataCallback {
    /**
     * 0 is the support check, 1 is progress, and any other value takes the status branch.
     */
    public final int mode;
    public final AppDownloadManager manager;
    public final IAppDownloadCallback callback;
    public final String callbackId;

    public DataResponseHandler(AppDownloadManager appDownloadManager, WebViewWrapper webViewWrapper, String callbackId, int mode) {
        this.mode = mode;
        this.manager = appDownloadManager;
        this.callback = webViewWrapper;
        this.callbackId = callbackId;
    }

    @Override // appstore.callback.DataCallback
    public final void onDataResponse(int code, String value) {
        switch (mode) {
            case 0:
                if (!TextUtils.isEmpty(value)) {
                    try {
                        // Example: [{"isSupportSilentDownload":"1"}] sets true, and any other
                        // string sets false. An empty reply or a parse failure leaves the previous
                        // value unchanged.
                        this.manager.supported = "1".equals(new JSONArray(value).getJSONObject(0).getString("isSupportSilentDownload"));
                        StringBuilder message = new StringBuilder();
                        message.append("app supportDownload ：");
                        message.append(this.manager.supported);
                        Logger2.warn("AppDownloadManager", message.toString());
                    } catch (Exception e) {
                        Logger2.error("AppDownloadManager", "parse support data error", e);
                    }
                }
                if (this.callback != null) {
                    if (this.manager.supported) {
                        // Registers with the shared holder instance, not necessarily this.manager.
                        AppDownloadManagerHolder.INSTANCE.registerCallback(this.callback);
                    }
                    // The page is answered even when unsupported, with "false".
                    this.callback.callJs(callbackId, String.valueOf(this.manager.supported));
                }
                break;
            case 1:
                IAppDownloadCallback target = callback;
                if (target == null) {
                    Logger2.info("AppDownloadManager", "requestMultipleDownloadProgress fail, webViewWrapper is null");
                    return;
                } else {
                    Logger2.info("AppDownloadManager", "requestMultipleDownloadProgress code：" + code + ", value:" + value);
                    target.callJs(callbackId, value);
                }

                break;
            // Modes other than 0 and 1 land here.
            default:
                IAppDownloadCallback callback = this.callback;
                if (callback == null) {
                    Logger2.warn("AppDownloadManager", "requestMultipleDownloadStatus fail, webViewWrapper is null");
                    return;
                } else {
                    Logger2.info("AppDownloadManager", "requestMultiplePackageStatus code：" + code + ", value:" + value);
                    callback.callJs(callbackId, value);
                }

                break;
        }
    }
}
