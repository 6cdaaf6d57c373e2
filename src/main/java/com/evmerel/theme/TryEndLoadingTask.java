/*
 * Ends a loading state for an ImmersionResBasePreview by releasing its progress dialog and then
 * posting two events on the default event bus.
 */
package com.evmerel.theme;

import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.eventbus.ResTryEndLoadingEventMessage;
import com.evmerel.theme.eventbus.UpdateDataEventMessage;

import app.eventbus.EventBusHelper;

public final class TryEndLoadingTask implements Runnable {

    public final ImmersionResBasePreview owner;

    public TryEndLoadingTask(ImmersionResBasePreview owner2) {
        this.owner = owner2;
    }

    @Override
    public final void run() {
        // resApplyManager is read when the task runs; null skips only the dialog release.
        ResApplyManager resApplyManager = owner.resApplyManager;
        if (resApplyManager != null)
            resApplyManager.releaseProgressDialog();
        ResTryEndLoadingEventMessage resTryEndLoadingEventMessage = new ResTryEndLoadingEventMessage(true);
        // The try-end event, carrying true, is posted before the data update event with code 17.
        EventBusHelper.getDefault().post(resTryEndLoadingEventMessage);
        EventBusHelper.getDefault().post(new UpdateDataEventMessage(17));
    }
}
