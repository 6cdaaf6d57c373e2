/*
 * Keeps one shared, reference-counted binding to an algorithm service and passes per-session
 * requests to it. connect binds once and blocks up to three seconds for the connected callback;
 * each successful connect raises a usage count that disconnect lowers, and the service is unbound
 * when the count reaches zero. All state is static, so every caller shares one binding, with
 * mResourceLock serializing connect, disconnect and getInfoList and the callback object serving as
 * the monitor for the connection handshake. createContext returns null until connect has
 * succeeded, and the returned dispatcher is what initContext, processData and releaseContext act
 * on.
 */
package com.vivo.videoeditorsdk.algo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.RemoteException;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.vivo3rdalgointerface.exception.ServiceConnectFailedException;
import com.vivo.vivo3rdalgointerface.exception.ServiceNotConnectException;
import com.vivo.vivo3rdalgointerface.exception.UnsupportedInputException;
import com.vivo.vivo3rdalgoservice.CaptureResultComposition;
import com.vivo.vivo3rdalgoservice.callback.InitCallback;
import com.vivo.vivo3rdalgoservice.callback.ProcessRequestCallback;
import com.vivo.vivo3rdalgoservice.callback.ReleaseCallback;
import com.vivo.vivo3rdalgoservice.callback.ServiceCallback;
import com.vivo.vivo3rdalgoservice.datastruct.InitParam;
import com.vivo.vivo3rdalgoservice.datastruct.ProcessParam;
import com.vivo.vivo3rdalgoservice.datastruct.ReleaseParam;

import algo.AlgoRequestDispatcher;
import algo.AlgoServiceHelper;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import kn.AlgoInfo;
import logging.AlgoLogger;

public class AlgoService {
    private static final String TAG = "AlgoService";
    /**
     * Guards mUsageCount, mAlgoInterface, mContext and mConnected across connect, disconnect and
     * getInfoList; being static, one lock is shared by all callers.
     */
    private static final Lock mResourceLock = new ReentrantLock();
    private static Context mContext;
    /**
     * Number of successful connect calls not yet matched by disconnect.
     */
    private static int mUsageCount = 0;
    /**
     * Written on the service callback thread and read by connect once its wait returns.
     */
    private static boolean mConnected = false;
    @SuppressLint("StaticFieldLeak")
    private static AlgoServiceHelper mAlgoInterface = null;
    private static final ServiceCallback mAlgoServiceCallback = new ServiceCallback() {
        @Override
        public synchronized void onServiceConnected() {
            Logger.i(TAG, "VAS connected");
            mConnected = true;
            notify();
        }

        @Override
        public synchronized void onServiceDisconnected() {
            Logger.i(TAG, "VAS disconnected");
        }
    };

    public static int connect(Context context) {
        mResourceLock.lock();
        int result = 0;
        // The monitor is held across bindService and wait, so a connected callback on another
        // thread blocks until wait releases it and its notify cannot be lost.
        synchronized (mAlgoServiceCallback) {
            // Only the first caller binds; later callers skip to the count increment.
            if (mAlgoInterface == null) {
                AlgoLogger.info(AlgoServiceHelper.logger,
                        "sdkVersion 1.1.0.49");
                AlgoServiceHelper algoInterface = AlgoServiceHelper.INSTANCE;
                try {
                    Logger.i(TAG, "start connect VAS");
                    algoInterface.bindService(context,
                            mAlgoServiceCallback);
                    // wait up to 3 s for onServiceConnected
                    mAlgoServiceCallback.wait(3000);
                    // If the 3000 ms wait ends without a notify, mConnected is still false, so
                    // nothing is stored and the count is not raised.
                    if (mConnected) {
                        mContext = context;
                        mAlgoInterface = algoInterface;
                    } else {
                        Logger.e(TAG, "connect VAS fail");
                    }
                } catch (ServiceConnectFailedException | InterruptedException e) {
                    Logger.e(TAG, "bind to VAS failed: " + e.getMessage());
                    result = -1;
                }
            }
        }
        // Counted only while the binding is live, so a failed connect leaves the count unchanged.
        if (mConnected) {
            mUsageCount++;
        }

        LogUtils.logInfoBuilder(new StringBuilder("connect count:"), mUsageCount, TAG);
        mResourceLock.unlock();

        return result;
    }

