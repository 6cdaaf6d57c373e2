/*
 * Bound service that uses the ThemeGuideAidl binder to offer a two-theme guide. It scans local
 * resources through IxtaVoInterface, caches the first two items' JSON, names, ids and image paths
 * in themeInfoMap, and applies one of them by key. A scan runs on creation when the IxtaVo
 * connection is ready, and again on each connected NovoServiceChangedEvent; its result reaches
 * every registered ThemeScanCallback. An apply tells its own caller at once and tells registered
 * ThemeApplyCallbacks APPLY_DELAY_MS later. themeInfoMap and scanned are shared by binder threads,
 * ThreadManager workers and the main thread.
 */
package com.evmerel.theme.service;

import android.app.Service;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.NovoServiceChangedEvent;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.common.ResourceListVo;
import app.ixtavo.IxtaVoClientCallback;
import com.evmerel.theme.ixtavo.IxtaVoInterface;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadManager;


import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import guide.ThemeApplyCallback;
import guide.ThemeGuideAidl;
import guide.ThemeScanCallback;

public class ThemeGuideService extends Service {

    public static final String TAG = "TAG_ThemeGuideService";

    /**
     * Delay in milliseconds between telling the direct caller about an apply and broadcasting the
     * result to registered apply callbacks.
     */
    public static final int APPLY_DELAY_MS = 2337;

    // Key for map
    public static final String KEY_CLASSIC = "classic";
    /**
     * KEY_CLASSIC holds the first scanned item as JSON, and the KEY_CLASSIC_* keys hold its name,
     * resId, lockscreen preview path and full wallpaper path.
     */
    public static final String KEY_CLASSIC_NAME = "classic_name";
    public static final String KEY_CLASSIC_RES_ID = "classic_res_id";
    public static final String KEY_CLASSIC_IMAGE = "classic_image";
    public static final String KEY_CLASSIC_IMAGE_FULL = "classic_image_full";
    /**
     * The KEY_NEW keys hold the second scanned item's JSON, name and resId.
     */
    public static final String KEY_NEW = "new";
    public static final String KEY_NEW_NAME = "new_name";
    public static final String KEY_NEW_RES_ID = "new_res_id";

    /**
     * Filled by scanTheme and cleared only in onDestroy, so a failed rescan leaves earlier entries
     * in place.
     */
    public final Map<String, String> themeInfoMap = new HashMap<>();
    /**
     * Becomes true when a scan starts, stays true after a success and goes false on failure.
     * scanTheme short-circuits only when this is true and the map is non-empty, so a call during a
     * first scan starts a second one.
     */
    public volatile boolean scanned = false;

    // Remote callbacks
    public final RemoteCallbackList<ThemeApplyCallback> applyCallbacks = new RemoteCallbackList<>();
    /**
     * RemoteCallbackList drops callbacks whose client process has died.
     */
    public final RemoteCallbackList<ThemeScanCallback> scanCallbacks = new RemoteCallbackList<>();

    /**
     * ixtaVo stays null until a connection is available; scans and applies read it through
     * getIxtaVo.
     */
    public IxtaVoServiceManager themeManager;
    public IxtaVoInterface ixtaVo;

