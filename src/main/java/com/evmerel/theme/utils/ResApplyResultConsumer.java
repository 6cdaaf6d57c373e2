/*
 * Handles the result code produced after a resource is applied: on success it records try-use or
 * last-normal-theme info, then shows a toast, may finish the screen, notifies listeners of the
 * apply, and schedules message 1005 on the manager's handler. It reads and writes fields of the
 * shared ResApplyManager, so the manager's theme item, tag and handler must already be set when
 * accept runs.
 */
package com.evmerel.theme.utils;

import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.tryuse.TryUseUtils;

import app.rx.ResultConsumer;

/**
 * <pre>
 *     desc   : 处理资源应用的结果码，并执行相应处理。
 * </pre>
 */
public class ResApplyResultConsumer implements ResultConsumer<Enum> {

    public final ThemeItem item;
    public final ResApplyManager manager;

    public ResApplyResultConsumer(ResApplyManager manager, ThemeItem themeItem) {
        this.manager = manager;
        this.item = themeItem;
    }

    @Override
    public void accept(Enum resultCode) throws Exception {
        // The item given to the constructor picks the branch, but the manager's mThemeItem is what
        // gets recorded.
        if (resultCode == ResApplyManager.Result.SUCCESS) {
            if (item.isIntendedForVipUse()) {
                TryUseUtils.markVipUseInfo(ThemeApp.getInstance(), manager.mThemeItem);
            } else {
                TryUseUtils.markLastNormalThemeInfo(ThemeApp.getInstance(), manager.mThemeItem.getPackageId(), 4, manager.mThemeItem.getRight(), manager.mThemeItem);
            }
        }

        // A non-empty applyTag marks a font restore; clearing tag and extra afterwards makes the
        // next result use the normal toast.
        if (!TextUtils.isEmpty(manager.applyTag)) {
            ThemeUtils.delFontTtfIfNeed(manager.applyTag);
            // The cast requires the code to be a ResApplyManager.Result, otherwise
            // ClassCastException is thrown.
            ToastUtils.showRestoreFontSuccessToast((ResApplyManager.Result) resultCode, manager.applyExtra);
            manager.applyTag = "";
            manager.applyExtra = "";
        } else {
            ToastUtils.showToastByApplyResult((ResApplyManager.Result) resultCode);
        }
        if (manager.applyEnabled) {
            ThemeLog.debug("ResApplyManager", "finishAfterApply.");
            manager.finishAfterApply();
        }
        ResApplyNotifier.notifyResApply(manager.mContext);
        if (manager.mHandler != null) {
            // isSilent is set before message 1005 fires 150 ms later.
            manager.isSilent = true;
            manager.mHandler.sendEmptyMessageDelayed(1005, 150);
        }
        ToastUtils.resetToast();
    }
}
