/*
 * Installs an unlock style from a ThemeItem as one step in the interceptor chain. init must run
 * before apply, because it stores the context that the charge-style check, the settings write and
 * the final notification use; the install itself reads chain.context() directly. apply copies the
 * item's res id into its lock id, clears the previous unlock data and installs the item. On
 * success, when the source is 2 and the style id matches, it may also switch the flash-charge
 * animation setting. It then notifies listeners and proceeds whatever the install result;
 * backupData and rollback do nothing.
 */
package com.evmerel.theme.apply.official.impl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.apply.design.Apply;
import com.evmerel.theme.apply.design.Interceptor;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;

import wallpaper2.MiscHelpers;

public class UnlockStyleApply implements Apply {

    private static final String TAG = "UnlockStyleApply";


    /**
     * Global setting key, together with the value written under it when the system UI reports
     * support for this charge style.
     */
    private static final String CHARGESTYLE = "flash_charge_animation_style";
    private static final int QINGYUNCHARGESTYLE = 12;


    private Context context;
    private final ThemeItem themeItem;
    /**
     * Set from outside through setFrom before apply runs; only the value 2 can trigger the
     * charge-style switch.
     */
    private int from;
    /**
     * Passed unchanged to removeLastUnlockData.
     */
    private boolean mEndTry;

    public UnlockStyleApply(ThemeItem themeItem, boolean endTry) {
        this.themeItem = themeItem;
        this.mEndTry = endTry;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    @Override
    public void init(Interceptor.Chain chain) {
        context = chain.context();
    }

    @Override
    public Response apply(Interceptor.Chain chain) {
        // Online items are only logged as unsupported; the install below still runs for them.
        if (!themeItem.getIsInnerRes()) {
            ThemeLog.error(TAG, "online Unlock apply, is not support!");
        } else {
            ThemeLog.info(TAG, "inner Unlock apply");
        }
        themeItem.setLockId(themeItem.getResId());
        ApplyThemeHelper.getInstance().removeLastUnlockData(chain.context(), mEndTry);
        ResApplyManager.Result respResult = ApplyThemeHelper.getInstance().installUnlockThemeItem(chain.context(), themeItem, false, false,false);

        // All three conditions must hold: source 2, a SUCCESS install, and a res id equal to the
        // string form of UNLOCK_STYLE_STYLE_OS20.
        if (from == 2 && respResult == ResApplyManager.Result.SUCCESS
            && String.valueOf(ThemeConstants.UNLOCK_STYLE_STYLE_OS20).equals(themeItem.getResId())) {
            if(isHasQingYunChargeStyle(context)) {
                GlobalSettingsUtils.putInt(context, CHARGESTYLE,QINGYUNCHARGESTYLE);
            }
        }
        ThemeLog.info(TAG, "Unlock apply success: " + respResult.toString());
        ResDelOrApplyReceiverManager.notifyUnlockStyleApply(context);
        return chain.proceed();
    }

    /**
     * Reads an integer meta-data flag from the system UI package, and only the value 1 yields
     * true. A null context, a missing package, missing meta-data or any exception all give false,
     * and the result is logged before it is returned.
     */
    public boolean isHasQingYunChargeStyle(Context context) {
        boolean hasLightCloud = false;
        if (context == null) {
            return hasLightCloud;
        } else {
            String packageName = "com.android.systemui";
            try {
                int hasLightCloudValue = 0;
                // Flag 128 is PackageManager.GET_META_DATA; without it metaData would be null and
                // the value would always stay 0.
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 128);
                if (applicationInfo != null && applicationInfo.metaData != null) {
                    hasLightCloudValue = applicationInfo.metaData.getInt("com.vivo.keyguard.charge.has_light_cloud", 0);
                }
                ThemeLog.debug(TAG, packageName + " hasLightCloud " + hasLightCloudValue);
                hasLightCloud =  (1 == hasLightCloudValue); // 1为true 清韵
            } catch (PackageManager.NameNotFoundException e) {
                ThemeLog.error(TAG, "isHasQingYunChargeStyle packageName not found: " + packageName);
            } catch (Exception e) {
                ThemeLog.error(TAG, "isHasQingYunChargeStyle exception");
            }
            MiscHelpers.logBoolean(packageName + " isHasQingYunChargeStyle ", hasLightCloud, TAG);
        }
        return hasLightCloud;
    }

    @Override
    public void notifySuccess(Response response) {
        response.resApplyNotify = true;
    }

    @Override
    public void backupData() {

    }

    @Override
    public void rollback() {

    }
}
