/*
 * Connects a remote app-store service to one CpdServiceCallback listener. The binder stubs are
 * handed to the service: dealRegisterAppStoreCallBack registers the client and download stubs, and
 * the query methods pass dataCallback, whose answers arrive later. Type 2 answers and package
 * status events go to the listener while it is set, and type 6 answers update mIsCpdVersionSupport
 * for geCpdVersionSupport. The remote calls catch RemoteException and only print it, so callers
 * get no signal of a remote failure.
 */
package com.evmerel.theme.operation;

import com.evmerel.theme.utils.ThemeLog;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;

import com.vivo.appstore.downloadinterface.DownloadPackageData;
import com.evmerel.appstore.openinterface.IClientInterface;
import com.evmerel.appstore.openinterface.IDataCallback;
import com.evmerel.appstore.openinterface.IDownloadCallback;
import com.evmerel.appstore.openinterface.IServiceInterfaceV2;
import com.evmerel.appstore.openinterface.PackageData;

import org.json.JSONArray;
import org.json.JSONException;

public class H5CpdServiceManager {

    private static final String TAG = "H5CpdServiceManager";
    private CpdServiceCallback mCpdServiceCallback;
    /**
     * volatile because dataCallback writes it on a binder thread while geCpdVersionSupport reads
     * it on other threads.
     */
    private volatile boolean mIsCpdVersionSupport = false;

    public H5CpdServiceManager(CpdServiceCallback cpdServiceCallback) {
        this.mCpdServiceCallback = cpdServiceCallback;
    }

    /**
     * Dispatches on dataType: 2 goes to the listener, 6 updates the support flag, and any other
     * type is only logged.
     */
    public IDataCallback.Stub dataCallback = new IDataCallback.Stub() {
        @Override
        public void onDataResponse(int dataType, String jsonData) throws RemoteException {
            ThemeLog.d(TAG, "dataType ==== " + dataType + "  onDataResponse === " + jsonData);
            if (dataType == 2) {
                if (mCpdServiceCallback != null) {
                    mCpdServiceCallback.onDataResponse(dataType, jsonData);
                }
            } else if (dataType == 6) {
                updateCpdVersionSupportState(jsonData);
            }
        }
    };

