/*
 * Process-wide singleton through which the SDK asks the app store to show a package.
 * AppStoreServiceConnection writes appStoreService and bound when the store service connects, and
 * clears bound and connecting when it disconnects. openAppStoreDetail reads appStoreService to
 * choose between a binder request and a plain activity launch.
 */
package com.vivo.webviewsdk.appstore;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.RemoteException;

import com.vivo.appstore.downloadinterface.DownloadPackageData;
import com.evmerel.appstore.openinterface.IClientInterface;
import com.evmerel.appstore.openinterface.IDownloadCallback;
import com.evmerel.appstore.openinterface.IServiceInterfaceV2;
import com.evmerel.appstore.openinterface.PackageData;
import com.vivo.webviewsdk.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用商店下载控制
 */
public final class AppStoreDownloadController {

    private static volatile AppStoreDownloadController instance;

    /**
     * IServicesInterface接口，用于调用AppStore能力
     */
    public IServiceInterfaceV2 appStoreService = null;

    /**
     * IClientInterface接口，用于接收AppStore回调
     */
    public IClientInterface clientInterface = null;

    /**
     * 包下载状态回调
     */
    public IDownloadCallback downloadCallback = null;

    /**
     * 是否已绑定service
     */
    public boolean bound = false;

    /**
     * 是否在绑定中
     */
    public boolean connecting = false;

    /**
     * ServiceConnection实例用于绑定AppStore
     */
    public ServiceConnection serviceConnection;

    /**
     * 日志标识符
     */
    private static final String TAG = "AppStoreDownloadController";

    private AppStoreDownloadController() {
    }

    /**
     * 获取AppStoreDownloadController实例
     *
     * @return AppStoreDownloadController实例
     */
    public static synchronized AppStoreDownloadController getInstance() {
        if (instance == null) {
            instance = new AppStoreDownloadController();
        }
        return instance;
    }

    public interface PackageStatusListener {
        void onStatusChanged(String pkg, int status);
    }

    public interface PackageDataListener {
        void onPackageData(DownloadPackageData data);
    }

    public final void openAppStoreDetail(final Context context, final PackageData packageData) {
        final int dataType = 2;
        LogUtils.debug(TAG, "context = " + context + " dataType = " + dataType + " packageData = " + packageData.toString()
                + " appStoreService = " + appStoreService);
        // When a service is connected the request goes over binder. A RemoteException is caught
        // and dropped, and the fallback launch below is not tried in that case.
        if (appStoreService != null) {
            try {
                appStoreService.appRequest(dataType, packageData);
            } catch (RemoteException e) {
            }
        } else {
            // 未连接商店服务时，直接拉起商店App详情页
            String id = String.valueOf(packageData.mId);
            String packageName = packageData.mPackageName;
            String th_version = Integer.toString(1);
            String thirdParam = "";
            String thirdStParam = "";

            LogUtils.debug(TAG, "context = " + context + " id = " + id + " packageName = " + packageName + " thirdParam =  " +
                    thirdParam + " thirdStParam =  " + thirdStParam);
            try {
                Intent intent = new Intent();
                Uri storeDetailUri = new Uri.Builder().scheme("market").authority("details").appendQueryParameter("id", packageName).build();
                String storePkg = "com.evmerel.appstore";
                // Setting the package restricts resolution to the store app, so no other market
                // handler can receive the intent.
                intent.setPackage(storePkg);
                intent.setData(storeDetailUri);
                Map<String, String> extras = new HashMap<>();
                extras.put("id", id);
                extras.put("is_auto_down", Boolean.TRUE.toString());
                extras.put("th_name", "com.vivo.webviewsdk");
                extras.put("th_version", th_version);
                extras.put("third_param", thirdParam);
                extras.put("third_st_param", thirdStParam);
                // The cast selects the Serializable overload of putExtra, so the store receives
                // the whole map under the single key param.
                intent.putExtra("param", (HashMap<String, String>) extras);
                // NEW_TASK lets the launch succeed when context is not an Activity, such as an
                // application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // If no activity accepts the intent, the ActivityNotFoundException is caught and
                // the call returns with nothing shown.
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        }
    }

}
