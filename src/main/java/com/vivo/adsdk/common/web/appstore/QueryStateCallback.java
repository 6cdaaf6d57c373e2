/*
 * Binder reply handler for QueryStateTask's type-2 query; it ignores the type and reposts the
 * reply, together with the shortened app name, to the main handler as a QueryStateResultTask.
 */
package com.vivo.adsdk.common.web.appstore;

import com.evmerel.appstore.openinterface.IDataCallback;

class QueryStateCallback extends IDataCallback.Stub {
    public final QueryStateTask parent;
    public final String appName;

    public QueryStateCallback(QueryStateTask parent, String appName) {
        this.parent = parent;
        this.appName = appName;
    }

    @Override
    public void onDataResponse(int type, String info) {
        AppDownloadManager.getMainHandler(parent.parent.manager).post(new QueryStateResultTask(this, info));
    }
}
