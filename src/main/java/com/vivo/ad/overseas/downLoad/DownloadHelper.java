/*
 * Public entry point for app downloads. It forwards to the shared download manager and handles
 * thread placement. Methods that do blocking work run directly on a background thread, but when
 * called on the main thread they are handed to the shared executor and return before the work is
 * done. The observe methods register listeners for status changes on a chosen scheduler. The
 * entity-based methods first start an app store info request and then act on the package name.
 * onDestroy stops listening and clears the manager's cached tasks and listeners.
 */
package com.vivo.ad.overseas.downLoad;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.ad.overseas.AdSdkContextHolder;
import com.vivo.ad.overseas.AdUtils2;
import com.vivo.ad.overseas.AppStoreInfoCallback;
import com.vivo.ad.overseas.AppStoreInfoFailTask;
import com.vivo.ad.overseas.AppStoreInfoRequester;
import com.vivo.ad.overseas.DownLoadManager;
import com.vivo.ad.overseas.ExecutorHolder;
import com.vivo.ad.overseas.downLoad.data.DownLoadEntity;
import com.vivo.ad.overseas.downLoad.listener.DownLoadListener;

import java.util.List;

public class DownloadHelper {

    /**
     * Volatile backing field for the double-checked lazy singleton in getInstance.
     */
    public static volatile DownloadHelper sDownloadHelper;

    public void init(Context context) {
        // Passes the context on to the download manager; asyncGetAppStoreInfo with an entity calls
        // the same init itself.
        DownLoadManager.getInstance().init(context);
    }

    public static DownloadHelper getInstance() {
        if (sDownloadHelper == null) {
            synchronized (DownloadHelper.class) {
                if (sDownloadHelper == null) {
                    sDownloadHelper = new DownloadHelper();
                }
            }
        }
        return sDownloadHelper;
    }

    /**
     * 订阅下载状态变化，默认在主线程回调
     * @param listener
     */
    public void observeDownloadTask(@NonNull DownLoadListener listener) {
        // Same as the two-argument overload with the main-thread scheduler.
        DownLoadManager.getInstance().observeDownloadTask(listener, Schedulers.MAIN);
    }

    /**
     * 订阅下载状态变化
     * @param listener
     * @param schedulers 回调所在的线程
     */
    public void observeDownloadTask(@NonNull DownLoadListener listener, Schedulers schedulers) {
        DownLoadManager.getInstance().observeDownloadTask(listener, schedulers);
    }

    /**
     * 解除订阅下载状态的监听，listener， 不要用匿名内部类去监听下载状态。
     * @param listener
     */
    public void unObserveDownloadTask(@NonNull DownLoadListener listener) {
        // Removal needs the same listener object that was registered, so an anonymous listener
        // created inline cannot be unregistered later.
        DownLoadManager.getInstance().unObserveDownloadTask(listener);
    }

    /**
     * 异步查询应用商店信息，参数无效时回调失败
     * @param context
     * @param entity  查询的应用
     */
    public void asyncGetAppStoreInfo(@NonNull Context context, @NonNull DownLoadEntity entity, DownLoadListener listener) {
        DownLoadManager downLoadManager = DownLoadManager.getInstance();
        // With a valid context and entity, the request's result comes through an
        // AppStoreInfoCallback that holds the manager, the listener and the entity.
        if (context != null && entity != null) {
            downLoadManager.init(context);
            AppStoreInfoRequester.INSTANCE.requestAppStoreInfo(context.getApplicationContext(), entity,
                    new AppStoreInfoCallback(downLoadManager, listener, entity));
        } else if (listener != null) {
            // With a null context or entity, the failure task is posted rather than called
            // directly, so the listener hears of it later and not during this call; with no
            // listener, nothing happens.
            AdUtils2.post(new AppStoreInfoFailTask(downLoadManager, entity, listener));
        }
    }

    /**
     * 按包名异步查询应用商店信息
     * @param context
     * @param packageName 单个应用的包名
     * @param listener
     */
    public void asyncGetAppStoreInfo(@NonNull Context context, String packageName, @NonNull DownLoadListener listener) {
        // The true flag and the listener go straight to the manager's own package-name lookup.
        DownLoadManager.getInstance().asyncGetAppStoreInfo(context, packageName, true, listener);
    }

    /**
     * 快速下载。 支持一站式下载，包括查询下载凭证和下载过程。
     * @param entity  配置项，请求所适用的唯一凭证
     */
    public void clickDownloadTask(@NonNull DownLoadEntity entity) {
        // A null entity or an empty package name returns at once, without any request.
        if (entity == null || TextUtils.isEmpty(entity.getPackageName())) {
            return;
        }
        Context context = AdSdkContextHolder.AdSdkContextHolderInstance.instance.context;
        // Starts the info request with no callback and then goes on at once to the download click;
        // the click does not wait for the info result.
        AppStoreInfoRequester.INSTANCE.requestAppStoreInfo(context, entity, null);
        clickDownloadTask(entity.getPackageName());
    }

