/*
 * Turns named resource settings into performance locks on a platform service reached through
 * reflection, and runs all acquire and release work on one background handler thread. getInstance
 * starts that thread and then runs the constructor, which loads the service class, creates the
 * normal-lock instance and looks up its acquire and release methods. The constructor passes
 * whatever context initContext stored, which is null if initContext has not run yet. Public
 * methods fetch arrays from PerfPostProcessUtils, check them and post message codes 0 to 3.
 * updateBoostMessage then releases and reacquires on either the normal or the always-on instance
 * and records the active request for each instance.
 */
package com.vivo.videoeditorsdk.business.boost;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.videoeditorsdk.boost.MessageCallbackRouter;
import com.vivo.videoeditorsdk.utils.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class VBoostFrameworkManager {
    private static final String TAG = "VivoBoostFrameworkManager";
    /**
     * Normal-lock service instance created in the constructor; if reflection fails it stays null
     * and normal acquire and release do nothing.
     */
    private static Object mBoostInstanceContext;
    private static volatile VBoostFrameworkManager mBoostFramework;
    /**
     * Both methods stay null if lookup fails; the internal helpers check them before invoking.
     */
    private static Method perfLockAcquireMethod;
    private static Method perfLockReleaseMethod;
    /**
     * Kept so the always-on instance can be created later with the same constructor.
     */
    private static Constructor<?> mConstructor;
    /**
     * A second service instance, created on first use of code 2 or 3, so its lock is held and
     * released apart from the normal one.
     */
    private static Object mBoostAlwaysInstanceContext;
    /**
     * Maps each service instance to the request last acquired on it; written only inside the
     * class-synchronized helpers.
     */
    public static Map<Object, VBoostFrameworkRequest> activeBoostFrameWorkRequests;
    private static Context mContext;

    private static final Handler.Callback boostCallback = new MessageCallbackRouter(1);
    /**
     * Created by initHandler before the singleton exists, so instance methods that post messages
     * find it set.
     */
    private static Handler boostHandler;

    /**
     * Returns true when the message code is 0 to 3 and false otherwise.
     */
    public static boolean handleBoostMessage(Message msg) {
        return VBoostFrameworkManager.updateBoostMessage(msg);
    }

    private static Object getAlwaysInstanceContext() {
        // If creation throws, the field stays null, the helpers skip the call and the next use
        // tries again.
        if (mBoostAlwaysInstanceContext == null) {
            try {
                mBoostAlwaysInstanceContext = mConstructor.newInstance(mContext);
            } catch (Exception e) {
                LogUtils.logErrorException(
                        "mBoostAlwaysInstanceContext failed! :",
                        e,
                        TAG);
            }
        }
        return mBoostAlwaysInstanceContext;
    }

    public static VBoostFrameworkManager getInstance() {
        // Double-checked locking; the volatile field makes the finished instance visible to other
        // threads.
        if (mBoostFramework == null) {
            synchronized (VBoostFrameworkManager.class) {
                if (Logger.getIsDebug()) {
                    Logger.d(TAG, "getInstance VivoBoostFrameworkManager not init, boostFramework: " + mBoostFramework);
                }

                if (mBoostFramework == null) {
                    // The handler is started before the constructor runs, so messages can be
                    // posted as soon as the instance is returned.
                    initHandler();
                    mBoostFramework = new VBoostFrameworkManager();
                }
            }
        }
        return mBoostFramework;
    }

    public static void initContext(Context context) {
        // Stores the application context rather than the caller's context.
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
     * Handled on the background thread in the order posted. Codes 0 and 1 use the normal instance,
     * and codes 2 and 3 use the always-on instance.
     */
    private static boolean updateBoostMessage(Message msg) {
        switch (msg.what) {
            case 0: // 释放普通boost
                // Removes other queued releases of this code, e.g. release(100) then release(500):
                // the first fires at 100 ms and cancels the second.
                boostHandler.removeMessages(0);
                perfLockReleaseInternal(mBoostInstanceContext);
                return true;
            case 1: // 申请普通boost
                // Releasing first makes a new request replace the held lock rather than stack on
                // it.
                perfLockReleaseInternal(mBoostInstanceContext);
                perfLockAcquireInternal(mBoostInstanceContext, (VBoostFrameworkRequest) msg.obj);
                return true;
            case 2: // 申请常驻boost
                // Both calls return the same instance once it has been created.
                perfLockReleaseInternal(getAlwaysInstanceContext());
                perfLockAcquireInternal(getAlwaysInstanceContext(), (VBoostFrameworkRequest) msg.obj);
                return true;
            case 3: // 释放常驻boost
                boostHandler.removeMessages(3);
                perfLockReleaseInternal(getAlwaysInstanceContext());
                return true;
            default:
                return false;
        }
    }

    static {
        activeBoostFrameWorkRequests = new HashMap<>();
    }

    /**
     * Uses the caller's duration and ignores the configured timeout at index 0; a duration of 0
     * takes the always-on path.
     */
    public void perfLockAcquire(String id, int duration) {
        // The target is Build.HARDWARE in lower case, so a Config's Target must match that
        // lower-case string exactly to be found.
        int[] resources = PerfPostProcessUtils.getResourcesForConfig(id, Build.HARDWARE.toLowerCase());
        if (resources == null) {
            Logger.e(TAG, " perfAlwaysLockAcquire failed!");
            return;
        }
        // Drops the timeout, e.g. {500, 16, 20} becomes {16, 20}.
        int[] perfParam = Arrays.copyOfRange(resources, 1, resources.length);
        perfLockAcquire(duration, perfParam);
    }

    private VBoostFrameworkManager() {
        try {
            // Any failure here is caught, so getInstance still returns an instance whose lock
            // calls do nothing.
            Class vbfClass = Class.forName("com.vivo.framework.vperf.VivoPerfManager");
            mConstructor = vbfClass.getConstructor(Context.class);
            mBoostInstanceContext = mConstructor.newInstance(mContext);
            perfLockAcquireMethod = vbfClass.getMethod("perfLockAcquire", new Class[]{Integer.TYPE, int[].class});
            perfLockReleaseMethod = vbfClass.getMethod("perfLockRelease");
        } catch (Exception e) {
            LogUtils.logErrorException("new VivoBoostFramework () failed! :", e, TAG);
        }
    }

    /**
     * 申请常驻资源
     *
     * @param id 申请名
     */
    public void perfAlwaysLockAcquire(String id) {
        // The duration comes from the configured timeout: 0 posts code 2 to the always-on
        // instance, and any positive value posts code 1 to the normal instance.
        int[] resources = PerfPostProcessUtils.getResourcesForConfig(id, Build.HARDWARE.toLowerCase());
        if (resources == null) {
            Logger.e(TAG, " perfAlwaysLockAcquire failed!");
            return;
        }
        int duration = resources[0];
        int[] perfParam = Arrays.copyOfRange(resources, 1, resources.length);
        perfLockAcquire(duration, perfParam);
    }

    /**
     * 释放常驻资源,延时duration
     *
     * @param duration 延时时间
     */
    public void perfAlwaysLockRelease(long duration) {
        // The delay is in milliseconds; code 3 releases the always-on instance.
        boostHandler.sendEmptyMessageDelayed(3, duration);
    }

    /**
     * 申请资源接口，需要指定时长
     *
     * @param duration  时长
     * @param perfParam resourceId:value 键值对
     */
    private void perfLockAcquire(int duration, int[] perfParam) {
        // Negative durations are rejected before any message is posted.
        if (duration < 0) {
            Logger.e(TAG, "duration param not < 0ms");
            return;
        }
        // The array holds resource and value pairs, so {16, 20} passes while {16} or an empty
        // array is rejected.
        if ((perfParam == null) || (perfParam.length % 2 != 0) || (perfParam.length < 2)) {
            Logger.e(TAG, "vivoboost perfParam.length must >= 2 , %2 = 0 !");
            return;
        }
        if (duration == 0) {
            boostHandler.sendMessage(Message.obtain(boostHandler, 2,
                    VBoostFrameworkRequest.Builder.Build(duration, perfParam)));
        } else {
            boostHandler.sendMessage(Message.obtain(boostHandler, 1,
                    VBoostFrameworkRequest.Builder.Build(duration, perfParam)));
        }
    }

    /**
     * Class-synchronized and called from the handler thread. The request is recorded only after
     * invoke returns without an exception.
     */
    private static synchronized void perfLockAcquireInternal(Object object, VBoostFrameworkRequest boostFrameworkRequest) {
        if (object != null && perfLockAcquireMethod != null) {
            try {
                Object result = perfLockAcquireMethod.invoke(object, new Object[]{
                        boostFrameworkRequest.getDuration(), boostFrameworkRequest.getAcquireList()
                });
                activeBoostFrameWorkRequests.put(object, boostFrameworkRequest);
                Logger.d(TAG, object + " perfLockAcquire ,  handleResult:" + result + " , " + boostFrameworkRequest);
            } catch (Exception e) {
                Logger.e(TAG, "perfLockAcquire method invoke failed!" + e);
            }
        }
    }

    private static synchronized void perfLockReleaseInternal(Object object) {
        if (object != null && perfLockReleaseMethod != null) {
            try {
                // The release method takes no arguments.
                perfLockReleaseMethod.invoke(object, new Object[0]);
                activeBoostFrameWorkRequests.remove(object);
                Logger.d(TAG, object + " perfLockRelease ");
            } catch (Exception e) {
                Logger.e(TAG, "perfLockRelease method invoke failed!" + e);
            }
        }
    }


    /**
     * 释放普通boost资源,延时duration
     */
    public void perfLockRelease(long duration) {
        // The delay is in milliseconds; code 0 releases the normal instance.
        boostHandler.sendEmptyMessageDelayed(0, duration);
    }

    public void perfLockReleaseAll(long duration) {
        this.perfLockRelease(duration);
        // Both releases use the same delay; with 0 they are queued back to back and handled in the
        // order 0, then 3.
        this.perfAlwaysLockRelease(duration);
    }

}
