/*
 * Callback base class whose result and error hooks do nothing by default, so subclasses override
 * only what they need.
 */
package com.vivo.daltetra;

import annotation.AutoRegisterModule;
import app.stat.ApiStat;

@AutoRegisterModule
public abstract class DalteTraApiEventCallBack {
    public void onResult(String callbackId, String response, int requestId, ApiStat apiStat, Object... o) {
    }

    public void onError(int errorCode, String errorMessage, int requestId, ApiStat apiStat, Object... o) {
    }
}
