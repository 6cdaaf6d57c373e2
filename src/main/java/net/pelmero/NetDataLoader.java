/*
 * Starts encrypted network requests and routes their results to a listener on the main thread.
 * request applies a 20000 ms timeout. requestWithTimeout stores the application context on the
 * result holder, then queues a NetDataRequestTask on TaskExecutor. If EncryptionHelper has no
 * cipher, it instead posts a failure result with code 211 at once.
 */
package net.pelmero;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import app.callback4.HttpRequester;
import app.callback4.RenderListener;
import app.config4.BaseConfigManager;
import app.responsive.ResponseResult;
import app.util.TaskExecutor;

import java.util.concurrent.ConcurrentHashMap;

public final class NetDataLoader {
    public final Context appContext;
    public final Handler mainHandler;

    public NetDataLoader(Context context) {
        this.appContext = context.getApplicationContext();
        // Bound to the main looper, so postResult delivers callbacks on the main thread whichever
        // thread calls it.
        this.mainHandler = new Handler(context.getMainLooper());
    }

    public final void request(String url, ConcurrentHashMap params, BaseConfigManager result_holder, RenderListener callback) {
        requestWithTimeout(url, params, result_holder, callback, 20000);
    }

    public final void requestWithTimeout(String url, ConcurrentHashMap params, BaseConfigManager result_holder, RenderListener callback, int timeout) {
        result_holder.context = this.appContext.getApplicationContext();
        // A null or empty URL returns with no callback, so the listener never hears of it.
        if (!TextUtils.isEmpty(url)) {
            if (EncryptionHelper.securityKeyCipher != null) {
                Context context = this.appContext;
                HttpRequester config = new HttpRequester();
                config.callback = null;
                config.encrypt = true;
                config.context = context;
                config.params = params;
                config.url = url;
                config.postMode = 5;
                NetDataRequestTask task = new NetDataRequestTask(this, params, config, url, callback, result_holder, timeout);
                TaskExecutor.execute(task);
            } else {
                ResponseResult result = new ResponseResult(3);
                result.url = url;
                result.exception = new Exception("security no init");
                // 211 is not 200, so NetDataCallbackTask routes this failure to onBegin.
                result.code = 211;
                postResult(callback, result);
            }

        }
    }

    public final void postResult(RenderListener callback, ResponseResult result) {
        this.mainHandler.post(new NetDataCallbackTask(callback, result.code, result));
    }
}
