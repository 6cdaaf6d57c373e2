/*
 * Exposes the SDK's static Wave value lookup through the staticSecurity route, with no state and
 * no setup.
 */
package com.evmerel.theme.security;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.service.SecurityStaticService;
import com.evmerel.theme.utils.ThemeLog;
import com.vivo.security.Wave;

/**
 * 静态加密相关业务实现
 */
@Route(path = "/funcExternalAbility/staticSecurity")
public class SecurityStaticServiceImpl implements SecurityStaticService {
    private static final String TAG = "SecurityStaticServiceImpl";

    @Override
    public void init(Context context) {

    }

    /**
     * Each call logs, then passes the application instance and the input straight to
     * Wave.getValueForGetRequest and returns its result.
     */
    @Override
    public String getValueForGetRequest(String in) {
        ThemeLog.i(TAG, "getValueForGetRequest");
        return Wave.getValueForGetRequest(ThemeApp.getInstance(), in);
    }
}
