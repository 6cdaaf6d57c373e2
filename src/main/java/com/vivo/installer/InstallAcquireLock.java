/*
 * Requests and releases a performance lock during installation by reflecting on platform classes
 * that may be absent from the device. Each acquire method loads a class by name, creates or
 * fetches an instance, and invokes a boost call with a 60000 ms timeout. Every failure is logged
 * and mapped to a negative code instead of being thrown. The acquire methods keep the instance and
 * methods in static fields. The release methods need sInstallPerf from an earlier acquire and
 * return early when it is null.
 */
package com.vivo.installer;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

@NotProguard
public class InstallAcquireLock
{
    public static final String TAG = "InstallAcquireLock";

    private static final String VIVO_PERF_MANAGER = "com.vivo.framework.vperf.VivoPerfManager";

    private static final String BOOST_FRAMEWORK = "android.util.BoostFramework";

    /**
     * The QCOM, AndroidQ and MTK acquire paths all overwrite this field, so a release acts on
     * whichever instance was stored last. The new-platform MTK path uses sPowerHalService instead.
     */
    private static Object sInstallPerf;
    private static Method sPerfLockAcquireMethod;
    private static Method sPerfLockReleaseMethod;

    //Qcm方案perfLockAcquire超时时间,设置为60s,即60000ms
    private static final int sBoostTimeOut = 60000;

    /**
     * -1 is the QCOM default and -100 the AndroidQ default when the reflective call throws.
     * -100007 covers a null context, a missing config, and every return of both MTK acquire
     * methods. These fields are not final.
     */
    protected static int REQUEST_FAILED_QCOM = -1;
    protected static int REQUEST_FAILED_ANDROID_Q = -100;
    protected static int REQUEST_FAILED_OTHER = -100007;

    /**
     * Reads the static int SCN_APP_LAUNCH from the named wrapper class. Any failure, such as a
     * missing class or field, yields -1, which perfLockAcquireMTK treats as no scenario.
     */
    private static int getScenarioForMtk() {
        try {
            Class perfServiceCls = Class.forName("com.mediatek.perfservice.IPerfServiceWrapper");
            Field field = perfServiceCls.getDeclaredField("SCN_APP_LAUNCH");
            if (field != null) {
                return field.getInt(null);
            }
        } catch (Throwable t) {
            InstallLog.e(TAG, "getScenarioForMtk error : " + t.getMessage(), t);
        }
        return -1;
    }


    /**
     * Checks for a null context and a null model config before any reflection; the context is not
     * used beyond that check. The result is perfLockAcquire's return value, or -100 if reflection
     * throws after the checks.
     */
    public static int perfLockAcquireAndroidQ(Context context){
        if (context == null){
            InstallLog.i(TAG, "perLockAcquireAndroidQ fialed context == null");
            return REQUEST_FAILED_OTHER;
        }
        int requestResult = REQUEST_FAILED_ANDROID_Q;
        InstallLog.d(TAG, "perLockAcquireAndroidQ enter");
        try {
            if (BoostConfig.getCurrentModelBoostConfig() == null) {
                InstallLog.i(TAG, "perLockAcquireAndroidQ BoostConfig.getCurrentModelBoostConfig() == null");
                return REQUEST_FAILED_OTHER;
            }
            Class<?> cls = Class.forName(VIVO_PERF_MANAGER);
            Constructor<?> ct = cls.getConstructor();
            // A new manager is created on each call and stored for perfLockReleaseAndroidQ. If
            // newInstance throws, the previous instance is kept.
            sInstallPerf = ct.newInstance();
            sPerfLockAcquireMethod = cls.getMethod("perfLockAcquire",int.class, int[].class);
            // getCurrentModelBoostConfig is called a second time here to supply the int array
            // passed with the 60000 ms timeout.
            requestResult = (int) sPerfLockAcquireMethod.invoke(sInstallPerf, sBoostTimeOut, BoostConfig.getCurrentModelBoostConfig());
        } catch (NoSuchMethodException e) {
            InstallLog.e(TAG, "perfLockAcquire NoSuchMethodException error " + e.getMessage(), e);
        } catch (Throwable e) {
            InstallLog.e(TAG, "perfLockAcquire error " + e.getMessage(), e);
        }
        return requestResult;
    }

