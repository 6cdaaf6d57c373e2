/*
 * Handles the connection to the app store service. On connect it watches the binder for death,
 * wraps it as IServiceInterfaceV2 and registers the app store callback through the manager. It
 * then sends two queries whose answers reach clientListener as data types 6 and 5. On disconnect
 * it only notifies the manager's callback.
 */
package app.cpd;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.evmerel.appstore.openinterface.IServiceInterfaceV2;
import com.evmerel.theme.utils.ThemeLog;

public final class AppStoreServiceConnection implements ServiceConnection {
  public final AppStoreServiceManager manager;

  public AppStoreServiceConnection(AppStoreServiceManager manager) {
    this.manager = manager;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    // 持有 service 引用并监听其死亡
    ThemeLog.d("AppStoreServiceManage", "kite-cpd onServiceConnected: ");
    try {
      // If linking fails because the binder is already dead, the exception is printed and setup
      // continues.
      service.linkToDeath(manager.serviceListener, 0);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    manager.serviceInterface = IServiceInterfaceV2.Stub.asInterface(service);
    try {
      // 注册 appstore 回调
      manager.dealRegisterAppstoreCallBack(0);
      // 调用查询接口
      if (manager.serviceInterface != null) {
        // 查询商店是否是适配版本的，5--需要查询的包列表, 6--该包列表是否支持静默下载
        manager.serviceInterface.queryPackageInfo(6, null, manager.clientListener);
        manager.serviceInterface.queryPackageInfo(5, null, manager.clientListener);
      }
    } catch (Exception e) {
      androidx.profileinstaller.c_2.C(e, new StringBuilder("onServiceConnected: queryPackageInfo e = "),
          "AppStoreServiceManage");
    }
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    ThemeLog.d("AppStoreServiceManage", "kite-cpd onServiceDisconnected: ");
    // serviceInterface is not cleared here; AppStoreDeathRecipient does that when the binder dies.
    if (manager.callback != null) {
      manager.callback.serviceDisconnected();
    }
  }
}