    /**
     * Overwrites the flag on every call. It is true only for a JSON array whose first element is
     * an object with isSupportSilentDownload equal to 1, e.g. [{"isSupportSilentDownload":1}].
     * Empty text, an empty array, a missing key, another value or malformed JSON leave it false,
     * so a bad later reply clears an earlier true.
     */
    public void updateCpdVersionSupportState(String jsonData) {
        boolean isSilentDownload = false;
        try {
            if (!TextUtils.isEmpty(jsonData)) {
                JSONArray jsonArray = new JSONArray(jsonData); //jsonData为String
                if(jsonArray.length()>0 && jsonArray.getJSONObject(0).has
                        ("isSupportSilentDownload")  && jsonArray.getJSONObject(0).optInt
                        ("isSupportSilentDownload")==1) {
                    ThemeLog.d(TAG, "wolf-cpd onDataResponse: multipleAppRequest true");
                    isSilentDownload = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mIsCpdVersionSupport = isSilentDownload;
    }


    IClientInterface.Stub registerClientCallBack = new IClientInterface.Stub() {
        @Override
        public void syncPackageStatus(String packageName, int flag) throws RemoteException {
            ThemeLog.d(TAG, "syncPackageStatus   status === " + flag + "  packageName ===  " + packageName);
            if (mCpdServiceCallback != null) {
                mCpdServiceCallback.syncPackageStatus(packageName, flag);
            }
        }

        @Override
        public void syncPackageStatusBrowser(String packageName, int packageStatus, String extra) {
        }
    };

    IDownloadCallback.Stub registerDownloadCallback = new IDownloadCallback.Stub() {
        @Override
        public void onPackageStatusChange(int statusType, DownloadPackageData packageData) throws RemoteException {
            ThemeLog.d(TAG, "onPackageStatusChange   status === " + statusType + "down data" + packageData.toString());
            if (mCpdServiceCallback != null) {
                mCpdServiceCallback.onPackageStatusChange(statusType, packageData);
            }
        }
    };

    /**
     * Registers both stubs under keys built from each stub's hashCode, giving each manager
     * instance distinct names, and passes status unchanged to both. A null service does nothing,
     * and if the first registration throws, the second is skipped.
     */
    public void dealRegisterAppStoreCallBack(int status, IServiceInterfaceV2 iServiceInterfaceV2) {
        ThemeLog.d(TAG, "wolf-cpd dealRegisterAppstoreCallBack: addFlag = " + status);
        ThemeLog.d(TAG, "wolf-cpd dealRegisterAppstoreCallBack: mIServiceInterfaceV2 = " + (iServiceInterfaceV2 != null));
        if (null != iServiceInterfaceV2) {
            try {
                iServiceInterfaceV2.registerClientCallBack("registerClientCallBack_" + registerClientCallBack.hashCode(), registerClientCallBack, status);
                iServiceInterfaceV2.registerDownloadCallback("registerDownloadCallback_" + registerDownloadCallback.hashCode(), registerDownloadCallback, status);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The reply is not returned here; it reaches dataCallback with dataType 2 and goes to the
     * listener.
     */
    public void queryCpdListState(String queryAppStateJson, IServiceInterfaceV2 iServiceInterfaceV2) {
        try {
            if (null != iServiceInterfaceV2) {
                ThemeLog.d(TAG, "queryAppStateJson == " + queryAppStateJson);
                iServiceInterfaceV2.queryPackageInfo(2, queryAppStateJson, dataCallback);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends no payload; the reply reaches dataCallback with dataType 6 and sets the flag.
     */
    public void queryVersionSupport(IServiceInterfaceV2 iServiceInterfaceV2) {
        try {
            if (null != iServiceInterfaceV2) {
                ThemeLog.d(TAG, "queryVersionSupport == ");
                iServiceInterfaceV2.queryPackageInfo(6, null, dataCallback);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends request code 2 with the package data; the service must be non-null, as there is no
     * check here.
     */
    public void controlCpdApk(PackageData packageData, String entranceType, IServiceInterfaceV2 iServiceInterfaceV2) {
        try {
            iServiceInterfaceV2.appRequest(2, packageData);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends request code 1 with the package data; the service must be non-null here too.
     */
    public void openCpdApkDetail(PackageData packageData, IServiceInterfaceV2 iServiceInterfaceV2) {
        try {
            iServiceInterfaceV2.appRequest(1, packageData);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean geCpdVersionSupport() {
        return mIsCpdVersionSupport;
    }

    interface CpdServiceCallback {
        void onPackageStatusChange(int statusType, DownloadPackageData packageData);

        void syncPackageStatus(String packageName, int status);

        void onDataResponse(int dataType, String jsonData);
    }

    /**
     * Stub callbacks still arrive afterwards but are dropped by the null checks, while type 6
     * replies keep updating the flag.
     */
    public void removeCallbacks() {
        mCpdServiceCallback = null;
    }

    /**
     * Returns false for a null context or empty package. Otherwise it starts the launch intent, or
     * an Intent carrying only the package when none exists, and returns false if startActivity
     * throws.
     */
    public static boolean toOpenApp(Context context, String pkg) {
        if (context == null || TextUtils.isEmpty(pkg)) {
            return false;
        }
        final Intent intent = getLaunchIntentForPackage(context, pkg);
        Intent finalIntent = intent != null ? intent : new Intent().setPackage(pkg);
        boolean successful = true;
        try {
            context.startActivity(finalIntent);
        } catch (Exception e) {
            successful = false;
            ThemeLog.e(TAG, "toOpenApp", e);
        }
        return successful;
    }

    public static Intent getLaunchIntentForPackage(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }
}