    //mtk新平台加速
    public static int perfLockAcquireForMtkNewPlatform(){
        // func:加速,提高安装速度
        // inPut:NA
        InstallLog.d(TAG, "performFunctionForMtk enter");
        // Gets the manager through getInstance and makePowerHalMgr, registers a scenario with
        // scnReg to obtain a handle, and applies six scnConfig calls to it. It then enables the
        // scenario with scnEnable. A null at any step returns -100007 early, and a thrown
        // reflection error is logged by the catch.
        try {
            Class<?> factoryCls = Class.forName("com.mediatek.powerhalmgr.PowerHalMgrFactory");
            Method getInstanceMethod = factoryCls.getMethod("getInstance");
            if (getInstanceMethod == null) {
                InstallLog.i(TAG, "perfLockAcquireForMtkNewPlatform getInstanceMethod == null ");
                return REQUEST_FAILED_OTHER;
            }
            Method makePowerHalMgrMethod = factoryCls.getMethod("makePowerHalMgr");
            if (makePowerHalMgrMethod == null) {
                InstallLog.i(TAG, "perfLockAcquireForMtkNewPlatform makePowerHalMgrMethod == null ");
                return REQUEST_FAILED_OTHER;
            }
            Object factoryObject = getInstanceMethod.invoke(null);
            if (factoryObject == null) {
                InstallLog.i(TAG, "perfLockAcquireForMtkNewPlatform factoryCls == null ");
                return REQUEST_FAILED_OTHER;
            }
            // The manager and handle live in static fields, so each call replaces the previous
            // registration's references.
            sPowerHalService = makePowerHalMgrMethod.invoke(factoryObject);
            if(sPowerHalService == null){
                InstallLog.i(TAG, "perfLockAcquireForMtkNewPlatform sPowerHalService == null");
                return REQUEST_FAILED_OTHER;
            }
            Class<?> powerHalCls = Class.forName("com.mediatek.powerhalmgr.PowerHalMgr");
            Method scnRegMethod = powerHalCls.getMethod("scnReg");
            if (scnRegMethod == null) {
                InstallLog.i(TAG, "perfLockAcquireForMtkNewPlatform scnRegMethod == null");
                return REQUEST_FAILED_OTHER;
            }
            sPowerHandle = (int) scnRegMethod.invoke(sPowerHalService);
            // A scnReg handle of -1 counts as a failed registration.
            if(sPowerHandle == -1){
                InstallLog.i(TAG, "perfLockAcquireForMtkNewPlatform sPowerHandle == -1");
                return REQUEST_FAILED_OTHER;
            }
            sScnConfigMethod = powerHalCls.getMethod("scnConfig", int.class,int.class,int.class,int.class,int.class,int.class);
            sScnEnableMethod = powerHalCls.getMethod("scnEnable", int.class,int.class);
            if(sScnConfigMethod == null){
                InstallLog.i(TAG, "perfLockAcquireForMtkNewPlatform sScnConfigMethod == null");
                return  REQUEST_FAILED_OTHER;
            }
            if(sScnEnableMethod == null){
                InstallLog.i(TAG, "perfLockAcquireForMtkNewPlatform sScnEnableMethod == null");
                return  REQUEST_FAILED_OTHER;
            }
            InstallLog.d(TAG, "perfLockAcquireForMtkNewPlatform real start ");
            // The argument tuples are passed to scnConfig as given, all on the same handle. Each
            // of the first two pairs differs only in the second argument, 0 then 1.
            sScnConfigMethod.invoke(sPowerHalService, sPowerHandle,  1, 0, 4, 0, 0);
            sScnConfigMethod.invoke(sPowerHalService, sPowerHandle,  1, 1, 4, 0, 0);

            sScnConfigMethod.invoke(sPowerHalService, sPowerHandle,  3, 0, 3000000, 0, 0);
            sScnConfigMethod.invoke(sPowerHalService, sPowerHandle,  3, 1, 3000000, 0, 0);

            sScnConfigMethod.invoke(sPowerHalService,sPowerHandle,35,100,0,0,0);

            sScnConfigMethod.invoke(sPowerHalService, sPowerHandle,  45, 1, 0, 0, 0);

            // Activates the configured handle for sBoostTimeOut, which is 60000.
            sScnEnableMethod.invoke(sPowerHalService, sPowerHandle, sBoostTimeOut);
        } catch (Throwable t) {
            InstallLog.e(TAG, "perfLockAcquireForMtkNewPlatform error : " + t.getMessage(), t);
        }
        // The completed path and every caught failure both end here with -100007.
        return REQUEST_FAILED_OTHER;
    }

    //mtk加速安装
    public static int perfLockAcquireMTK() {
        // func:加速,提高安装速度
        // inPut:NA
        InstallLog.d(TAG, "performFunctionForMtk enter");
        // Stores the wrapper instance in sInstallPerf, which the release methods check for null,
        // and stores boostEnableTimeoutMs in sPerfLockAcquireMethod.
        try {
            Class<?> cls = Class.forName("com.mediatek.perfservice.PerfServiceWrapper");
            Constructor<?> ct = cls.getConstructor();
            sInstallPerf = ct.newInstance();
            sPerfLockAcquireMethod = cls.getMethod("boostEnableTimeoutMs", int.class, int.class);

            // The scenario is looked up once and cached. A failed lookup leaves -1, so the next
            // call retries it.
            if(sScenario == -1) {
                sScenario = getScenarioForMtk();
            }
            InstallLog.d(TAG, "sScenario = " + sScenario + ",sBoostTimeOut = " + sBoostTimeOut);
            // The boost is invoked only when the instance, the method and the scenario are all
            // present, passing the scenario and 60000 ms. Otherwise nothing is invoked.
            if (sInstallPerf != null && sPerfLockAcquireMethod != null && sScenario != -1) {
                sPerfLockAcquireMethod.invoke(sInstallPerf, sScenario, sBoostTimeOut);
                InstallLog.d(TAG, "performFunctionForMtk boostEnableTimeoutMs success");
            }
        } catch (Throwable t) {
            InstallLog.e(TAG, "perfLockAcquireMTK error " + t.getMessage(), t);
        }
        return REQUEST_FAILED_OTHER;
    }

