/*
 * Fetches AdvertiseSdkService from ServiceLocator when run, not when built, and initializes the ad
 * SDK; if no service is returned, nothing happens.
 */
package com.evmerel.theme;

import com.evmerel.theme.services.commercialize.AdvertiseSdkService;

import router.ServiceLocator;

public final class AdSdkInitTask implements Runnable {

    @Override
    public void run() {
        AdvertiseSdkService service = ServiceLocator.getService(AdvertiseSdkService.class);
        if (service != null) {
            service.initAdSdk();
        }
    }
}
