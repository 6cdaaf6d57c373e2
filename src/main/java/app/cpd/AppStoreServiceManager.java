/*
 * Holds the connection state and callback objects for the theme app's link to the app store
 * service used by recommended app tasks. The constructor builds the death recipient, service
 * connection, data callback and two status callbacks, each bound to this manager. It also keeps
 * the handler, owner callback and lists passed in. Once serviceInterface is set,
 * dealRegisterAppstoreCallBack registers the status callbacks. startNewCpdTask and exitOldCpdTask
 * send batch requests only when the store has reported silent download support. Registering with
 * flag 1 also drops the handler and callback.
 */
package app.cpd;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.evmerel.appstore.openinterface.IServiceInterfaceV2;
import com.evmerel.appstore.openinterface.PackageData;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.rich.cpd.bean.CpdAppDetailBean;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AppStoreServiceManager {

    /**
     * Whether the store supports the silent download calls; set from its type 6 reply.
     */
    public static volatile boolean isCpdVersionSupport;

    /**
     * Filled by CpdUtils.initAppStateList at construction.
     */
    public final List<Map<String, Integer>> appStateList;

    public AppStoreCallback callback;

    public Handler handler;

    public final ThemeApp themeApp;

    public IServiceInterfaceV2 serviceInterface;

    public boolean serviceBound;

    public List<CpdAppDetailBean> cpdAppInfoList;

    public final AppStoreDeathRecipient serviceListener;

    public final AppStoreServiceConnection downloadListener;

    public final AppStoreDataCallback clientListener;

    public final PackageStatusCallback clientCallback;

    public final DownloadStatusCallback downloadCallback;

    public static final String uiEnginePkgName;

    /**
     * Raw map, exposed through getStoreDownLoadApp typed as Map<String, String>.
     */
    public final HashMap storeDownloadApps;

    public List<PackageData> packageDataList;

    static {
        uiEnginePkgName = ThemeConstants.FUNTOUCH_UIENGINE_PKGNAME;
    }

    public AppStoreServiceManager(Handler handler, List<PackageData> packageDataList,
                                  AppStoreCallback callback, List<CpdAppDetailBean> cpdAppInfoList) {
        super();
        // The two list defaults set here are replaced below by the constructor arguments.
        storeDownloadApps = new HashMap();
        this.packageDataList = new ArrayList();
        serviceBound = false;
        this.cpdAppInfoList = new ArrayList();
        serviceListener = new AppStoreDeathRecipient(this);
        downloadListener = new AppStoreServiceConnection(this);
        clientListener = new AppStoreDataCallback(this);
        clientCallback = new PackageStatusCallback(this);
        downloadCallback = new DownloadStatusCallback(this);
        this.handler = handler;
        this.packageDataList = packageDataList;
        this.callback = callback;
        this.cpdAppInfoList = cpdAppInfoList;
        appStateList = CpdUtils.initAppStateList();
        themeApp = ThemeApp.getInstance();
    }

    public static void startStoreDownloadmanagePage() {
        Intent intent = new Intent("android.intent.action.VIEW",
                Uri.parse("vivomarket://downloadmanage?is_keep_store=false&th_name=com.evmerel.theme"));
        intent.addFlags(268435456);
        ThemeApp.getInstance().startActivity(intent);
    }

    /**
     * Request type 2 for a single package; if the service is not connected, the resulting
     * exception is caught and logged like any other failure.
     */
    public void controlCpdApk(PackageData packageData) {
        try {
            this.serviceInterface.appRequest(2, packageData);
        } catch (Exception e) {
            ThemeLog.e("AppStoreServiceManage", "controlCpdApk :error ", e);
        }
    }

    public void dealRegisterAppstoreCallBack(int addFlag) {
        PackageStatusCallback clientCallback;
        DownloadStatusCallback downloadCallback;
        ThemeLog.d("AppStoreServiceManage", "wolf-cpd dealRegisterAppstoreCallBack: addFlag = " + addFlag);
        androidx.profileinstaller.c_2.v(new StringBuilder("wolf-cpd dealRegisterAppstoreCallBack: mIServiceInterfaceV2 = "),
                this.serviceInterface != null, "AppStoreServiceManage");
        if ((this.serviceInterface != null)) {
            // A failed client registration also skips the download registration
            try {
                clientCallback = this.clientCallback;
                if (clientCallback != null) {
                    // Each registration key includes the callback object's hash code, so the same
                    // object produces the same key every time this method runs.
                    this.serviceInterface.registerClientCallBack("registerClientCallBack_" +
                            Integer.valueOf(clientCallback.hashCode()), clientCallback, addFlag);
                }
                downloadCallback = this.downloadCallback;
                if (downloadCallback != null) {
                    this.serviceInterface.registerDownloadCallback("registerDownloadCallback_" +
                            Integer.valueOf(downloadCallback.hashCode()), downloadCallback, addFlag);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Flag 1 is the teardown path: clearing the handler and callback stops further results
        // reaching the owner, even if registration was skipped or failed.
        if (addFlag == 1) {
            this.handler = null;
            this.callback = null;
        }
    }

    public void exitOldCpdTask() {
        // Read before the stored task data is cleared at the end of this method, since the clear
        // would otherwise lose it.
        List<PackageData> taskDataList = CpdUtils.getUnfinishedCpdTaskAppInfo();
        if (isCpdVersionSupport) {
            IServiceInterfaceV2 serviceInterface = this.serviceInterface;
            if (serviceInterface != null) {
                try {
                    // Batch request "2" is sent with the stored unfinished task id and its
                    // packages.
                    serviceInterface.multipleAppRequest("2", CpdUtils.getUnfinishedCpdTaskId(), taskDataList);
                } catch (Exception e) {
                    ThemeLog.e("AppStoreServiceManage", "exitOldCpdTask :error ", e);
                }
            }
        }
        // Stored task data is cleared whether or not the store was reached.
        CpdUtils.saveThemeCpdAppList(null, "", "", "");
        CpdUtils.saveCpdExchangeDataBean("", null);
    }

    public Map<String, String> getStoreDownLoadApp() {
        return storeDownloadApps;
    }

    public boolean isServiceBind() {
        return serviceBound;
    }

    public void setServiceBind(boolean serviceBound) {
        this.serviceBound = serviceBound;
    }

    public void startNewCpdTask(List<PackageData> packageDataList, String cpdTaskId) {
        // A single package replaces the entry with the same package name in place and keeps the
        // order; if there is no match, the list is unchanged. For example, [a, b, c] with [b']
        // gives [a, b', c]. Any other size, including an empty list, replaces the whole list.
        if (packageDataList.size() == 1) {
            PackageData packageData = packageDataList.get(0);
            for (int i = 0; i < this.packageDataList.size(); i++) {
                if (TextUtils.equals(((PackageData) this.packageDataList.get(i)).mPackageName,
                        packageData.mPackageName)) {
                    this.packageDataList.set(i, packageData);
                    break;
                }
            }
        } else {
            this.packageDataList = packageDataList;
        }
        if (isCpdVersionSupport && this.serviceInterface != null) {
            // The finish flag is reset before sending request "1", and stays reset even if the
            // request throws.
            CpdUtils.setCPDTaskFinishFlag(false);
            try {
                serviceInterface.multipleAppRequest("1", cpdTaskId, packageDataList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
