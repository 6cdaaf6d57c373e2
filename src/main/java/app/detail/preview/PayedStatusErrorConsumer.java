package app.detail.preview;

import app.rx.ResultConsumer;

import com.evmerel.theme.utils.LogUtils;

/**
 * Only logs a failed paid-status lookup and changes no state.
 */
public final class PayedStatusErrorConsumer implements ResultConsumer<Throwable> {

    @Override
    public void accept(Throwable e) {
        LogUtils.e("ResPreviewPresenter", "getPayedStatusFromNet throwable", e);
    }
}
