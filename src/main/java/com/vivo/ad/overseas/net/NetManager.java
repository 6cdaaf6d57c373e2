/*
 * Routes network work for the ad SDK through one lazily created shared instance. init() keeps the
 * application context, creates the SecurityKeyCipher once, optionally switches the request origin,
 * and starts the ImageLoader. request() wraps each Request and Callback in a task chosen by the
 * origin switch and NetConfig's mode, then sends it to TaskExecutor by priority.
 * cancelNetRequest() stops pending work in whatever way the current mode needs.
 */
package com.vivo.ad.overseas.net;

import a.NetMode;

import android.content.Context;
import android.os.Looper;

import b9.NetConfig;
import b9.NetRequestQueue;
import b9.RequestCancelFilter;
import b9.SecurityKeyHolder;

import com.android.volley.RequestQueue;
import com.vivo.ad.overseas.net.callback.Callback;
import com.vivo.ad.overseas.net.image.ImageLoader;
import com.vivo.ad.overseas.net.request.Request;
import com.vivo.ad.overseas.net.request.RequestPriority;
import com.vivo.seckeysdk.SecurityKeyCipher;

import c9.HttpUrlRequestTask;
import a9.OkHttpRequestTask;
import l.VolleyRequestTask;
import app.util.TaskExecutor;

import java.net.HttpURLConnection;
import java.util.concurrent.Executors;

import okhttp3.Dispatcher;

public class NetManager {
    /**
     * volatile so the double-checked locking in getInstance() hands other threads a fully
     * constructed instance.
     */
    public static volatile NetManager sNetManager;
    public Context mContext;
    /**
     * volatile because on the main thread it is set from a background thread, once the cipher
     * setup finishes.
     */
    public volatile boolean mIsInitialize;
    /**
     * Read by init() and by request() on every call, so it must be set before init() for the
     * origin switch to run there.
     */
    public boolean mSwitchNetRequestOrigin = false;

    public Context getContext() {
        return this.mContext;
    }

    public static NetManager getInstance() {
        if (sNetManager == null) {
            synchronized (NetManager.class) {
                if (sNetManager == null) {
                    sNetManager = new NetManager();
                }
            }
        }
        return sNetManager;
    }

    public void setSwitchNetRequestOrigin(boolean mSwitchNetRequestOrigin) {
        this.mSwitchNetRequestOrigin = mSwitchNetRequestOrigin;
    }

    /**
     * For Volley, pending requests are cancelled through a filter built from the shared queue. For
     * OkHttp, the dispatcher is told to cancel everything. Otherwise queued HttpURLConnections are
     * taken off one by one and disconnected until poll() returns null.
     */
    public void cancelNetRequest() {
        NetRequestQueue queue = NetRequestQueue.getInstance();
        NetMode netMode = NetConfig.getInstance().netMode;
        if (netMode == NetMode.VOLLEY) {
            RequestQueue requestQueue = queue.requestQueue;
            if (requestQueue != null) {
                requestQueue.cancelAll(new RequestCancelFilter(queue));
            }
        } else if (netMode == NetMode.OKHTTP) {
            Dispatcher dispatcher = NetConfig.getInstance().dispatcher;
            if (dispatcher != null) {
                dispatcher.cancelAll();
            }
        } else if (queue.connections != null) {
            // Disconnect every pending HttpURLConnection
            while (true) {
                HttpURLConnection connection = queue.connections.poll();
                if (connection != null) {
                    connection.disconnect();
                } else {
                    return;
                }
            }
        }
    }

