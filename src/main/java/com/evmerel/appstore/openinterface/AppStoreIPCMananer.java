/*
 * Keeps a single connection to the app store's IPC service and forwards detail-page and download
 * requests to it on a background HandlerThread. init() starts an asynchronous bindService and
 * creates the thread only when the store was found ready at construction, and the public request
 * methods are ignored until then. goAppDetail and downloadApp post messages to
 * IPCBackgroundHandler, which calls the bound interface and, if it is not connected yet, rebinds
 * and polls up to three times. The mService field is written by the ServiceConnection callbacks
 * and read by the do* methods on the IPC thread.
 */
package com.evmerel.appstore.openinterface;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.vivo.adsdk.common.util.LogUtils;
import com.vivo.adsdk.common.util.PackageUtils;
import com.vivo.adsdk.core.AdSdk;
import com.vivo.adsdk.core.AppStoreSupport;

public class AppStoreIPCMananer {
    /**
     * Zero-length array used only as a monitor object for the lazy creation in getInstance().
     */
    private static byte LOCK[] = new byte[0];
    private static final String TAG = "AppStoreIPCMananer";

    private static final int MSG_GO_DETAIL = 1;
    private static final int MSG_DOWNLOAD_APP = 2;

    private static AppStoreIPCMananer sInstance;
    private static final Intent sBindIntent = new Intent("com.evmerel.appstore.openinterface.IServiceInterface");

    private static final String IPC_THREAD_NAME = "com.vivo.adsdk.AppStoreIPCThread";
    private HandlerThread mIPCThread = null;
    private Handler mIPCHandler;

