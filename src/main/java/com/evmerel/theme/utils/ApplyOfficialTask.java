/*
 * Wraps one call to the apply service's applyOfficial as a Runnable so it can run later. The
 * constructor captures every argument. run copies the fields to locals, rejects a null manager and
 * logs a marker. It then forwards context, item, params, failure callback and flag unchanged to
 * applyManager.mApplyService.
 */
package com.evmerel.theme.utils;

import android.content.Context;

import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.common.ThemeItem;

import java.util.Objects;

public final class ApplyOfficialTask implements Runnable {
    public final ResApplyManager applyManager;
    public final ResApplyManager.ApplyFailureCallback applyCallback;
    public final ApplyParams applyParams;
    public final boolean applyOfficialFlag;
    public final Context context;
    public final ThemeItem themeItem;

    public ApplyOfficialTask(ResApplyManager applyManager, Context context, ThemeItem themeItem, ApplyParams applyParams, ResApplyManager.ApplyFailureCallback applyFailureCallback, boolean applyOfficialFlag) {
        this.applyManager = applyManager;
        this.context = context;
        this.themeItem = themeItem;
        this.applyParams = applyParams;
        this.applyCallback = applyFailureCallback;
        this.applyOfficialFlag = applyOfficialFlag;
    }

    @Override
    public final void run() {
        ResApplyManager applyManager = this.applyManager;
        Context context = this.context;
        ThemeItem item = this.themeItem;
        ApplyParams params = this.applyParams;
        ResApplyManager.ApplyFailureCallback applyFailureCallback = this.applyCallback;
        boolean applyOfficialFlag = this.applyOfficialFlag;
        // Fails fast with NullPointerException on a missing manager, before the log line is
        // written and before mApplyService is touched.
        Objects.requireNonNull(applyManager);
        ThemeLog.debug("ResApplyManager", "=======applyOfficial=========");
        applyManager.mApplyService.applyOfficial(context, item, params, applyFailureCallback, applyOfficialFlag);
    }
}
