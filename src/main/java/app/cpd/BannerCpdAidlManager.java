/*
 * Process-wide singleton that binds to the store's AIDL service for the banner's recommended apps
 * and forwards requests over it. bindServiceByAidl hands an AidlServiceConnection to the platform.
 * When connected, that connection fills serviceInterface and deathRecipient here and queries
 * silent download support, and DataResponseCallback writes the answer to supported. Each request
 * method does nothing while serviceInterface is null. unBindServiceByAidl reverses the binding and
 * clears the interface and the connection.
 */
package app.cpd;

import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;

import com.evmerel.appstore.openinterface.IServiceInterfaceV2;
import com.evmerel.appstore.openinterface.PackageData;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;

import java.util.List;

public final class BannerCpdAidlManager {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully set instance.
     */
    public static volatile BannerCpdAidlManager instance;

    public IServiceInterfaceV2 serviceInterface;

    /**
     * Starts true on creation, so isSupportCpd reports support until a type 6 reply says
     * otherwise.
     */
    public boolean supported;

    public AidlServiceConnection serviceConnection;

    public IBinder.DeathRecipient deathRecipient;

    public static BannerCpdAidlManager getInstance() {
        if (BannerCpdAidlManager.instance == null) {
            synchronized (BannerCpdAidlManager.class) {
                if (BannerCpdAidlManager.instance == null) {
                    BannerCpdAidlManager instance = new BannerCpdAidlManager();
                    instance.supported = true;
                    BannerCpdAidlManager.instance = instance;
                }
            }
        }
        return BannerCpdAidlManager.instance;
    }

    public void bindServiceByAidl() {
        Intent intent = new Intent();
        // Action and explicit package together target the store's service for the binding.
        intent.setAction("com.evmerel.appstore.openinterface.IServiceInterfaceV2");
        intent.setPackage("com.evmerel.appstore");
        // Reused while it exists, so rebinding after a binder death passes the same connection
        // object.
        if (this.serviceConnection == null) {
            this.serviceConnection = new AidlServiceConnection(this);
        }
        ThemeApp.getInstance().bindService(intent, this.serviceConnection, 1);
    }

    public void controlCpdApk(PackageData packageData) {
        IServiceInterfaceV2 aIDLInterface = this.serviceInterface;
        if (aIDLInterface == null) {
            return;
        }
        try {
            aIDLInterface.appRequest(2, packageData);
        } catch (Exception e) {
            ThemeLog.e("BannerCpdAidlManage", "controlCpdApk :error ", e);
        }
    }

    public void dealRegisterAppstoreCallBack(int addFlag) {
        ThemeLog.d("BannerCpdAidlManage", "dealRegisterAppstoreCallBack: addFlag = " + addFlag);
        androidx.profileinstaller.c_2.v(new StringBuilder("dealRegisterAppstoreCallBack: mIServiceInterfaceV2 = "),
                this.serviceInterface != null, "BannerCpdAidlManage");
        if ((this.serviceInterface != null)) {
            try {
                new ClientCallbackStub();
            } catch (Exception e) {
                ThemeLog.e("BannerCpdAidlManage", "registerClientCallBack error ", e);
            }
            try {
                new DownloadStatusCallback2();
            } catch (Exception e) {
                ThemeLog.e("BannerCpdAidlManage", "registerDownloadCallback error ", e);
            }
        }
    }

    public void getAppDownLoadStatus(String packageName) {
        IServiceInterfaceV2 serviceInterface = this.serviceInterface;
        if (serviceInterface != null) {
            try {
                // 查询应用当前状态
                serviceInterface.queryPackageInfo(2, packageName, new DataResponseCallback(this));
            } catch (Exception e) {
                ThemeLog.e("BannerCpdAidlManage", "getAppDownLoadStatus: error = ", e);
            }
        }
    }

    public boolean isSupportCpd() {
        return this.supported;
    }

    public void startNewCpdTask(List<PackageData> apps) {
        // A fresh task id is taken on every call, even when no request is sent.
        final String cpdTaskId = CpdUtils.getNewCpdTaskId();
        IServiceInterfaceV2 serviceInterfaceV2 = this.serviceInterface;
        if (serviceInterfaceV2 != null) {
            try {
                serviceInterfaceV2.multipleAppRequest("1", cpdTaskId, apps);
            } catch (Exception e) {
                androidx.profileinstaller.c_2.o(e, new StringBuilder("startNewCpdTask: e = "), "BannerCpdAidlManage");
            }
        }
    }

    public void unBindServiceByAidl() {
        AidlServiceConnection serviceConnection = this.serviceConnection;
        if (serviceConnection != null) {
            // Runs while serviceInterface is still set, because the block below clears it.
            dealRegisterAppstoreCallBack(1);
            IInterface iServiceInterfaceV2 = this.serviceInterface;
            // The interface is cleared only when a recipient exists; deathRecipient itself is kept
            // for the next connect to reuse.
            if (iServiceInterfaceV2 != null && this.deathRecipient != null) {
                try {
                    iServiceInterfaceV2.asBinder().unlinkToDeath(deathRecipient, 0);
                } catch (Exception e) {
                    ThemeLog.e("BannerCpdAidlManage", "unBindServiceByAidl unlink error ", e);
                }
                serviceInterface = null;
            }
            try {
                ThemeApp.getInstance().unbindService(this.serviceConnection);
            } catch (Exception e) {
                ThemeLog.e("BannerCpdAidlManage", "unBindServiceByAidl unbind service error ", e);
            }
            // Clearing the connection makes the next bindServiceByAidl create a new one, and makes
            // a repeated unbind a no-op.
            this.serviceConnection = null;
        }
    }
}