    /**
     * 点击应用下载
     * @param packageName 单个应用的包名
     */
    public void clickDownloadTask(@NonNull String packageName) {
        // On the main thread the click is queued on the shared executor and this method returns
        // right away; on any other thread it runs in the caller's thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    DownLoadManager.getInstance().clickDownloadTask(false, packageName);
                }
            };
            ExecutorHolder.EXECUTOR.execute(runnable);
        } else {
            DownLoadManager.getInstance().clickDownloadTask(false, packageName);
        }
    }

    /**
     * 批量删除下载任务
     * @param packageNames 需要删除的应用的包名列表
     */
    public void delDownloadTask(@NonNull List<String> packageNames) {
        // Same thread handling as clickDownloadTask: queued when on the main thread, otherwise run
        // directly.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    DownLoadManager.getInstance().deleteDownloadTask(packageNames);
                }
            };
            ExecutorHolder.EXECUTOR.execute(runnable);
        } else {
            DownLoadManager.getInstance().deleteDownloadTask(packageNames);
        }
    }

    /**
     * 删除下载任务
     * @param packageName 需要删除的应用的包名
     */
    public void delDownloadTask(@NonNull String packageName) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    DownLoadManager.getInstance().deleteDownloadTask(packageName);
                }
            };
            ExecutorHolder.EXECUTOR.execute(runnable);
        } else {
            DownLoadManager.getInstance().deleteDownloadTask(packageName);
        }
    }

    /**
     * 跳转应用商店详情页
     * @param packageName 单个应用的包名
     */
    public void jumpAppStoreDetails(@NonNull String packageName) {
        // Only the queued main-thread path catches exceptions; from a background thread, an
        // exception from the jump reaches the caller.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        DownLoadManager.getInstance().jumpAppStoreDetails(packageName);
                    } catch (Exception e) {
                    }
                }
            };
            ExecutorHolder.EXECUTOR.execute(runnable);
        } else {
            DownLoadManager.getInstance().jumpAppStoreDetails(packageName);
        }
    }

    /**
     * 查询应用信息后查询其下载任务相关信息
     * @param entity  查询的应用
     */
    public void queryDownloadTaskInfo(@NonNull DownLoadEntity entity) {
        // Same two steps as clickDownloadTask with an entity: an info request with no callback,
        // then the task query by package name; invalid input does nothing.
        if (entity != null && !TextUtils.isEmpty(entity.getPackageName())) {
            AppStoreInfoRequester.INSTANCE.requestAppStoreInfo(
                    AdSdkContextHolder.AdSdkContextHolderInstance.instance.context, entity, null);
            queryDownloadTaskInfo(entity.getPackageName());
        }
    }

    /**
     * 查询单个应用下载任务相关信息
     * @param packageName 需要查询的应用的包名
     */
    public void queryDownloadTaskInfo(@NonNull String packageName) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    DownLoadManager.getInstance().queryDownloadTaskInfo(packageName);
                }
            };
            ExecutorHolder.EXECUTOR.execute(runnable);
        } else {
            DownLoadManager.getInstance().queryDownloadTaskInfo(packageName);
        }
    }

    /**
     * 批量查询应用下载任务相关信息
     * @param packageNames 应用的包名列表
     */
    public void queryDownloadTaskInfo(@NonNull List<String> packageNames) {

        if (Looper.myLooper() == Looper.getMainLooper()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Passes null as the manager's second argument for the batch query.
                    DownLoadManager.getInstance().queryDownloadTaskInfo(packageNames, null);
                }
            };
            ExecutorHolder.EXECUTOR.execute(runnable);
        } else {
            DownLoadManager.getInstance().queryDownloadTaskInfo(packageNames, null);
        }
    }

    /**
     * Queries the download history, with the same main-thread handling as the other queries.
     */
    public void queryDownloadHistory()
    {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    DownLoadManager.getInstance().queryDownloadHistory();
                }
            };
            ExecutorHolder.EXECUTOR.execute(runnable);
        } else {
            DownLoadManager.getInstance().queryDownloadHistory();
        }
    }

    public void onDestroy() {
        DownLoadManager downLoadManager = DownLoadManager.getInstance();
        // stop runs only while the manager is listening, and the flag is reset so a second
        // onDestroy does not stop it again.
        if (downLoadManager.listening) {
            downLoadManager.stop();
            downLoadManager.listening = false;
        }
        // The task cache and the listener list are cleared every time, so all observers must
        // register again after this call.
        downLoadManager.taskCache.clear();
        downLoadManager.listenerList.clear();
    }

}