    public static int disconnect() {
        mResourceLock.lock();

        int result = 0;

        // Lowered on every call; unbinding happens only on the step to zero, e.g. two connects
        // followed by two disconnects unbind on the second.
        mUsageCount--;
        if (mAlgoInterface != null && mUsageCount == 0) {
            synchronized (mAlgoServiceCallback) {
                Logger.i(TAG, "start disconnect VAS");
                mAlgoInterface.unbindService(mContext);
                Logger.i(TAG, "finish disconnect VAS");
            }
            // Clearing these makes createContext and getInfoList see no binding and lets the next
            // connect bind again.
            mAlgoInterface = null;
            mContext = null;

            mConnected = false;
        }

        Logger.i(TAG, "disconnect count:" + mUsageCount);

        mResourceLock.unlock();

        return result;
    }

    /**
     * Builds a default InitParam and hands it with callback to the dispatcher; exceptions are only
     * logged, and the returned value is 0 on every path.
     */
    public static int initContext(AlgoRequestDispatcher vasContext, boolean async,
            CaptureResultComposition resultComposition, InitCallback callback) {
        int result = 0;

        try {
            Logger.i(TAG, "init VAS context:" + vasContext);
            InitParam initParam = new InitParam();
            vasContext.init(initParam, callback);
        } catch (RemoteException | ServiceNotConnectException | UnsupportedInputException e) {
            Logger.e(TAG, "int VAS context fail:" + e.getMessage());
        }
        return result;
    }

    /**
     * Passes processParam and callback to the dispatcher; unlike init and release, a thrown
     * failure is reported by returning -1.
     */
    public static int processData(AlgoRequestDispatcher vasContext, ProcessParam processParam,
        ProcessRequestCallback callback) {
        int result = 0;

        try {
            vasContext.process(processParam, callback);
        } catch (RemoteException | ServiceNotConnectException | UnsupportedInputException e) {
            Logger.e(TAG, "VAS process data failed:" + e.getMessage());
            result = -1;
        }

        return result;
    }

    /**
     * Builds a default ReleaseParam for the dispatcher; as in initContext, exceptions are only
     * logged and 0 is returned on every path.
     */
    public static int releaseContext(AlgoRequestDispatcher vasContext, boolean async,
            CaptureResultComposition resultComposition, ReleaseCallback callback) {
        int result = 0;

        try {
            Logger.i(TAG, "release VAS context:" + vasContext);
            ReleaseParam releaseParam = new ReleaseParam();
            vasContext.release(releaseParam, callback);
        } catch (RemoteException | ServiceNotConnectException | UnsupportedInputException e) {
            Logger.e(TAG, "release VAS context fail:" + e.getMessage());
        }

        return result;
    }

    /**
     * Returns null unless connect has bound the service. The dispatcher is returned even when
     * createSession throws, because both exceptions are only logged.
     */
    public static AlgoRequestDispatcher createContext() {
        AlgoRequestDispatcher context = null;
        if (mAlgoInterface != null) {
            AlgoLogger.info(AlgoServiceHelper.logger,
                    "create algo context");

            context = new AlgoRequestDispatcher();
            // give each context a unique index
            synchronized (AlgoRequestDispatcher.indexLock) {
                context.sessionId = AlgoRequestDispatcher.nextIndex++;
            }
            AlgoLogger.info(AlgoRequestDispatcher.log,
                    "new algo context index " + context.sessionId);
            try {
                context.createSession();
            } catch (RemoteException e) {
                AlgoLogger.error(AlgoServiceHelper.logger,
                        "create algo context, RemoteException: " + e.getMessage());
            } catch (ServiceNotConnectException e) {
                AlgoLogger.error(AlgoServiceHelper.logger,
                        "create algo context, ServiceNotConnectException: "
                                + e.getMessage());
            }

            Logger.i(TAG, "create VAS context:" + context);
        }

        return context;
    }

    /**
     * Holds mResourceLock while it queries the service's algorithm list and returns the first
     * entry whose name equals "previewBeauty"; the result is null when not connected, when the
     * query throws, or when nothing matches.
     */
    public static AlgoInfo getInfoList(String name) {
        mResourceLock.lock();

        AlgoInfo algoInfo = null;
        if (mAlgoInterface != null) {
            List<AlgoInfo> allAlgoInfo = null;
            try {
                allAlgoInfo = AlgoServiceHelper.queryAlgoInfoList(mContext);
            } catch (RemoteException e) {
                Logger.e(TAG, "queryAlgoInfoList fail");
            }
            if (allAlgoInfo != null) {
                for (AlgoInfo info : allAlgoInfo) {
                    if ("previewBeauty".compareTo(info.name) == 0) {
                        algoInfo = info;
                        break;
                    }
                }
            }
        }

        mResourceLock.unlock();

        return algoInfo;
    }
}
