/*
 * Bridges an H5 page with an app-store service and the system freeform (small window) manager.
 * Binder stubs for data replies, client package status and download progress forward each event to
 * the one CpdServiceCallback given to the constructor. Query and request methods call an
 * IServiceInterfaceV2 that the caller passes in each time. Freeform window events, and launches
 * made by toOpenAppBySmall, become a JSON object with appPackage, windowStatus, windowTaskID and
 * coldOpen, which initJsonData hands to onSmartWindowStatusChange. Silent-download support is
 * cached in a static flag set from the type 6 query reply.
 */
package com.evmerel.theme.h5module.manager;

import app.format.TextHelper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.IWindowManager;
import android.view.WindowManagerGlobal;

import androidx.profileinstaller.c_2;

import com.vivo.appstore.downloadinterface.DownloadPackageData;
import com.evmerel.appstore.openinterface.IClientInterface;
import com.evmerel.appstore.openinterface.IDataCallback;
import com.evmerel.appstore.openinterface.IDownloadCallback;
import com.evmerel.appstore.openinterface.IServiceInterfaceV2;
import com.evmerel.appstore.openinterface.PackageData;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SmartWindowUtils;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vivo.app.vivofreeform.IVivoFreeformCallback;
import vivo.app.vivofreeform.VivoFreeformTaskInfo;
import vivo.app.vivofreeform.VivoFreeformCallbackStub;
import wallpaper2.MiscHelpers;

public class H5CpdServiceManager {

    private static final String TAG = "H5CpdServiceManager";

    /**
     * Static, so one value is shared by every instance; it is written inside dataCallback and read
     * through geCpdVersionSupport, and volatile makes the latest write visible to any reading
     * thread.
     */
    private static volatile boolean mIsCpdVersionSupport = false; // vivoApp市场是否支持静默下载接口调用
    /**
     * Set by the constructor and cleared by removeCallbacks; the data, client and download stubs
     * check it for null before forwarding.
     */
    private CpdServiceCallback mCpdServiceCallback;

    public H5CpdServiceManager(CpdServiceCallback callback) {
        mCpdServiceCallback = callback;
    }

    /**
     * Receives replies to queryPackageInfo from queryCpdListState (type 2) and queryVersionSupport
     * (type 6). Type 2 text is forwarded unchanged; type 6 is first parsed into the support flag,
     * and the listener is then notified with no arguments so it reads geCpdVersionSupport; any
     * other type is only logged.
     */
    public IDataCallback.Stub dataCallback = new IDataCallback.Stub() {
        @Override
        public void onDataResponse(int dataType, String data){
            c_2.p("dataType ==== ", dataType, "  onDataResponse === ", data, TAG);
            if (dataType == 2) {
                if (mCpdServiceCallback != null) {
                    mCpdServiceCallback.onDataResponse(dataType, data);
                }
            } else if (dataType == 6) {
                // 6: 查询是否可以调用静默下载接口的结果
                updateCpdVersionSupportState(data);
                if (mCpdServiceCallback != null) {
                    mCpdServiceCallback.onDataCpdVersionSupportState();
                }
            }
        }
    };

