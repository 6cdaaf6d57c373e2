/*
 * Apply step that sets a lock screen style by sending the theme item's extra1 as keyguard_style
 * through a ContentResolver update on the custom unlock URI. As with the clock step, an exception
 * is logged and reported with the theme details, and apply always calls chain.proceed()
 * afterwards; backup, success notification and rollback do nothing.
 */
package com.evmerel.theme.apply.official;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;


import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ability.apply.Response;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;

import com.evmerel.theme.report.FFPMHelper;

public class CustomUnlockStyleApply implements Apply {
    private static final String TAG = "CustomUnlockStyleApply";

    private ThemeItem resItem;

    public CustomUnlockStyleApply(ThemeItem item) {
        resItem = item;
    }

    @Override
    public void backupData() {
    }

    @Override
    public Response apply(Interceptor.Chain chain) {
        String unlockStyle = resItem.getExtra1();
        try {
            ContentResolver resolver = ThemeApp.getInstance().getContentResolver();
            // The ContentValues stay empty; the style travels only in the Bundle extras of the
            // update overload that takes a Bundle (available from API 30), where type repeats the
            // keyguard_style key name.
            ContentValues values = new ContentValues();
            Bundle bundle = new Bundle();
            bundle.putString("type", "keyguard_style");
            bundle.putString("keyguard_style", unlockStyle);

            resolver.update(ThemeConstants.CUSTOM_THEME_UNLOCK_URI, values, bundle);
        } catch (Exception e) {
            ThemeLog.e(TAG, "apply: e=" + e);
            ArrayList<String> eventValue = new ArrayList<>();
            eventValue.add("CustomUnlockStyleApply.apply() exception occurred");
            eventValue.add("theme info:" +  resItem.toString());
            eventValue.add("keyguard_style:" + unlockStyle);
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
