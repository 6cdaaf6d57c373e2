/*
 * Process-wide gateway to a bound app store service for requesting installs, querying package
 * info, and subscribing to package status and download progress. AppStoreConnection fills
 * appStoreService when the bind completes. Each request and registration method reads that field
 * first and, while it is null, does nothing, except sendAppRequest, which launches the store UI
 * instead. Remote exceptions are caught and only logged, so callers get no failure signal. The
 * status and progress stubs are built once and kept in fields, so later registrations reuse the
 * same binder object.
 */
package appstore.download;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;

import app.mirafen.util.DebugLog;

import com.vivo.appstore.downloadinterface.DownloadPackageData;
import com.evmerel.appstore.openinterface.IClientInterface;
import com.evmerel.appstore.openinterface.IDataCallback;
import com.evmerel.appstore.openinterface.IDownloadCallback;
import com.evmerel.appstore.openinterface.IServiceInterfaceV2;
import com.evmerel.appstore.openinterface.PackageData;

import java.util.HashMap;

public class AppStoreDownloadController {
    private static final String TAG = "AppStoreDownloadController";

    public ServiceConnection connection;

    /**
     * Set by AppStoreConnection.onServiceConnected; null selects the intent fallback in
     * sendAppRequest.
     */
    public IServiceInterfaceV2 appStoreService = null;
    /**
     * Built lazily by registerStatusCallback and kept; registerClientCallback never touches it.
     */
    public IClientInterface clientInterface = null;
    /**
     * Built lazily by registerProgressCallback and reused on later calls.
     */
    public IDownloadCallback downloadCallback = null;

    /**
     * Together with the synchronized getter, volatile makes the single instance visible to all
     * threads once it is created.
     */
    public static volatile AppStoreDownloadController instance;

    /**
     * Written by AppStoreConnection; the methods below gate on appStoreService, not on these
     * flags.
     */
    public boolean connected = false;
    public boolean bound = false;

    public static synchronized AppStoreDownloadController getInstance() {
        if (instance == null) {
            instance = new AppStoreDownloadController();
        }
        return instance;
    }

