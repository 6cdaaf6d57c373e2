/*
 * Carries one init call's parameters and posts its result to the callback on the main looper. The
 * static initialized flag and mainHandler are shared by all calls.
 */
package sdk.init;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * SDK 初始化状态，结果通过主线程回调
 */
public final class DalteTraState {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public String userId;
    public String appId;
    public boolean fbeEnabled;
    /** Whether the SDK listens for package changes of the engines; on unless turned off. */
    public boolean enabled = true;
    public Application application;
    public InitCallback2 callback;
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public static final Object initLock = new Object();


    public final void postResult(int code, String message) {
        if (callback != null) {
            // With no callback the result is dropped. Otherwise onError runs on the main thread
            // whichever thread called postResult, with type 0 and a null stat.
            mainHandler.post(() -> callback.onError(code, message, 0, null));
        }

    }

}