    /**
     * A null context is ignored. mContext is refreshed on every call, even after setup. On the
     * main thread the cipher is built on a new single-thread executor, and mIsInitialize turns
     * true only when that finishes, so a second call before then repeats the origin switch and
     * ImageLoader setup. On any other thread all steps run inline.
     */
    public void init(final Context context) {
        if (context != null) {
            mContext = context.getApplicationContext();
            if (!mIsInitialize) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    Executors.newSingleThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            SecurityKeyHolder keyHolder = SecurityKeyHolder.getInstance();
                            Context applicationContext = context.getApplicationContext();
                            // The cipher is created only when the holder has none yet, so repeated
                            // setup keeps the first instance.
                            if (applicationContext != null && keyHolder.cipher == null) {
                                keyHolder.cipher = SecurityKeyCipher.getInstance(applicationContext,
                                        "AAAAgAAAAADkTIX0AAEAAAAEDmZvckNvbnN0cnVjdG9yFGNvbS52aXZvLmFkLm92ZXJzZWFzEERGdlNKQ1M2dE9BaWF0cTUJRW5mb3JjaW5nLXsicHJvdGVjdGlvblRocmVhZE1vZGUiOjEsInNlY3VyaXR5TW9kZSI6MTk1fQA",
                                        true, false);
                            }
                            mIsInitialize = true;
                        }
                    });
                    // Runs on the calling thread right away, without waiting for the background
                    // cipher task.
                    if (this.mSwitchNetRequestOrigin) {
                        NetConfig.getInstance().switchRequestOrigin();
                    }
                    ImageLoader.from().init();
                    return;
                }
                SecurityKeyHolder keyHolder = SecurityKeyHolder.getInstance();
                Context applicationContext = context.getApplicationContext();
                if (applicationContext != null && keyHolder.cipher == null) {
                    keyHolder.cipher = SecurityKeyCipher.getInstance(applicationContext,
                            "AAAAgAAAAADkTIX0AAEAAAAEDmZvckNvbnN0cnVjdG9yFGNvbS52aXZvLmFkLm92ZXJzZWFzEERGdlNKQ1M2dE9BaWF0cTUJRW5mb3JjaW5nLXsicHJvdGVjdGlvblRocmVhZE1vZGUiOjEsInNlY3VyaXR5TW9kZSI6MTk1fQA",
                            true, false);
                }
                if (this.mSwitchNetRequestOrigin) {
                    NetConfig.getInstance().switchRequestOrigin();
                }
                ImageLoader.from().init();
                this.mIsInitialize = true;
            }
        }
    }

    /**
     * A request with a null request or callback is dropped without any callback. With the origin
     * switch off, a Volley task is always used. With it on, NetConfig's mode picks the task:
     * VOLLEY runs an HttpUrlRequestTask, OKHTTP an OkHttpRequestTask, and other modes a Volley
     * task. For example, switch on, mode OKHTTP and priority HIGH gives an OkHttpRequestTask
     * through executeHighPriority.
     */
    public void request(Request request, Callback callback) {
        if (request != null && callback != null) {
            if (this.mSwitchNetRequestOrigin) {
                NetMode netMode = NetConfig.getInstance().netMode;
                if (netMode == NetMode.VOLLEY) {
                    // This task is run directly on the calling thread rather than through
                    // TaskExecutor, so the caller waits for it and its priority is not consulted.
                    new HttpUrlRequestTask(request, callback).run();
                    return;
                } else if (netMode == NetMode.OKHTTP) {
                    if (request.getRequestPriority() == RequestPriority.HIGH) {
                        TaskExecutor.getInstance().executeHighPriority(new OkHttpRequestTask(request, callback));
                        return;
                    } else {
                        TaskExecutor.getInstance().execute(new OkHttpRequestTask(request, callback));
                        return;
                    }
                } else if (request.getRequestPriority() == RequestPriority.HIGH) {
                    TaskExecutor.getInstance().executeHighPriority(new VolleyRequestTask(request, callback));
                    return;
                } else {
                    TaskExecutor.getInstance().execute(new VolleyRequestTask(request, callback));
                    return;
                }
            }
            if (request.getRequestPriority() == RequestPriority.HIGH) {
                TaskExecutor.getInstance().executeHighPriority(new VolleyRequestTask(request, callback));
            } else {
                TaskExecutor.getInstance().execute(new VolleyRequestTask(request, callback));
            }
        }
    }
}