    /**
     * State for the MTK paths. sScenario caches SCN_APP_LAUNCH and starts at -1. sPowerHalService
     * and sPowerHandle hold the scnReg registration, and the last two fields hold scnConfig and
     * scnEnable.
     */
    private static int sScenario = -1;
    private static int sPowerHandle = -1;
    private static Object sPowerHalService;
    private static Method sScnConfigMethod;
    private static Method sScnEnableMethod;
    /**
     * Follows the same flow as perfLockAcquireAndroidQ but against the class in BOOST_FRAMEWORK,
     * defaulting to -1 when reflection fails. Any nonnegative result is logged as success.
     */
    public static int perfLockAcquireQCOM(Context context) {
        if (context == null){
            InstallLog.i(TAG, "perfLockAcquireQCOM fialed context == null");
            return REQUEST_FAILED_OTHER;
        }
        int requestResult = REQUEST_FAILED_QCOM;
        InstallLog.d(TAG, "perfLockAcquireQCOM enter");
        try {
            if (BoostConfig.getCurrentModelBoostConfig() == null) {
                InstallLog.i(TAG, "perfLockAcquireQCOM BoostConfig.getCurrentModelBoostConfig() == null");
                return REQUEST_FAILED_OTHER;
            }
            InstallLog.d(TAG, "perfLockAcquireQCOM valid");
            Class<?> cls = Class.forName(BOOST_FRAMEWORK);
            Constructor<?> ct = cls.getConstructor();
            sInstallPerf = ct.newInstance();
            sPerfLockAcquireMethod = cls.getMethod("perfLockAcquire",int.class, int[].class);
            requestResult = (int) sPerfLockAcquireMethod.invoke(sInstallPerf, sBoostTimeOut, BoostConfig.getCurrentModelBoostConfig());
            if (requestResult >= 0) {
                InstallLog.d(TAG, "perfLockAcquireQCOM requestResult: "+requestResult+" success");
            } else {
                InstallLog.d(TAG, "perfLockAcquireQCOM requestResult: "+requestResult+" fail");
            }
        } catch (NoSuchMethodException e) {
            InstallLog.e(TAG, "perfLockAcquire NoSuchMethodException error " + e.getMessage(), e);
        } catch (Throwable e) {
            InstallLog.e(TAG, "perfLockAcquire error " + e.getMessage(), e);
        }
        return requestResult;
    }

    /**
     * Looks up the no-argument perfLockRelease on VIVO_PERF_MANAGER and invokes it on the stored
     * instance. sInstallPerf is not cleared afterwards, so a second call releases again on the
     * same object.
     */
    public static void perfLockReleaseAndroidQ() {
        try {
            if(sInstallPerf == null){
                InstallLog.i(TAG, "perfLockReleaseAndroidQ sInstallPerf == null");
                return;
            }
            InstallLog.d(TAG, "perfLockReleaseAndroidQ valid");
            Class<?> cls = Class.forName(VIVO_PERF_MANAGER);
            sPerfLockReleaseMethod = cls.getMethod("perfLockRelease");
            // If sInstallPerf was created from another class, invoke throws and the catch below
            // only logs it.
            int requestResult = (int) sPerfLockReleaseMethod.invoke(sInstallPerf);
            if (requestResult >= 0) {
                InstallLog.d(TAG, "perfLockReleaseAndroidQ requestResult: "+requestResult+" success");
            } else {
                InstallLog.d(TAG, "perfLockReleaseAndroidQ requestResult: "+requestResult+" fail");
            }
        } catch (Throwable e) {
            InstallLog.e(TAG, "perfLockReleaseAndroidQ error " + e.getMessage(), e);
        }
    }

    /**
     * Mirrors perfLockReleaseAndroidQ for BOOST_FRAMEWORK. The release method is looked up again
     * on every call and kept only in the shared sPerfLockReleaseMethod.
     */
    public static void perfLockReleaseQCOM() {
        try {
            if(sInstallPerf == null){
                InstallLog.i(TAG, "perfLockReleaseQCOM sInstallPerf == null");
                return;
            }
            InstallLog.d(TAG, "perfLockReleaseQCOM valid");
            Class<?> cls = Class.forName(BOOST_FRAMEWORK);
            sPerfLockReleaseMethod = cls.getMethod("perfLockRelease");
            int requestResult = (int) sPerfLockReleaseMethod.invoke(sInstallPerf);
            if (requestResult >= 0) {
                InstallLog.d(TAG, "perfLockReleaseQCOM requestResult: "+requestResult+" success");
            } else {
                InstallLog.d(TAG, "perfLockReleaseQCOM requestResult: "+requestResult+" fail");
            }
        } catch (Throwable e) {
            InstallLog.e(TAG, "perfLockRelease error " + e.getMessage(), e);
        }
    }

}
