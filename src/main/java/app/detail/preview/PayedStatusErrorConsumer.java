/*
 * Logs any error from fetching the paid status from the network, with its throwable.
 */
package app.detail.preview;

import app.rx.ResultConsumer;

import com.evmerel.theme.utils.ThemeLog;

public final class PayedStatusErrorConsumer implements ResultConsumer<Throwable> {

    @Override
    public void accept(Throwable e) {
        ThemeLog.e("ResPreviewPresenter", "getPayedStatusFromNet throwable", e);
    }
}
