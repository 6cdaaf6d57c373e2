/*
 * Drives a vendor performance-lock class through reflection, serializing every acquire and release
 * on one dedicated HandlerThread. Public calls only post messages. MessageCallbackRouter(0) sends
 * them back to processBoostMessage, which calls the reflected methods. Timed requests use one
 * vendor instance. Requests with duration 0 use a second, lazily created instance that stays held
 * until an explicit release. initContext must run before the first getInstance, because the
 * constructor passes mContext to the vendor constructor.
 */
package com.vivo.videoeditorsdk.boost;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.videoeditorsdk.utils.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class VBoostFrameworkManager {
    private static final String TAG = "VivoBoostFrameworkManager";

    private static Context mContext;

    /**
     * Instance for timed locks, used by message codes 0 and 1.
     */
    private static Object mBoostInstanceContext;

    /**
     * Instance for duration-0 locks, created on first use by message codes 2 and 3.
     */
    private static Object mBoostAlwaysInstanceContext;

    /**
     * These reflection handles stay null if the constructor's lookup failed, and the internal
     * acquire and release calls then do nothing.
     */
    private static Constructor<?> mConstructor;

    private static Method perfLockAcquireMethod;

    private static Method perfLockReleaseMethod;

    private static volatile VBoostFrameworkManager mBoostFramework;

    /**
     * Maps each vendor instance to its last successful request, so it holds at most two keys, and
     * it is cleared per instance on release.
     */
    public static Map<Object, VBoostFrameworkRequest> activeBoostFrameWorkRequests = new HashMap();

    private static Handler boostHandler;

    private static final Handler.Callback boostCallback = new MessageCallbackRouter(0);

    public static boolean dispatchBoostMessage(Message msg) {
        return processBoostMessage(msg);
    }

    /**
     * Double-checked locking on a volatile field, so the handler thread is created only once,
     * before the instance that posts to it.
     */
    public static VBoostFrameworkManager getInstance() {
        if (mBoostFramework == null) {
            synchronized (VBoostFrameworkManager.class) {
                if (Logger.getIsDebug()) {
                    Logger.d(TAG, "getInstance VivoBoostFrameworkManager not init, boostFramework: " + mBoostFramework);
                }
                if (mBoostFramework == null) {
                    initHandler();
                    mBoostFramework = new VBoostFrameworkManager();
                }
            }
        }
        return mBoostFramework;
    }

    public static void initContext(Context context) {
        mContext = context.getApplicationContext();
    }

    private static void initHandler() {
        if (boostHandler == null) {
            HandlerThread handlerThread = new HandlerThread("video-editor-boost");
            handlerThread.start();
            boostHandler = new Handler(handlerThread.getLooper(), boostCallback);
        }
    }

    /**
     * If mConstructor is null, the resulting exception is caught and logged, and null is returned,
     * so callers skip the call and creation is retried next time.
     */
    private static Object getAlwaysInstanceContext() {
        if (mBoostAlwaysInstanceContext == null) {
            try {
                mBoostAlwaysInstanceContext = mConstructor.newInstance(mContext);
            } catch (Exception e) {
                LogUtils.logErrorException("mBoostAlwaysInstanceContext failed! :", e, TAG);
            }
        }
        return mBoostAlwaysInstanceContext;
    }

    /**
     * Runs on the boost thread only, so these lock calls never overlap with one another.
     */
    private static boolean processBoostMessage(Message msg) {
        VBoostFrameworkRequest perfParam;
        switch (msg.what) {
            case 0:
                // Drops any other pending delayed releases, so several perfLockRelease calls end
                // in one release.
                boostHandler.removeMessages(0);
                perfLockReleaseInternal(mBoostInstanceContext);
                return true;
            case 1:
                // Releases first so each instance holds at most one lock, with the newest request
                // replacing the old one.
                perfLockReleaseInternal(mBoostInstanceContext);
                perfParam = (VBoostFrameworkRequest) msg.obj;
                perfLockAcquireInternal(mBoostInstanceContext, perfParam);
                return true;
            case 2:
                perfLockReleaseInternal(getAlwaysInstanceContext());
                perfParam = (VBoostFrameworkRequest) msg.obj;
                perfLockAcquireInternal(getAlwaysInstanceContext(), perfParam);
                return true;
            case 3:
                boostHandler.removeMessages(3);
                perfLockReleaseInternal(getAlwaysInstanceContext());
                return true;
            default:
                return false;
        }
    }

    private VBoostFrameworkManager() {
        try {
            Class<?> subClass = Class.forName("com.vivo.framework.vperf.VivoPerfManager");
            mConstructor = subClass.getConstructor(new Class[]{Context.class});
            mBoostInstanceContext = mConstructor.newInstance(mContext);
            perfLockAcquireMethod = subClass.getMethod("perfLockAcquire", new Class[]{int.class, int[].class});
            perfLockReleaseMethod = subClass.getMethod("perfLockRelease", new Class[0]);
        } catch (Exception e) {
            LogUtils.logErrorException("new VivoBoostFramework () failed! :", e, TAG);
        }
    }

    /**
     * Rejects a negative duration and any params array that is null, shorter than 2 or of odd
     * length, so [16, 7] passes and [16] fails. A duration of 0 is routed to the long-held
     * instance, and any other duration to the timed one.
     */
    private void perfLockAcquire(int duration, int[] params) {
        if (duration < 0) {
            Logger.e(TAG, "duration param not < 0ms");
            return;
        }
        if (params == null || params.length % 2 != 0 || params.length < 2) {
            Logger.e(TAG, "vivoboost perfParam.length must >= 2 , %2 = 0 !");
            return;
        }
        if (duration == 0) {
            boostHandler.sendMessage(Message.obtain(boostHandler, 2, VBoostFrameworkRequest.Builder.Build(duration, params)));
        } else {
            boostHandler.sendMessage(Message.obtain(boostHandler, 1, VBoostFrameworkRequest.Builder.Build(duration, params)));
        }
    }

    /**
     * Records the request only when the reflected call returned without throwing.
     */
    private static synchronized void perfLockAcquireInternal(Object objInstance, VBoostFrameworkRequest perfParam) {
        if (objInstance != null && perfLockAcquireMethod != null) {
            try {
                Object handleResult = perfLockAcquireMethod.invoke(objInstance, new Object[]{perfParam.getDuration(), perfParam.getAcquireList()});
                activeBoostFrameWorkRequests.put(objInstance, perfParam);
                Logger.d(TAG, objInstance + " perfLockAcquire ,  handleResult:" + handleResult + " , " + perfParam);
            } catch (Exception e) {
                Logger.e(TAG, "perfLockAcquire method invoke failed!" + e);
            }
        }
    }

    private static synchronized void perfLockReleaseInternal(Object objInstance) {
        if (objInstance != null && perfLockReleaseMethod != null) {
            try {
                perfLockReleaseMethod.invoke(objInstance, new Object[0]);
                activeBoostFrameWorkRequests.remove(objInstance);
                Logger.d(TAG, objInstance + " perfLockRelease ");
            } catch (Exception e) {
                Logger.e(TAG, "perfLockRelease method invoke failed!" + e);
            }
        }
    }

    public void perfAlwaysLockAcquire(String perfScenario) {
        // Looks up the scenario under the lowercased hardware name. Element 0 becomes the duration
        // and the rest become the params, so [500, 16, 7] becomes perfLockAcquire(500, [16, 7]) on
        // the timed instance. A config with no resources leaves an empty params array, which
        // perfLockAcquire rejects.
        int[] params = PerfPostProcessUtils.getResourcesForConfig(perfScenario, Build.HARDWARE.toLowerCase());
        if (params == null) {
            Logger.e(TAG, " perfAlwaysLockAcquire failed!");
            return;
        }
        perfLockAcquire(params[0], Arrays.copyOfRange(params, 1, params.length));
    }

    /**
     * releaseDelayed is in milliseconds, and the release runs on the boost thread after that
     * delay.
     */
    public void perfAlwaysLockRelease(long releaseDelayed) {
        boostHandler.sendEmptyMessageDelayed(3, releaseDelayed);
    }

    public void perfLockRelease(long releaseDelayed) {
        boostHandler.sendEmptyMessageDelayed(0, releaseDelayed);
    }

    public void perfLockReleaseAll(long releaseDelayed) {
        perfLockRelease(releaseDelayed);
        perfAlwaysLockRelease(releaseDelayed);
    }
}
