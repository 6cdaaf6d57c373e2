/*
 * Restores the default official theme in two steps, selected by the action code. Action 0 starts a
 * local resource scan and posts a new task with action 1 to the manager's handler, so the lookup
 * runs as a later handler message rather than inside this call. Any other action resolves the
 * default theme item, first through an ARouter-located service and then through TryUseUtils. It
 * then applies that item to home and lock screens via doApply.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.os.Handler;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.service.NovolandService;
import com.evmerel.theme.tryuse.TryUseUtils;

import flip2.FlipUtils;

import java.util.Objects;

public final class RestoreDefaultThemeTask implements Runnable {
    /**
     * 0 selects the scan step; every other value, including the 1 posted by the scan step, selects
     * the apply step.
     */
    public final int action;
    public final ResApplyManager applyManager;
    public final Context context;

    public RestoreDefaultThemeTask(ResApplyManager applyManager, Context context, int action) {
        this.action = action;
        this.applyManager = applyManager;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                ResApplyManager applyManager = this.applyManager;
                Context context = this.context;
                Objects.requireNonNull(applyManager);
                ThemeLog.debug("ResApplyManager", "handleUninstallRestore need scan then can get item from db.");
                LocalScanManager.getInstance().startScanLocalRes(7);
                try {
                    Handler handler = applyManager.mHandler;
                    // With no handler the restore stops after the scan, and no default theme is
                    // applied.
                    if (handler != null) {
                        handler.post(new RestoreDefaultThemeTask(applyManager, context, 1));
                        return;
                    }
                    return;
                } catch (Exception e) {
                   ThemeLog.error("ResApplyManager", "call SCAN_OFFICIAL_AND_RELATED_RESOURCE ex:" + e.getMessage());
                    return;
                }
            }
            default: {
                ResApplyManager applyManager = this.applyManager;
                Context context = this.context;
                Objects.requireNonNull(applyManager);
                NovolandService service = ARouter.getInstance().navigation(NovolandService.class);
                ThemeItem defaultItem = null;
                if (service != null) {
                    defaultItem = service.getDefaultThemeItemFromThemeRes(context);
                }
                if (defaultItem == null) {
                    ThemeLog.debug("ResApplyManager", "get defaultOfficialItem by ARouter interface is null, get from provider then");
                    // This fallback reads from the manager's own mContext rather than the task's
                    // context.
                    defaultItem = TryUseUtils.getDefaultOfficialItemFromThemeRes(applyManager.mContext);
                }
                if (defaultItem != null) {
                    // Both screen flags are forced on before ApplyParams is built, so the params
                    // target home and lock screens.
                    defaultItem.setSetHomeScreen(true);
                    defaultItem.setSetLockScreen(true);
                    ApplyParams applyParams = new ApplyParams(defaultItem.isSetHomeScreen(), defaultItem.isSetLockScreen());
                    // The outside screen is included only on flip devices where the
                    // theme_apply_outside_enabled setting reads as 1.
                    applyParams.setSetOutsideScreen(DeviceInfo2.getInstance().isFlip() && SettingsHelper.getInt(ThemeApp.getInstance(), "theme_apply_outside_enabled", 1) == 1);
                    // Restore types are narrowed to resIds only when the manager holds a non-empty
                    // list; otherwise ApplyParams keeps its own value.
                    if (applyManager.resIds != null && applyManager.resIds.size() > 0) {
                        applyParams.setRestoreTypes(applyManager.resIds);
                    }
                    // Set before doApply, so the forced rollback flag is already in place when the
                    // apply runs.
                    FlipUtils.setForceRollbackFlipStyle(true);
                    applyManager.doApply(context, defaultItem, applyParams, false);
                    return;
                }
               // Reached when both lookups return null; nothing is applied.
               ThemeLog.debug("ResApplyManager", "get default item from themeRes failed.");
                return;
            }
        }
    }
}