    /**
     * Expects a JSON array whose first object holds isSupportSilentDownload, and sets the flag
     * only when that value reads as int 1. For example [{"isSupportSilentDownload":1}] gives true,
     * while [{"isSupportSilentDownload":0}], [], an empty string or malformed JSON give false.
     */
    public void updateCpdVersionSupportState(String data) {
        boolean isMultipleAppStoreRequest = false;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONArray jsonArray = new JSONArray(data);
                if (jsonArray != null && jsonArray.length() > 0
                        && jsonArray.getJSONObject(0).has("isSupportSilentDownload")) {
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    if (jsonObject != null && 1 == jsonObject.optInt("isSupportSilentDownload")) {
                        ThemeLog.d(TAG, "wolf-cpd onDataResponse: multipleAppRequest true");
                        isMultipleAppStoreRequest = true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // Assigned on every call, so a later reply that is empty or fails to parse turns an
        // earlier true back to false.
        mIsCpdVersionSupport = isMultipleAppStoreRequest;
    }

    /**
     * Registered with the store by dealRegisterAppStoreCallBack and forwards each package's status
     * to the listener.
     */
    IClientInterface.Stub registerClientCallBack = new IClientInterface.Stub() {
        @Override
        public void syncPackageStatus(String packageName, int status) {
            c_2.p("syncPackageStatus   status === ", status, "  packageName ===  ", packageName, TAG);
            if (mCpdServiceCallback != null) {
                mCpdServiceCallback.syncPackageStatus(packageName, status);
            }
        }

        @Override
        public void syncPackageStatusBrowser(String packageName, int status, String token) {

        }
    };

    /**
     * Also registered by dealRegisterAppStoreCallBack; passes the status code and download data on
     * to the listener unchanged.
     */
    IDownloadCallback.Stub registerDownloadCallback = new IDownloadCallback.Stub() {
        @Override
        public void onPackageStatusChange(int status, DownloadPackageData downData) {
            ThemeLog.d(TAG, "onPackageStatusChange   status === " + status + "down data" + downData.toString());
            if (mCpdServiceCallback != null) {
                mCpdServiceCallback.onPackageStatusChange(status, downData);
            }
        }
    };

    /**
     * Picks the registration path by OS level: on Android 14 and later it calls
     * registerVivoFreeformCallback on the singleton from VivoFreeformManager.getInstance; on older
     * builds it calls the method of the same name on the window manager service. Both are reached
     * by reflection, and any failure is only logged, so the callback can end up unregistered
     * without the caller knowing.
     */
    public void registerVivoFreeformCallback() {
        if (ThemeUtils.isAndroidUorLater()) {
            ThemeLog.i(TAG, "registerVivoFreeformCallback: above android14");
            //vivo 14分屏注册监听
            try {
                Class<?> vivoFreeformManagerClass = Class.forName("vivo.app.vivofreeform.VivoFreeformManager");
                // Null parameter types and null arguments make this a call to the static
                // no-argument getInstance.
                Object vivoFreeformManager = ThemeUtils.callStaticObjectMethod(vivoFreeformManagerClass, "getInstance", null, null);
                ThemeLog.i(TAG, "registerVivoFreeformCallback: vivoFreeformManager = " + vivoFreeformManager);
                if (vivoFreeformManager != null) {
                    ThemeUtils.callObjectMethod(vivoFreeformManager, "registerVivoFreeformCallback", new Class[]{IVivoFreeformCallback.class}, mVivoFreeformCallback);
                }
            } catch (Exception e) {
                TextHelper.logExceptionError(e, new StringBuilder("registerVivoFreeformCallback: "), TAG);
            }
        } else {
            ThemeLog.i(TAG, "registerVivoFreeformCallback: below android14");
            //vivo 13以下分屏注册监听
            IWindowManager wm = WindowManagerGlobal.getWindowManagerService();
            try {
                Class<?> windowManagerClz = Class.forName("android.view.IWindowManager");
                Method registerVivoFreeformCallbacks
                        = windowManagerClz.getMethod("registerVivoFreeformCallback",
                        IVivoFreeformCallback.class);
                if (registerVivoFreeformCallbacks != null) {
                    registerVivoFreeformCallbacks.invoke(wm, mVivoFreeformCallback);
                }
            } catch (Exception e) {
                TextHelper.logExceptionError(e, new StringBuilder("registerVivoFreeformCallback: "), TAG);
            }
        }
    }

    /**
     * Mirrors registerVivoFreeformCallback on both OS paths and must pass the same callback object
     * that was registered, which is why removeCallbacks calls it before clearing
     * mVivoFreeformCallback.
     */
    private void unRegisterVivoFreeformCallback() {
        if (ThemeUtils.isAndroidUorLater()) {
            ThemeLog.i(TAG, "unRegisterVivoFreeformCallback: above android14");
            try {
                Class<?> vivoFreeformManagerClass = Class.forName("vivo.app.vivofreeform.VivoFreeformManager");
                Object vivoFreeformManager = ThemeUtils.callStaticObjectMethod(vivoFreeformManagerClass, "getInstance", null, null);
                ThemeLog.i(TAG, "unRegisterVivoFreeformCallback: vivoFreeformManager = " + vivoFreeformManager);
                if (vivoFreeformManager != null) {
                    ThemeUtils.callObjectMethod(vivoFreeformManager, "unRegisterVivoFreeformCallback", new Class[]{IVivoFreeformCallback.class}, mVivoFreeformCallback);
                }
            } catch (Exception e) {
                TextHelper.logExceptionError(e, new StringBuilder("unRegisterVivoFreeformCallback: "), TAG);
            }
        } else {
            ThemeLog.i(TAG, "unRegisterVivoFreeformCallback: below android14");
            //vivo 13以下分屏注销监听
            IWindowManager wm = WindowManagerGlobal.getWindowManagerService();
            try {
                Class<?> windowManagerClz = Class.forName("android.view.IWindowManager");
                Method unRegisterVivoFreeformCallbacks
                        = windowManagerClz.getMethod("unRegisterVivoFreeformCallback",
                        IVivoFreeformCallback.class);
                if (unRegisterVivoFreeformCallbacks != null) {
                    unRegisterVivoFreeformCallbacks.invoke(wm, mVivoFreeformCallback);
                }
            } catch (Exception e) {
                TextHelper.logExceptionError(e, new StringBuilder("registerVivoFreeformCallback: "), TAG);
            }
        }
    }

    /**
     * Maps freeform events to windowStatus codes with an empty appPackage: 1 added, 2 minimized, 3
     * restored from minimized, 4 removed while its task is not in the foreground, 5 removed while
     * it is; codes 0 and 6 come from toOpenAppBySmall instead.
     */
    IVivoFreeformCallback mVivoFreeformCallback = new VivoFreeformCallbackStub() {
        @Override
        public void onVivoFreeformPersistenceMapChanged(List<Bundle> list) {
            ThemeLog.i(TAG, "onVivoFreeformPersistenceMapChanged ");
        }

        @Override
        public void onMovableIconShowOrHideDescriptions(boolean b) {
            ThemeLog.i(TAG, "onMovableIconShowOrHideDescriptions ");
        }

        @Override
        public void onVivoFreeformStateChanged(int i, VivoFreeformTaskInfo vivoFreeformTaskInfo) {
            ThemeLog.i(TAG, "onVivoFreeformStateChanged " + i + " info " + vivoFreeformTaskInfo);
        }

        @Override  //分屏窗口关闭的时候
        public void onVivoFreeformRemoved(boolean z, int taskId) {
            ThemeLog.i(TAG, "onVivoFreeformRemoved " + z);
            // The foreground state of the removed task decides between 5 and 4, so a task killed
            // in the background is reported as 4.
            boolean isForeground = ThemeUtils.isTaskForeground(taskId);
            try {
                if (isForeground) {
                    initJsonData("", 5, taskId, "");
                } else { //后台杀掉
                    initJsonData("", 4, taskId, "");
                }
            } catch (JSONException e) {
                ThemeLog.v(TAG, " JSONException " + e.getMessage());
            }
        }

        @Override
        public void onVivoFreeformAdded(boolean z, int taskId) {
            MiscHelpers.logInt("onVivoFreeformAdded ", taskId, TAG);
            try {
                // Only the added event fills coldOpen, with "1" when the flag z is true and "0"
                // otherwise.
                initJsonData("", 1, taskId, z ? "1" : "0");
            } catch (JSONException e) {
                ThemeLog.v(TAG, " JSONException " + e.getMessage());
            }
        }

        @Override
        public void getMaxVivoFreeformNum(int i) {

        }

        @Override  //稍后使用被唤醒的时候
        public void onVivoFreeformUnMinimized(int taskId) {
            MiscHelpers.logInt("onVivoFreeformUnMinimized taskId", taskId, TAG);
            try {
                initJsonData("", 3, taskId, "");
            } catch (JSONException e) {
                ThemeLog.v(TAG, " JSONException " + e.getMessage());
            }
        }

        @Override
        public void notifyVivoFreeFormMinimizeStatus(Bundle bundle) {
            ThemeLog.i(TAG, "notifyVivoFreeFormMinimizeStatus ");
        }

        @Override //稍后使用的时候
        public void onVivoFreeformMinimized(ComponentName componentName, int taskId, int i1) {
            MiscHelpers.logInt("onVivoFreeformMinimized taskId", taskId, TAG);
            try {
                initJsonData("", 2, taskId, "");
            } catch (JSONException e) {
                ThemeLog.v(TAG, " JSONException " + e.getMessage());
            }
        }

        @Override
        public void onVivoFreeformFocusChanged(int id) {
            ThemeLog.i(TAG, "onVivoFreeformFocusChanged ");
        }
    };

    /**
     * Packs the four values into one object, for example ("", 2, 37, "") gives
     * {"appPackage":"","windowStatus":2,"windowTaskID":37,"coldOpen":""}, and hands it to the
     * listener.
     */
    public void initJsonData(String appPackage, int windowStatus, int windowTaskID, String coldOpen) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("appPackage", appPackage);
        obj.put("windowStatus", windowStatus);
        obj.put("windowTaskID", windowTaskID);
        obj.put("coldOpen", coldOpen);
        mCpdServiceCallback.onSmartWindowStatusChange(obj);
    }

    /**
     * The listener is cleared first so no more store events reach it; unregistering must come
     * before clearing mVivoFreeformCallback because it passes that object to the system.
     */
    public void removeCallbacks() {
        mCpdServiceCallback = null;
        unRegisterVivoFreeformCallback();
        mVivoFreeformCallback = null;
    }

    /**
     * Implemented by the owner to receive store status, download progress, smart-window status
     * objects and query replies.
     */
    public interface CpdServiceCallback {
        void syncPackageStatus(String packageName, int status);
        void onPackageStatusChange(int status, DownloadPackageData downData);
        void onSmartWindowStatusChange(JSONObject jsonObject);
        void onDataResponse(int dataType, String data);
        void onDataCpdVersionSupportState();
    }

    /**
     * Gives null for a null context, an empty package name, or a package with no launcher
     * activity.
     */
    public static Intent getLaunchIntentForPackage(Context context, String appPackage) {
        if (context == null || TextUtils.isEmpty(appPackage)) {
            return null;
        }
        return context.getPackageManager().getLaunchIntentForPackage(appPackage);
    }

    /**
     * When the package has no launch intent, an intent with only the package set is tried instead;
     * a failing startActivity is logged and gives false, and true means only that startActivity
     * returned.
     */
    public static boolean toOpenApp(Context context, String appPackage) {
        if (context == null || TextUtils.isEmpty(appPackage)) {
            return false;
        }

        Intent launchIntent = getLaunchIntentForPackage(context, appPackage);
        if (launchIntent == null) {
            launchIntent = new Intent();
            launchIntent.setPackage(appPackage);
        }
        try {
            context.startActivity(launchIntent);
            return true;
        } catch (Exception e) {
            ThemeLog.e(TAG, "toOpenApp", e);
        }
        return false;
    }

    /**
     * Both branches run on the UI thread. The small window is used only when the package supports
     * a smart window and the caller allows it, and then status 0 is sent; otherwise a normal
     * launch is made and status 6 is sent whatever toOpenApp returns. Both use task id -1, because
     * no task is known yet.
     */
    public void toOpenAppBySmall(Activity context, String appPackage, boolean supportSmallWindow) {
        ThemeLog.d(TAG, "openThirdApkV2 toOpenAppBySmall ");
        if (context == null || TextUtils.isEmpty(appPackage)) {
            return;
        }
        if (SmartWindowUtils.isSupportSmartWindowForPackage(appPackage) && supportSmallWindow) {
            ThemeLog.d(TAG, "openThirdApkV2 supportSmartWindow ");
            context.runOnUiThread(() -> {
                try {
                    SmartWindowUtils.openAppWithSmartWindow(context, appPackage);
                    // Sent only after openAppWithSmartWindow returns, so if it throws, the catch
                    // below logs the error and no status is sent.
                    initJsonData(appPackage, 0, -1, "");
                } catch (Exception e1) {
                    TextHelper.logExceptionError(e1, new StringBuilder("openThirdApkV2 toOpenApp"), TAG);
                }
            });
        } else {
            context.runOnUiThread(() -> {
                ThemeLog.d(TAG, "openThirdApkV2 UnSupportSmartWindow ");
                toOpenApp(context, appPackage);
                try {
                    initJsonData(appPackage, 6, -1, "");
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            });
        }
    }

    /**
     * Registers both stubs with keys built from their hash codes, so one manager always uses the
     * same keys, and passes uId through unchanged. Does nothing when the service is null, and
     * errors are only printed.
     */
    public void dealRegisterAppStoreCallBack(int uId, IServiceInterfaceV2 iServiceInterfaceV2) {
        ThemeLog.d(TAG, "wolf-cpd dealRegisterAppstoreCallBack: addFlag = " + uId);
        c_2.v(new StringBuilder("wolf-cpd dealRegisterAppstoreCallBack: mIServiceInterfaceV2 = "), iServiceInterfaceV2 != null, TAG);
        if (iServiceInterfaceV2 != null) {
            try {
                iServiceInterfaceV2.registerClientCallBack("registerClientCallBack_" + registerClientCallBack.hashCode(), registerClientCallBack, uId);
                iServiceInterfaceV2.registerDownloadCallback("registerDownloadCallback_" + registerDownloadCallback.hashCode(), registerDownloadCallback, uId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the caller's query as type 2; the answer arrives later, asynchronously, in
     * dataCallback and goes to the listener's onDataResponse.
     */
    public void queryCpdListState(String query, IServiceInterfaceV2 iServiceInterfaceV2) {
        if (iServiceInterfaceV2 != null) {
            try {
                ThemeLog.d(TAG, "queryAppStateJson == " + query);
                iServiceInterfaceV2.queryPackageInfo(2, query, dataCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends a type 6 query with no payload; the reply updates the support flag and then calls
     * onDataCpdVersionSupportState.
     */
    public void queryVersionSupport(IServiceInterfaceV2 iServiceInterfaceV2) {
        if (iServiceInterfaceV2 != null) {
            try {
                ThemeLog.d(TAG, "queryVersionSupport == ");
                iServiceInterfaceV2.queryPackageInfo(6, null, dataCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends request code 2 with the package data to the store.
     */
    public void controlCpdApk(PackageData packageData, String title, IServiceInterfaceV2 iServiceInterfaceV2) {
        try {
            iServiceInterfaceV2.appRequest(2, packageData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends request code 1 with the package data to the store.
     */
    public void openCpdApkDetail(PackageData packageData, IServiceInterfaceV2 iServiceInterfaceV2) {
        try {
            iServiceInterfaceV2.appRequest(1, packageData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the cached flag, which stays false until a type 6 reply reports 1. Because the flag
     * is static, every instance sees the same value.
     */
    public boolean geCpdVersionSupport() {
        return mIsCpdVersionSupport;
    }
}
