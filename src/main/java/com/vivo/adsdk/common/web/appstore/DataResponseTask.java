/*
 * Main-thread runnable for one query reply: it passes the type, the reply text and the parent's
 * jsCallback name to AppDownloadManager.handleDataResponse.
 */
package com.vivo.adsdk.common.web.appstore;

class DataResponseTask implements Runnable {
    public final DataResponseCallback parent;
    public final int type;
    public final String info;

    public DataResponseTask(DataResponseCallback parent, int type, String info) {
        this.parent = parent;
        this.type = type;
        this.info = info;
    }

    @Override
    public void run() {
        AppDownloadManager.handleDataResponse(parent.manager, type, info, parent.jsCallback);
    }
}
