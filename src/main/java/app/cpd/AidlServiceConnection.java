/*
 * Handles the binding lifecycle for the banner manager's link to the store's AIDL service. On
 * connect, it links one shared death recipient to the binder and stores the typed interface on the
 * manager. It then registers callbacks and asks the store, with query type 6, whether silent
 * download is supported; DataResponseCallback receives the reply and updates the manager's
 * supported flag. Disconnection is only logged, because BinderDeathRecipient handles recovery
 * after the service dies.
 */
package app.cpd;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.evmerel.appstore.openinterface.IServiceInterfaceV2;
import com.evmerel.theme.utils.ThemeLog;

public final class AidlServiceConnection implements ServiceConnection {

    public final BannerCpdAidlManager manager;

    public AidlServiceConnection(BannerCpdAidlManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        ThemeLog.d("BannerCpdAidlManage", "onServiceConnected: name == " + name);
        // The recipient is created once and kept on the manager, so later reconnects link the same
        // object and unBindServiceByAidl can unlink it.
        if (this.manager.deathRecipient == null) {
            this.manager.deathRecipient = new BinderDeathRecipient(this);
        }
        try {
            service.linkToDeath(this.manager.deathRecipient, 0);
        } catch (RemoteException e) {
            ThemeLog.d("BannerCpdAidlManage", "onServiceConnected: queryPackageInfo e = " + e.getMessage());
        }
        // Assigned before registration and the query because both read the interface from the
        // manager field rather than from this binder.
        this.manager.serviceInterface = IServiceInterfaceV2.Stub.asInterface(service);
        try {
            // Flag 0 asks for registration, while unBindServiceByAidl passes 1 on teardown.
            this.manager.dealRegisterAppstoreCallBack(0);
            IServiceInterfaceV2 serviceInterface = this.manager.serviceInterface;
            if (serviceInterface != null) {
                serviceInterface.queryPackageInfo(6,
                        null, new DataResponseCallback(this.manager));
            }
        } catch (Exception e2) {
            androidx.profileinstaller.c_2.C(e2, new StringBuilder("onServiceConnected: queryPackageInfo e = "),
                    "BannerCpdAidlManage");
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        ThemeLog.d("BannerCpdAidlManage", "onServiceDisconnected: ");
    }
}
