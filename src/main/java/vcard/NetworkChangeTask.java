/*
 * Runnable posted after a traffic-state change. It calls handleNetworkChange on the resource
 * download manager of factory 0, passing the app instance.
 */
package vcard;

import com.evmerel.theme.ThemeApp;
import app.resmgr.ResMgrFactoryProvider;

public final class NetworkChangeTask implements Runnable {
    @Override
    public void run() {
        ResMgrFactoryProvider.getInstance().getResMgrFactory(0).getResDownloadMgr().callCustomMethod("handleNetworkChange", new ThemeApp[]{ThemeApp.getInstance()});
    }
}
