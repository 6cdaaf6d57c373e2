/*
 * When the app store service process dies, removes the death listener from the old binder and
 * clears manager.serviceInterface. It then binds the service again with BIND_AUTO_CREATE and
 * stores whether the bind was accepted in serviceBound.
 */
package app.cpd;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public final class AppStoreDeathRecipient implements IBinder.DeathRecipient {
  public final AppStoreServiceManager manager;

  public AppStoreDeathRecipient(AppStoreServiceManager manager) {
    this.manager = manager;
  }

  @Override
  public void binderDied() {
    // 移除绑定的回调
    if (manager.serviceInterface != null) {
      manager.serviceInterface.asBinder().unlinkToDeath(manager.serviceListener, 0);
      manager.serviceInterface = null;
    }
    // 服务断开后重新绑定
    Intent intent = new Intent();
    intent.setAction("com.evmerel.appstore.openinterface.IServiceInterfaceV2");
    intent.setPackage("com.evmerel.appstore");
    // bindService only starts the connection. The binder is delivered later to the
    // ServiceConnection held in downloadListener.
    manager.serviceBound = manager.themeApp.bindService(intent, manager.downloadListener, Context.BIND_AUTO_CREATE);
    androidx.profileinstaller.c_2.v(new StringBuilder("kite-cpd bindServiceByAidl: flag = "), manager.serviceBound,
        "AppStoreServiceManage");
  }

}
