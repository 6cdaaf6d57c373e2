/*
 * Main-thread task that sends a type-2 state query for the page, and derives the reply callback
 * name from the query itself.
 */
package com.vivo.adsdk.common.web.appstore;

import android.text.TextUtils;

import com.vivo.adsdk.common.model.ADModel;

class StateQueryTask implements Runnable {
    public final JsBridge parent;
    public final String jsCallback;

    public StateQueryTask(JsBridge parent, String jsCallback) {
        this.parent = parent;
        this.jsCallback = jsCallback;
    }

    @Override
    public void run() {
        String query = jsCallback;
        // An empty query is replaced by a default one for the ad's package that names
        // querySyncDownloadState; if the ad model is also null, the empty query is still sent.
        if (TextUtils.isEmpty(query)) {
            ADModel adModel = AppDownloadManager.getAdModel(parent.manager);
            if (adModel != null) {
                query = String.format("{\"info\":{\"value\":[{\"package_name\":\"%s\"}]},\"callback\":\"querySyncDownloadState\",\"webErrorCatch\":\"callback\",\"localErrorCatch\":\"true\"}", adModel.getAppPackage());
            }
        }
        AppDownloadManager.queryPackageInfo(parent.manager, 2, query, ReceiverManager.parseCallbackName(query));
    }
}
