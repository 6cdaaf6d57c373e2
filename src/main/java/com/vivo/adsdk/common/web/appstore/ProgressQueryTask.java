/*
 * Main-thread task that sends a type-1 progress query for the page, and derives the reply callback
 * name from the query itself.
 */
package com.vivo.adsdk.common.web.appstore;

import android.text.TextUtils;

import com.vivo.adsdk.common.model.ADModel;

class ProgressQueryTask implements Runnable {
    public final JsBridge parent;
    public final String jsCallback;

    public ProgressQueryTask(JsBridge parent, String jsCallback) {
        this.parent = parent;
        this.jsCallback = jsCallback;
    }

    @Override
    public void run() {
        String query = jsCallback;
        ADModel adModel = AppDownloadManager.getAdModel(parent.manager);
        // When the page passed no query and an ad model exists, a default query for the ad's
        // package is built that names downProgCallback. With neither, the empty query is still
        // sent.
        if (TextUtils.isEmpty(query) && adModel != null) {
            query = String.format("{\"info\":{\"value\":[\"%s\"],\"passiveDownProgCallback\":false},\"callback\":\"downProgCallback\",\"webErrorCatch\":\"callback\",\"localErrorCatch\":\"true\"}", adModel.getAppPackage());
        }
        AppDownloadManager.queryPackageInfo(parent.manager, 1, query, ReceiverManager.parseCallbackName(query));
    }
}
