/*
 * Apply step that hands the theme item's extra1 string to a system content provider through a
 * set_nightpearl_style call, passing it under the aod_data key. Failures are logged and reported
 * with the theme details but never stop the chain: apply always continues with chain.proceed().
 * Backup, success notification and rollback do nothing.
 */
package com.evmerel.theme.apply.official;

import android.content.ContentProviderClient;
import android.os.Bundle;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ability.apply.Response;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;

import com.evmerel.theme.report.FFPMHelper;

/**
 * 应用夜明珠样式
 */

public class CustomClockApply implements Apply {
    private static final String TAG = "CustomClockApply";
    private ThemeItem resItem;

    public CustomClockApply(ThemeItem item) {
        resItem = item;
    }

    @Override
    public void backupData() {
    }

    @Override
    public Response apply(Interceptor.Chain chain) {
        String aod_data = resItem.getExtra1();
        // acquireUnstableContentProviderClient returns null when no provider answers the URI; the
        // call below then throws inside the try and is reported like any other failure.
        ContentProviderClient contentProviderClient = ThemeApp.getInstance()
                .getContentResolver().acquireUnstableContentProviderClient(
                        ThemeConstants.CUSTOM_THEME_CLOCK_URI);
        try {
            Bundle bundle = new Bundle();
            bundle.putString("aod_data", aod_data);
            ThemeLog.d(TAG, "apply aod_data: " + aod_data);
            contentProviderClient.call("set_nightpearl_style", null, bundle);
        } catch(Exception e) {
            ThemeLog.e(TAG, "apply: e=" + e);
            ArrayList<String> eventValue = new ArrayList<>();
            eventValue.add("CustomClockApply.apply() exception occurred");
            eventValue.add("theme info:" + resItem.toString());
            eventValue.add("aod_data:" + aod_data);
            eventValue.add("exception info:" + e.getMessage());
            FFPMHelper.getInstance().reportFFPMData("10003_63",
                3, 1, eventValue);
        }
        return chain.proceed();
    }

    @Override
    public void notifySuccess(Response response) {

    }

    @Override
    public void rollback() {

    }
}