    /**
     * These methods run on binder threads. Apply and scan hand their work to ThreadManager and
     * return at once.
     */
    public final ThemeGuideAidl.ThemeGuideStub binder = new ThemeGuideAidl.ThemeGuideStub() {
        @Override
        public void registerCallback(ThemeApplyCallback callback) throws RemoteException {
            // Null registrations are ignored here and in the other register and unregister
            // methods.
            if (callback != null) {
                applyCallbacks.register(callback);
            }
        }

        @Override
        public void unregisterCallback(ThemeApplyCallback callback) throws RemoteException {
            if (callback != null) {
                applyCallbacks.unregister(callback);
            }
        }

        @Override
        public void applyTheme(final String type, final ThemeApplyCallback callback) throws RemoteException{
            // The caller's callback is held only weakly during the asynchronous apply. If it has
            // been collected by the time a response arrives, it is skipped.
            WeakReference<ThemeApplyCallback> callbackRef = new WeakReference<>(callback);

            ThreadManager.getInstance().postRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        ThemeLog.d(TAG, "applyTheme in service ,type is " + type);
                        IxtaVoInterface ixtaVo = getIxtaVo();
                        // type is a themeInfoMap key: KEY_CLASSIC passes the first scanned item's
                        // JSON. An unknown key, or a map not yet filled, passes null.
                        ixtaVo.doApply(getThemeInfoMap().get(type),
                                new ApplyParams(true, true, 2).toString(),

                                new IxtaVoClientCallback.ClientCallbackStub() {
                                    @Override
                                    public void onResponse(String code) throws RemoteException {
                                        // Only "success" and "failed" notify anyone; any other
                                        // code is ignored.
                                        if ("success".equals(code)) {
                                            ThemeLog.d(TAG, "success and notify");
                                            ThemeApplyCallback callback1 = callbackRef.get();
                                            if (callback1 != null) {
                                                callback1.onThemeApply(true);
                                            }
                                            // The caller hears at once, and registered callbacks
                                            // hear later on the app handler. A caller that is also
                                            // registered is told twice.
                                            ThemeApp.getInstance().getHandler().postDelayed(this::notifyApplySuccess,APPLY_DELAY_MS);
                                        } else if ("failed".equals(code)) {
                                            ThemeLog.d(TAG, "failed and notify");
                                            ThemeApplyCallback callback1 = callbackRef.get();
                                            if (callback1 != null) {
                                                callback1.onThemeApply(false);
                                            }
                                            ThemeApp.getInstance().getHandler().postDelayed(this::notifyApplyFailed, APPLY_DELAY_MS);
                                        }
                                    }

                                    // Used as method references so the delayed broadcast runs on
                                    // the handler's thread.
                                    public final void notifyApplySuccess() {
                                        onThemeApplyResult(true);
                                    }

                                    public final void notifyApplyFailed() {
                                        onThemeApplyResult(false);
                                    }

                                });
                    } catch (Exception e) {
                        // Any exception reports failure to the direct caller only; registered
                        // apply callbacks are not told. This includes a null ixtaVo before
                        // the service is connected.
                        ThemeLog.d(TAG, "apply theme failed", e);
                        // A dead remote callback must not throw out of the worker thread.
                        try {
                            ThemeApplyCallback callback1 = callbackRef.get();
                            if (callback1 != null) {
                                callback1.onThemeApply(false);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            });

        }

        @Override
        public String getThemeInfoByType(String type) throws RemoteException {
            // Returns null for an unknown type or before a successful scan.
            return getThemeInfoMap().get(type);
        }

        @Override
        public void scanThemeResources() throws RemoteException {
            // Returns before the scan finishes; results arrive through scan callbacks. With no
            // connection, no callback is made.
            scanTheme();
        }

        @Override
        public void registerScanCallback(ThemeScanCallback callback) throws RemoteException {
            if (callback != null) {
                scanCallbacks.register(callback);
            }
        }

        @Override
        public void unregisterScanCallback(ThemeScanCallback callback) throws RemoteException {
            if (callback != null) {
                scanCallbacks.unregister(callback);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Every client gets the same binder, and all clients share the callback lists.
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ThemeLog.d(TAG, "ThemeGuideService onCreate");

        // Registered so that later connections trigger a rescan; unregistered in onDestroy.
        EventBus.getDefault().register(this);

        this.themeManager = IxtaVoServiceManager.getInstance();
        // If no interface is available yet, ixtaVo stays null and scanning waits for a connected
        // event.
        IxtaVoInterface ixtaVo = themeManager.connectNovolandService();
        if (ixtaVo != null) {
            this.ixtaVo = ixtaVo;
            scanTheme();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system will not restart this service after killing it; clients reach it by binding.
        return START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ThemeLog.d(TAG, "ThemeGuideService onDestroy");

        // kill unregisters every callback, so later broadcasts reach no one.
        applyCallbacks.kill();
        scanCallbacks.kill();
        this.scanned = false;
        this.themeInfoMap.clear();
        EventBus.getDefault().unregister(this);
        this.themeManager.disconnectNovolandService();
        this.themeManager = null;
        this.ixtaVo = null;
    }

    /**
     * A disconnect event keeps the old ixtaVo; only a connect refreshes it and rescans.
     */
    @Subscribe(priority = Integer.MAX_VALUE, threadMode = ThreadMode.MAIN)
    public void onNovaServiceChangedEvent(NovoServiceChangedEvent event) {
        ThemeLog.d(TAG, "onNovaServiceChangedEvent " + event.connected);
        if (event.connected) {
            // The interface is taken from the manager, not the event. This subscriber runs on the
            // main thread ahead of lower-priority ones.
            this.ixtaVo = themeManager.getIxtaVoInterface();
            scanTheme();
        }
    }

    /*
     Notify the apply result to callbacks.
    */
    public void onThemeApplyResult(boolean success) {
        // Each beginBroadcast must be matched by finishBroadcast. A callback that throws is logged
        // and the rest are still notified.
        final int countScanCallbacks = applyCallbacks.beginBroadcast();
        for (int i = 0; i < countScanCallbacks; i++) {
            try {
                applyCallbacks.getBroadcastItem(i).onThemeApply(success);
            } catch (Exception e) {
                ThemeLog.d(TAG, "onThemeSet beginBroadcast failed", e);
            }
        }
        applyCallbacks.finishBroadcast();
    }

    /*
    Notify the scan result to callbacks.
   */
    public void onThemeScanResult(boolean success) {
        // Same pairing as the apply broadcast; sent once per scan response or short-circuit.
        final int countScanCallbacks = scanCallbacks.beginBroadcast();
        for (int i = 0; i < countScanCallbacks; i++) {
            try {
                scanCallbacks.getBroadcastItem(i).onThemeScanned(success);
            } catch (Exception e) {
                ThemeLog.d(TAG, "onThemeSet beginBroadcast failed", e);
            }
        }
        scanCallbacks.finishBroadcast();
    }

    /*
    Used to scan themes and store the result in themeInfoMap.
    */
    public final void scanTheme() {
        // Used only for the elapsed-time log when the response ends.
        final long startTime = System.currentTimeMillis();

        // A cached success is reported to scan callbacks without touching the IxtaVo interface.
        if (scanned && themeInfoMap.size() != 0) {
            onThemeScanResult(true);
            return;
        }

        // Without a connection this returns with no callback, and the next connected event
        // retries.
        if (ixtaVo == null) {
            return;
        }

        // Set before posting so that a repeat call after a success can short-circuit.
        scanned = true; // Note it begins scanning.


        ThemeLog.d(TAG, "scanTheme" + "--------start");
        ThreadManager.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    // The field is read when the task runs. If it is null then, the call throws
                    // and the catch below handles it.
                    IxtaVoInterface ixtaVo = getIxtaVo();

                    // The response arrives as a JSON string in onResponse, on a thread chosen by
                    // the IxtaVo side.
                    ixtaVo.getLocalList(105, null, new IxtaVoClientCallback.ClientCallbackStub() {
                        @Override
                        public void onResponse(String code) throws RemoteException {
                            try {
                                ResourceListVo list = GsonUtil.json2Bean(code, ResourceListVo.class);
                                // At least two items are needed. For example, a list of one counts
                                // as failure and leaves the map unchanged.
                                if (list != null && list.resourceCenterList != null && list.resourceCenterList.size() >= 2) {
                                    ResItem item = list.resourceCenterList.get(0);
                                    themeInfoMap.put(KEY_CLASSIC, GsonUtil.bean2Json(item));
                                    themeInfoMap.put(KEY_CLASSIC_NAME, item.getName());
                                    themeInfoMap.put(KEY_CLASSIC_RES_ID, item.getResId());

                                    ResItem item1 = list.resourceCenterList.get(1);
                                    themeInfoMap.put(KEY_NEW, GsonUtil.bean2Json(item1));
                                    themeInfoMap.put(KEY_NEW_NAME, item1.getName());
                                    themeInfoMap.put(KEY_NEW_RES_ID, item1.getResId());

                                    // If several paths contain preview_lockscreen, the last one
                                    // wins. A null preview list throws and marks the scan failed,
                                    // but the entries already put stay in the map.
                                    for (String path : item.getPreviewList()) {
                                        if (path.contains("preview_lockscreen")) {
                                            themeInfoMap.put(KEY_CLASSIC_IMAGE, path);
                                        }
                                    }

                                    // Get the full wallpaper image
                                    String path = item.getFilePath() + "content/wallpaper/default_wallpaper";
                                    // PNG is preferred over JPG. For example, a file path of /t/
                                    // gives /t/content/wallpaper/default_wallpaper.png if it
                                    // exists, otherwise .jpg. If neither exists, any earlier value
                                    // stays.
                                    File file = new File(path + ".png");
                                    if (file.exists()) {
                                        path = path + ".png";
                                        themeInfoMap.put(KEY_CLASSIC_IMAGE_FULL, path);
                                    } else {
                                        file = new File(path + ".jpg");
                                        if (file.exists()) {
                                            path = path + ".jpg";
                                            themeInfoMap.put(KEY_CLASSIC_IMAGE_FULL, path);
                                        }
                                    }
                                    setScanned(true);
                                } else {
                                    ThemeLog.e(TAG, "scan failed or less than two resource theme found");
                                    setScanned(false);
                                }
                            } catch (Exception e) {
                                ThemeLog.d(TAG, "onResponse failed", e);
                                setScanned(false);
                            } finally {
                                ThemeLog.d(TAG, "scanTheme" + "--------end,scan result: " + isScanned()
                                        + " cost time = " + (System.currentTimeMillis() - startTime));

                                // Runs in finally, so scan callbacks are told exactly once per
                                // response, whether parsing succeeded or not.
                                ThemeGuideService.this.onThemeScanResult(isScanned());
                            }
                        }
                    });
                } catch (Exception e) {
                    // A failure before the request is sent marks the scan failed but notifies no
                    // scan callback.
                    ThemeLog.d(TAG, "getLocalList failed", e);
                    setScanned(false);
                }
            }
        });
    }


    public IxtaVoInterface getIxtaVo() {
        return ixtaVo;
    }

    public boolean isScanned() {
        return scanned;
    }

    /**
     * Returns the live map that scans write into.
     */
    public Map<String, String> getThemeInfoMap() {
        return themeInfoMap;
    }

    public void setScanned(boolean scanned) {
        this.scanned = scanned;
    }

}
