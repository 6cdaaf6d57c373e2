package com.evmerel.theme.aigc.utils;

import app.stat.ApiStat;
import sdk.init.InitCallback2;

/**
 * Adapts the SDK callback to DalteTraDataCallback and carries the language used in failure reports.
 */
public final class DataCallbackForwarder implements InitCallback2 {
    public final DALTETRAUtils.DalteTraDataCallback callback;
    public final String language;

    public DataCallbackForwarder(DALTETRAUtils.DalteTraDataCallback dalteTraDataCallback, String str) {
        this.callback = dalteTraDataCallback;
        this.language = str;
    }

    @Override // sdk.init.InitCallback2
    public final void onError(int i, String str, int i2, ApiStat apiStat, Object[] objArr) {
        DALTETRAUtils.dispatchAiResult(this.callback, this.language, i, str, i2, apiStat, objArr);
    }
}
