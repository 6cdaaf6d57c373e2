package com.evmerel.theme;

import app.account.BusinessAbilityHelper;
import app.service.RouteNavigator;

import com.evmerel.theme.services.commercialize.SkinService;

/**
 * Checks the login state and queries whether a holiday skin is available.
 */
public final class SkinHolidayPrefetchTask implements Runnable {
    @Override
    public void run() {
        // The login result is not kept.
        BusinessAbilityHelper.isLogin();
        SkinService svc = RouteNavigator.getService(SkinService.class);
        // A null service skips the query, and the result of hasHolidaySkin is not kept.
        if (svc != null) {
            svc.hasHolidaySkin();
        }
    }
}
