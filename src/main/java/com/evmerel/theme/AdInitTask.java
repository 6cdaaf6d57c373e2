/*
 * Only when ads are to be shown, this starts the ad service found through the route navigator and
 * then sets up the application module manager on the app it was built with. The module manager
 * step runs only when routing is already initialized; otherwise it just logs that routing is not
 * ready. The completion message is logged every time, even when no ads are needed.
 */
package com.evmerel.theme;

import app.price.CommercialUtils;
import app.service.RouteNavigator;

import com.evmerel.theme.service.AdExService;
import com.evmerel.theme.utils.ThemeLog;

public final class AdInitTask implements Runnable {
    public final ThemeApp app;

    public AdInitTask(ThemeApp app2) {
        app = app2;
    }

    @Override
    public void run() {
        if (CommercialUtils.isNeedShowAd()) {
            AdExService aDExService = RouteNavigator.getService(AdExService.class);
            if (aDExService != null) {
                aDExService.initAd(ThemeApp.getInstance());
            }
            ThemeApp themeApp = app;
            if (!themeApp.arouterInitialized) {
                ThemeLog.i("ThemeApp", "arouter not init");
            } else {
                // The manager is stored on the app before initialize and performCreate run, and
                // both calls read it back from that field.
                themeApp.moduleManager = ApplicationModuleManager.getInstance();
                ThemeApp themeApp2 = app;
                themeApp2.moduleManager.initialize(themeApp2);
                app.moduleManager.performCreate(app);
            }
        }
        String str2 = "ThemeApp";
        ThemeLog.d(str2, "initAd & initWebViewSDK DONE");
    }
}
