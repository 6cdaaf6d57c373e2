/*
 * Finishes an immersion theme apply: it releases the apply manager's progress dialog if a manager
 * exists, then posts two event bus messages, one ending the try-loading state and one requesting a
 * data update with code 17.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.eventbus.ResTryEndLoadingEventMessage;
import com.evmerel.theme.eventbus.UpdateDataEventMessage;

import app.eventbus.EventBusHelper;

public final class CuteThemeImmersionApplyEndRunnable implements Runnable {
    public final CuteThemeImmersionPreviewFragment fragment;

    public CuteThemeImmersionApplyEndRunnable(CuteThemeImmersionPreviewFragment cuteThemeImmersionPreviewFragment) {
        this.fragment = cuteThemeImmersionPreviewFragment;
    }

    @Override
    public final void run() {
        ResApplyManager resApplyManager = this.fragment.applyManager;
        if (resApplyManager != null) {
            resApplyManager.releaseProgressDialog();
        }
        // Both events are posted even when there is no apply manager, so listeners still learn
        // that the apply ended.
        EventBusHelper.getInstance().post(new ResTryEndLoadingEventMessage(true));
        EventBusHelper.getInstance().post(new UpdateDataEventMessage(17));
    }
}