    /**
     * Passes the type code and packageData to the bound service. Without a service, it opens the
     * store's details page for mPackageName and puts mId plus an auto-download flag in the "param"
     * extra. packageData must be non-null on both paths, and context is used only by the fallback.
     */
    public void sendAppRequest(Context context, int dateType, PackageData packageData) {
        DebugLog.debug(TAG, "context = " + context + " dataType = " + dateType + " packageData = " + packageData.toString() + " appStoreService = " + appStoreService);
        if (appStoreService != null) {
            try {
                appStoreService.appRequest(dateType, packageData);
            } catch (Exception e) {
                DebugLog.debug(TAG, "e :: " + e.getMessage());
            }
        } else {
            //无法连接到服务，使用URL调起
            String id = String.valueOf(packageData.mId), packageName = packageData.mPackageName,
                    thirdParam = "", thirdStParam = "";
            DebugLog.debug(TAG, "context = " + context + " id = " + id + " packageName = " + packageName +
                    " thirdParam = " + thirdParam + " thirdStParam =  " + thirdStParam);
            try {
                Intent intent = new Intent();
                Uri uri = new Uri.Builder().scheme("market").authority("details").appendQueryParameter("id", packageName).build();
                intent.setPackage("com.evmerel.appstore");
                intent.setData(uri);
                // HashMap is Serializable, so the whole map travels under one extra key; both
                // third-party params are always empty here.
                HashMap<String, String> params = new HashMap<>();
                params.put("id", id);
                params.put("is_auto_down", "true");
                params.put("th_name", "com.vivo.webviewsdk");
                params.put("th_version", Integer.toString(1));
                params.put("third_param", thirdParam);
                params.put("third_st_param", thirdStParam);
                intent.putExtra("param", params);
                // Needed because context may not be an Activity, and starting an activity from a
                // non-Activity context requires a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // If no activity resolves the intent, the exception is caught and dropped, so the
                // request does nothing.
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        }
    }

    /**
     * Results come back asynchronously through callback; with no bound service, nothing is sent.
     */
    public void queryPackageInfo(int dateType, String packageList, IDataCallback callback) {
        DebugLog.debug(TAG, "appStoreService = "  + appStoreService +" dateType = " + dateType + " packageList = " + packageList);
        if (appStoreService != null) {
            try {
                appStoreService.queryPackageInfo(dateType, packageList, callback);
            } catch (Exception e) {
                DebugLog.debug(TAG, "e :: " + e.getMessage());
            }
        }
    }

    /**
     * 向AppStore注册包状态回调
     */
    public void registerStatusCallback(String registerTag, int addFlag, StatusCallback statusCallback) {
        DebugLog.debug(TAG, "registerTag = " + registerTag + " clientInterface = " + clientInterface +
                " addFlag = " + addFlag + " appStoreService = " + appStoreService + " downloadStatusCallback = " + statusCallback);
        if (appStoreService != null) {
            try {
                // An existing stub is re-registered as is, so the statusCallback from this call is
                // ignored; the callback captured when the stub was first built keeps receiving
                // status.
                if (clientInterface != null) {
                    appStoreService.registerClientCallBack(registerTag, clientInterface, addFlag);
                } else {
                    clientInterface = new IClientInterface.Stub() {
                        @Override
                        public void syncPackageStatus(String packageName, int packageStatus) {
                            DebugLog.debug(TAG, "syncPackageStatus packageStatus = " + packageStatus + " IClientInterface = " + this);

                            if (statusCallback != null)
                                statusCallback.handle(packageName, packageStatus);
                        }

                        @Override
                        public void syncPackageStatusBrowser(String packageName, int packageStatus, String extra) {
                        }
                    };
                    appStoreService.registerClientCallBack(registerTag, clientInterface, addFlag);
                }
            } catch (Exception e) {
                DebugLog.debug(TAG, "e :: " + e.getMessage());
            }
        }
    }

    public interface StatusCallback{
        void handle(String packageName, int status);
    }



    /**
     * Registers a caller-supplied stub directly, leaving the cached clientInterface field
     * unchanged.
     */
    public void registerClientCallback(String registerTag, IClientInterface clientInterface, int addFlag ){
        DebugLog.debug(TAG, "registerTag = " + registerTag + " clientInterface = " + clientInterface +
                " addFlag = " + addFlag + " appStoreService = " + appStoreService);
        if (appStoreService != null) {
            try {
                appStoreService.registerClientCallBack(registerTag, clientInterface, addFlag);
            } catch (Exception e) {
                DebugLog.debug(TAG, "e :: " + e.getMessage());
            }
        }
    }

    /**
     * 监听下载进度
     */
    public void registerProgressCallback(String registerTag, int addFlag, ProgressCallback progressCallback) {
        DebugLog.debug(TAG, "registerTag = " + registerTag +
                " downloadCallback = " + downloadCallback + " addFlag = " + addFlag
                + " appStoreService = " + appStoreService + " downloadProgressCallback = " + progressCallback);
        if (appStoreService != null) {
            try {
                // Same reuse rule as registerStatusCallback: an existing stub is re-registered and
                // this call's progressCallback is not used.
                if (downloadCallback != null) {
                    appStoreService.registerDownloadCallback(registerTag, downloadCallback, addFlag);
                } else {
                    // On each status change, the stub forwards the raw status code and data object
                    // to progressCallback when one was given.
                    downloadCallback = new IDownloadCallback.Stub() {
                        @Override
                        public void onPackageStatusChange(int packageStatus, DownloadPackageData downloadPackageData) {
                            DebugLog.debug(TAG, "onPackageStatusChange progress = " + downloadPackageData.mProgress + " IDownloadCallback = " + this);
                            if (progressCallback != null)
                                progressCallback.handle(packageStatus, downloadPackageData);
                        }
                    };
                    appStoreService.registerDownloadCallback(registerTag, downloadCallback, addFlag);
                }
            } catch (Exception e) {
                DebugLog.debug(TAG, "e :: " + e.getMessage());
            }
        }
    }

    public interface ProgressCallback {
        void handle(int packageStatus, DownloadPackageData data);
    }

    /**
     * The parameter shadows the downloadCallback field, so the cached stub is left as it was.
     */
    public void registerDownloadCallback(String registerTag, IDownloadCallback downloadCallback, int addFlag ){
        DebugLog.debug(TAG, "registerTag = " + registerTag +
                " downloadCallback = " + downloadCallback + " addFlag = " + addFlag
                + " appStoreService = " + appStoreService);
        if (appStoreService != null) {
            try {
                appStoreService.registerDownloadCallback(registerTag, downloadCallback, addFlag);
            } catch (Exception e) {
                DebugLog.debug(TAG, "e :: " + e.getMessage());
            }
        }
    }
}
