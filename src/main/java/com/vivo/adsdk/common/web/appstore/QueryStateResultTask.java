/*
 * Main-thread step that decides needCover from the landing-click JSON: an adClickAreaType of 1
 * gives true, while any other value, a missing key or unparsable text gives false. It then passes
 * the store reply to handleDownloadStatus.
 */
package com.vivo.adsdk.common.web.appstore;

import org.json.JSONObject;

class QueryStateResultTask implements Runnable {
    public final QueryStateCallback parent;
    public final String result;

    public QueryStateResultTask(QueryStateCallback parent, String result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run() {
        boolean isOpen = false;
        try {
            // This is the click info string that QueryStateTask received, not a callback name.
            JSONObject jsonObject = new JSONObject(parent.parent.jsCallback);
            isOpen = jsonObject.getInt("adClickAreaType") == 1;
        } catch (Exception e) {
            isOpen = false;
        }
        AppDownloadManager.handleDownloadStatus(parent.parent.parent.manager, result, parent.parent.model, parent.appName, isOpen);
    }
}
