/*
 * Initializes the Pangle ad SDK (TTAdSdk) from per-position config and tracks whether that
 * succeeded. init reads the position's Pangle app id and calls doInit only when the id is
 * non-empty and differs from the last one used. doInit runs TTAdSdk.init on the main thread and
 * sets sInit from the callback, and get refuses to return a manager until sInit is true. All state
 * is static and shared by every caller.
 */
package com.vivo.adsdk.ads.group.tt.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.vivo.adsdk.ads.config.PanglePstConfig;
import com.vivo.adsdk.ads.config.PositionConfig;
import com.vivo.adsdk.common.util.ClassUtil;
import com.vivo.adsdk.common.util.DeviceInfo;
import com.vivo.adsdk.common.util.MD5Util;
import com.vivo.adsdk.common.util.VADLog;
import com.vivo.adsdk.common.util.VOpenLog;
import com.vivo.adsdk.common.util.VivoADSdkConfig;
import com.vivo.adsdk.common.util.thread.SafeRunnable;
import com.vivo.adsdk.common.util.thread.ThreadUtils;

import java.util.concurrent.Callable;

public class TTAdManagerHolder {
    /**
     * False until TTAdSdk reports success. A later failed init, for example one triggered by a new
     * app id, sets it back to false.
     */
    private static boolean sInit;
    private static final String TAG = "TTAdManagerHolder";
    /**
     * Cache for the hashed IMEI, written from a background task and read from other threads, hence
     * volatile.
     */
    private static volatile String imeiMD5 = "";
    /**
     * Last app id passed to doInit. It is updated before init runs, so a failed init for an id is
     * not retried when the same id arrives again.
     */
    private static String pangleAppId = "";
    private static String pangleAppName = "";

    //配置穿山甲SDK初始化信息
    private static TTAdConfig buildConfig(final Context context, String appId, String appName) {
        // Builds the SDK config. The custom controller allows Wi-Fi state and external writes,
        // refuses phone state and location, and supplies a device IMEI hash only when no OAID is
        // available.
        TTAdConfig ttAdConfig = new TTAdConfig.Builder()
                .appId(appId)
                .appName(appName)
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .directDownloadNetworkType(new int[]{4}) //允许直接下载的网络状态集合
                .supportMultiProcess(false)
                .needClearTaskReset(new String[]{ })
                .asyncInit(true)
                .customController(new TTCustomController() {
                    @Override
                    public boolean isCanUseWifiState() {
                        return true;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return true;
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        return false;
                    }

                    @Override
                    public String getDevImei() {
                        if (TextUtils.isEmpty(DeviceInfo.getOaid())) {
                            return TTAdManagerHolder.getImeiMD5(context);
                        }
                        return "";
                    }
                })
                .build();
        VOpenLog.d(TAG, "初始化appId:" + ttAdConfig.getAppId());
        return ttAdConfig;
    }

    private static void doInit(Context context, String appId, String appName) {
        // Silently skips initialization when the TTAdSdk class is not on the classpath, leaving
        // sInit false.
        if (!ClassUtil.isExistClass("com.bytedance.sdk.openadsdk.TTAdSdk")) {
            return;
        }

        // TTAdSdk.init is always run on the main thread; from any other thread it is posted to the
        // main looper, so sInit may still be false when doInit returns.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            TTAdSdk.init(context, buildConfig(context, appId, appName), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    sInit = true;
                }

                @Override
                public void fail(int i, String s) {
                    sInit = false;
                }
            });
        } else {
            new Handler(Looper.getMainLooper()).post(new SafeRunnable(new Runnable() {
                @Override
                public void run() {
                    TTAdSdk.init(context, buildConfig(context, appId, appName), new TTAdSdk.InitCallback() {
                        @Override
                        public void success() {
                            sInit = true;
                        }

                        @Override
                        public void fail(int i, String s) {
                            sInit = false;
                        }
                    });
                }
            }));
        }
    }

    /**
     * Throws instead of returning a manager before the init callback has succeeded; callers can
     * check issInit first.
     */
    public static TTAdManager get() {
        if (!sInit) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    public static String getImeiMD5(final Context context) {
        // Returns the empty string whenever the TTAdSdk class is present, without computing
        // anything.
        if (ClassUtil.isExistClass("com.bytedance.sdk.openadsdk.TTAdSdk")) {
            return "";
        }

        // Computes only while the cache is empty and a Context is given. A failed computation is
        // logged and leaves the cache empty, so the next call tries again.
        if (TextUtils.isEmpty(imeiMD5) && context != null) {

            // On the main thread, the hash is computed on an executor and the current cached value
            // is returned at once, so the first call can return empty while later calls see the
            // result.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ThreadUtils.submitOnExecutor(new Callable<Object>() {
                    @Override
                    public Object call() {
                        try {
                            imeiMD5 = MD5Util.generateMD5(DeviceInfo.getImei(context));
                        } catch (Exception e) {
                            VADLog.w(TAG, "" + e.getMessage());
                        }
                        return null;
                    }
                });
            } else {
                try {
                    imeiMD5 = MD5Util.generateMD5(DeviceInfo.getImei(context));
                } catch (Exception e) {
                    VADLog.w(TAG, "" + e.getMessage());
                }
            }
        }
        return imeiMD5;
    }

    /**
     * Calling init for several positions that share one app id initializes the SDK once. A
     * position with a different app id triggers a fresh initialization with that id and its app
     * name.
     */
    public static void init(Context context, String positionId) {
        PositionConfig positionConfig = VivoADSdkConfig.getInstance().getPositionConfigFromID(positionId);
        if (positionConfig != null) {
            PanglePstConfig panglePstConfig = positionConfig.getPanglePstConfig();
            if (panglePstConfig != null && !TextUtils.isEmpty(panglePstConfig.getPangleAppId())
                    && !panglePstConfig.getPangleAppId().equals(pangleAppId)) {
                pangleAppId = panglePstConfig.getPangleAppId();
                pangleAppName = panglePstConfig.getPangleAppName();
                doInit(context, pangleAppId, pangleAppName);
            }
        }
    }

    public static boolean issInit() {
        return sInit;
    }
}
