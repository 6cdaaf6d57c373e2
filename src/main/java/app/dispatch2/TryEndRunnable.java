/*
 * Runnable that ends a try-out loading state. It closes the preview's apply progress dialog when
 * an apply manager exists, then posts a loading-ended event and a data-update event with code 17,
 * in that order.
 */
package app.dispatch2;

import app.eventbus.EventBusHelper;

import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.eventbus.ResTryEndLoadingEventMessage;
import com.evmerel.theme.eventbus.UpdateDataEventMessage;
import com.evmerel.theme.preview.ImmersionResLitePreviewBase;

public final class TryEndRunnable implements Runnable {
    public final ImmersionResLitePreviewBase preview;

    public TryEndRunnable(ImmersionResLitePreviewBase preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        ResApplyManager resApplyManager = preview.applyManager;
        if (resApplyManager != null) {
            resApplyManager.releaseProgressDialog();
        }
        EventBusHelper.getDefault().post(new ResTryEndLoadingEventMessage(true));
        EventBusHelper.getDefault().post(new UpdateDataEventMessage(17));
    }
}