    private boolean mAppStoreReady = false;//应用商店是否已经安装，且版本适配
    private boolean mIsInit = false;//是否进行过初始化
    /**
     * Null until onServiceConnected runs and again after onServiceDisconnected; every do* method
     * checks it and reports failure when it is null.
     */
    IServiceInterface mService = null;
    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.i(TAG, "onServiceDisconnected ");
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.i(TAG, "onServiceConnected ");
            mService = IServiceInterface.Stub.asInterface(service);
        }
    };
    
    private AppStoreIPCMananer() {
        final int MIN_CODE_5_4 = 540;

        // Readiness needs both the support switch and a store version code of at least 540, and it
        // is computed once per instance, so a store installed or updated later is only seen after
        // destroy() and a fresh getInstance().
        mAppStoreReady = AppStoreSupport.isEnabled() && PackageUtils.getVersionCode(AdSdk.getContext(), "com.evmerel.appstore") >= MIN_CODE_5_4;
    }

    /**
     * The package is set on the shared bind intent on every call, so it already targets the store
     * before init() or retryConnect() binds.
     */
    public synchronized static AppStoreIPCMananer getInstance() {
        synchronized (LOCK) {
            if (sInstance == null) {
                sInstance = new AppStoreIPCMananer();
            }
        }
        sBindIntent.setPackage("com.evmerel.appstore");
        return sInstance;
    }

    /**
     * Runs at most once per instance, because mIsInit is set even when the store is not ready, so
     * a later call will not try to bind again; the bind itself is asynchronous, so mService stays
     * null until the connection callback arrives.
     */
    public void init(Context context) {
        if (mIsInit) {
            return;
        }
        LogUtils.i(TAG, "init begin, try bindService");
        if (mAppStoreReady) {//已经安装应用商店且支持广告跳转
            try {
                context.bindService(sBindIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                LogUtils.e(TAG, "bindService error: ", e);
            }
            // The IPC thread exists only on this branch, so mAppStoreReady && mIsInit implies
            // mIPCHandler is non-null, which is what the request guards rely on.
            createIPCThread();
        } else {
            LogUtils.w(TAG, "app store is not ready");
        }
        mIsInit = true;
    }

    private void createIPCThread() {
        if (mIPCThread == null) {
            mIPCThread = new HandlerThread(IPC_THREAD_NAME);
            mIPCThread.start();
            mIPCHandler = new IPCBackgroundHandler(mIPCThread.getLooper());
        }
    }

    /**
     * 重新连接应用商店
     */
    final boolean retryConnect() {
        boolean ret = false;//是否连接成功
        try {
            // The result only says whether the bind request was accepted, not that mService is
            // set; the handler therefore sleeps and polls afterwards.
            ret = AdSdk.getContext().bindService(sBindIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            LogUtils.e(TAG, "bindService error: ", e);
        }
        return ret;
    }

    public void goAppDetail(PackageData obj) {
        // Silently drops the request when the store is unusable, init() has not run, or there is
        // no data.
        if (!mAppStoreReady || !mIsInit || obj == null) {
            return;
        }
        // Handing the call to the IPC thread keeps the remote call and the retry sleeps off the
        // caller's thread.
        Message message = mIPCHandler.obtainMessage(MSG_GO_DETAIL);
        message.obj = obj;
        mIPCHandler.sendMessage(message);
    }

    /**
     * Returns true only if the remote call finished without RemoteException; it returns false at
     * once while the service is not connected.
     */
    final boolean doGoAppDetail(PackageData data) {
        LogUtils.d(TAG, "doGoAppDetail , data:" + data.mPackageName + " " + data.mVersionCode);
        boolean result = false;
        if (mService != null) {
            try {
                mService.goAppDetail(data);
                result = true;
            } catch (RemoteException e) {
                LogUtils.e(TAG, "goAppDetail error: ", e);
            }
        }
        return result;
    }

    /**
     * 使用Deeplink跳应用商店详情页
     * @return 是否跳转成功
     */
    private boolean doGoAppDetailUseDeepLink(PackageData data) {
        String pkg = data.mPackageName;
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        boolean ret = false;//跳应用商店是否成功
        Intent launchIntent = new Intent();
        launchIntent.setAction(Intent.ACTION_VIEW);

        // NEW_TASK is what Android requires to start an activity from a non-Activity context;
        // CLEAR_TOP reuses an existing instance of the target activity.
        int intentFlags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK;
        launchIntent.setFlags(intentFlags);
        // Tries three URI schemes in turn and stops at the first startActivity that does not
        // throw, e.g. if no activity handles the first scheme the exception falls through to the
        // second.
        try {
            String url = "vivomarket://" + "details?" + "id=" + pkg;
            launchIntent.setData(Uri.parse(url));
            AdSdk.getContext().startActivity(launchIntent);
            LogUtils.d(TAG, "go to detail in store succ");
            ret = true;
        } catch (Exception e) {//跳应用商店失败
            LogUtils.e(TAG, "can't go to detail in store with vm, " + e.getMessage());
            try {
                String url = "vivoMarket://" + "details?" + "id=" + pkg;
                launchIntent.setData(Uri.parse(url));
                AdSdk.getContext().startActivity(launchIntent);
                ret = true;
            } catch (Exception e2) {
                LogUtils.e(TAG, "can't go to detail in store with vM, " + e2.getMessage());
                try {
                    String url = "market://" + "details?" + "id=" + pkg;
                    launchIntent.setData(Uri.parse(url));
                    AdSdk.getContext().startActivity(launchIntent);
                    ret = true;
                } catch (Exception e3) {
                    LogUtils.e(TAG, "can't go to detail in store with m, " + e3.getMessage());
                }
            }
        }
        return ret;
    }

    public void downloadApp(PackageData obj) {
        // Same guard as goAppDetail; passing it also guarantees mIPCHandler was created.
        if (!mAppStoreReady || !mIsInit || obj == null) {//不用接入应用商店
            return;
        }
        LogUtils.i(TAG, "try downloadApp");
        Message message = mIPCHandler.obtainMessage(MSG_DOWNLOAD_APP);
        message.obj = obj;
        mIPCHandler.sendMessage(message);
    }

    /**
     * Reports failure without calling anything when the service is not bound yet.
     */
    final boolean doDownloadApp(PackageData data) {
        boolean result = false;
        if (mService != null) {
            try {
                LogUtils.i(TAG, "call downloadApp");
                mService.downloadApp(data);
                result = true;
            } catch (RemoteException e) {
                LogUtils.e(TAG, "downloadApp error: ", e);
            }
        }
        return result;
    }
    /**
     * Unbinds only if a connection was established; clearing sInstance makes the next
     * getInstance() build a new instance that re-checks readiness.
     */
    public void destroy(Context context) {
        LogUtils.i(TAG, "destroy");
        if (mService != null) {
            try {
                context.unbindService(mServiceConnection);
            } catch (Exception e) {
                LogUtils.e(TAG, "destroy error: ", e);
            }
        }
        sInstance = null;
    }

    /**
     * Runs on the IPC HandlerThread's looper, so the blocking remote calls and sleeps here never
     * touch the main thread.
     */
    class IPCBackgroundHandler extends Handler {
        public IPCBackgroundHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_GO_DETAIL:
                    LogUtils.d(TAG, "go app detail begin");
                    PackageData packageData = (PackageData) msg.obj;
                    // Trace on failure: one rebind, then up to three tries each after a 100 ms
                    // sleep, so at most four calls and about 300 ms of waiting before the
                    // fallback.
                    boolean success = doGoAppDetail(packageData);
                    if (!success) {
                        LogUtils.w(TAG, "go app detail fail, retry");
                        if (!retryConnect()) {
                            // When the rebind request is refused there is no point polling, so the
                            // download URL goes to PackageUtils.openUrl at once.
                            PackageUtils.openUrl(AdSdk.getContext(), packageData.mDownloadUrl);
                            return;
                        }
                        int retryTimes = 0;
                        while (true) {
                            LogUtils.w(TAG, "retry time = " + ++retryTimes);
                            try {
                                // The sleep gives the asynchronous onServiceConnected callback
                                // time to set mService before the next try.
                                Thread.sleep(100L);//留出重联时间
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            success = doGoAppDetail(packageData);
                            if (success) {
                                LogUtils.w(TAG, "after wait, call succ, return");
                                return;
                            }
                            // After the third failed try the detail request falls back to the
                            // package's download URL.
                            if (retryTimes == 3) {
                                LogUtils.e(TAG, "after 3 times wait, still call fail, return");
                                PackageUtils.openUrl(AdSdk.getContext(), packageData.mDownloadUrl);
                                return;
                            }
                        }
                    }
                    break;
                case MSG_DOWNLOAD_APP:
                    PackageData packageData2 = (PackageData) msg.obj;
                    boolean success2 = doDownloadApp(packageData2);
                    if (!success2) {
                        LogUtils.w(TAG, "download app fail, retry");
                        // Unlike the detail path, a failed download has no fallback and is dropped
                        // after logging.
                        if (!retryConnect()) {
                            return;
                        }
                        int retryTimes2 = 0;
                        while (true) {
                            LogUtils.w(TAG, "retry time = " + ++retryTimes2);
                            try {
                                Thread.sleep(100L);//留出重联时间
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            success2 = doDownloadApp(packageData2);
                            if (success2) {
                                LogUtils.w(TAG, "after wait, call succ, return");
                                return;
                            }
                            if (retryTimes2 == 3) {
                                LogUtils.e(TAG, "after 3 times wait, still call fail, return");
                                return;
                            }
                        }
                    }
                    break;

                default:
                    break;
            }

        }
    }
}
