/*
 * Base for request classes: startRequest checks the URL and the shared security cipher, then hands
 * an HttpPostTask to NetDataLoader on a background thread, or posts an early failure through the
 * holder's main handler.
 */
package net.dorrenex;

import android.content.Context;
import android.text.TextUtils;

import app.security.MainHandlerHolder;
import app.security.NetDataLoader;
import app.security.ResultTask;
import app.security.SecurityKeyManager;
import app.util.TaskExecutor;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 真正的请求逻辑
 */
public abstract class BaseRequest<T> {
    /**
     * Always the application context, so a request does not keep an Activity alive.
     */
    public Context context;

    public BaseRequest(Context context){
        this.context = context.getApplicationContext();
    }

    public void startRequest(final String url, final ConcurrentHashMap<String, String> params,
                             final ResultParser<T> parser, final Callback2<T> callback2, int what){
        context.getApplicationContext();
        // Subclasses must also implement MainHandlerHolder, otherwise this cast throws
        // ClassCastException before any check runs.
        MainHandlerHolder holder = (MainHandlerHolder) this;
        // An empty or null URL returns without ever calling callback2.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Without an initialized cipher no request is made; code 211 with an Exception in data is
        // posted to the main thread through ResultTask.
        if (SecurityKeyManager.securityKeyCipher == null) {
            Result2 result2 = new Result2();
            result2.data =  new Exception( "security no init");

            final Result2 result22 = result2;
            result22.code = 211;
            holder.mainHandler.post(new ResultTask(holder, callback2, 211, result22));
            return;
        }
        HttpPostTask httpPostTask = new HttpPostTask(holder.context, params, url, what);
        TaskExecutor.executeInBackground(new NetDataLoader(holder, params, httpPostTask, url, callback2, parser, 2));
    }

    public interface Callback2<T> {
        void onSuccess(Result2 result);

        void onFailure(Result2 result);
    }
}
