/*
 * Applies or ends a flip style taken from a theme through FlipStyleService, as one step of the
 * apply chain. When the service is missing, apply just proceeds. A stored force-rollback flag
 * takes priority: it ends any trial use and writes the flag back as false. Otherwise endTryUse
 * ends the trial, and in the remaining case the theme's resource id is applied with
 * OFFICIAL_DEFAULT. notifySuccess marks the response for notification and may show a limit toast.
 */
package com.evmerel.theme.apply.official.impl;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.apply.design.Apply;
import com.evmerel.theme.apply.design.Interceptor;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.flip.FlipStyleService;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import app.flip.FlipUtils;
import app.prefs.ProviderPrefs;
import app.service.RouteNavigator;

/**
 * 设置Flip样式
 */
public class FlipApply implements Apply {

    private final ThemeItem mThemeItem;
    private final boolean mEndTryUse;
    private final boolean mStyleMaxToast;
    public FlipApply(ThemeItem mThemeItem, boolean endTryUse, boolean styleMaxToast) {
        this.mThemeItem = mThemeItem;
        this.mEndTryUse = endTryUse;
        this.mStyleMaxToast = styleMaxToast;
    }

    @Override
    public Response apply(Interceptor.Chain chain) {
        FlipStyleService flipStyleService = RouteNavigator.getService(FlipStyleService.class);
        if (flipStyleService == null) {
            return chain.proceed();
        }
        // Read through ProviderPrefs but reset through MmkvUtils under the same name and key, so
        // the rollback runs once per stored true value.
        boolean isForceRollbackFlipStyle = ProviderPrefs.getBoolean(ThemeApp.getInstance(),
                "flip_spName_default", "force_rollback_flip_style");
        PluginUtils.infoWithBoolean("isForceRollbackFlipStyle isForceRollbackFlipStyle: ", isForceRollbackFlipStyle, "FlipUtils");
        if (isForceRollbackFlipStyle) {
            flipStyleService.tryEndUseFromTheme();
            ThemeLog.i("FlipUtils", "setForceRollbackFlipStyle isForceRollbackFlipStyle: false");
            MmkvUtils.putBooleanValue("flip_spName_default", "force_rollback_flip_style", false);
            return chain.proceed();
        }
        if (mEndTryUse) {
            flipStyleService.tryEndUseFromTheme();
            return chain.proceed();
        }
        flipStyleService.applyFlipStyleFromTheme(false, mThemeItem.getResId(), ThemeConstants.OFFICIAL_DEFAULT, mThemeItem.isDefault(), null);
        return chain.proceed();
    }

    @Override
    public void notifySuccess(Response response) {
        // The limit toast appears only when the constructor asked for it and at least 300 flip
        // styles already exist.
        response.resApplyNotify = true;
        // 样式数量达到上限时弹出提示
        if (mStyleMaxToast && FlipUtils.getFlipStyleCount() >= 300) {
            ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).showFlipstyleMaxToast();
        }
    }
}
