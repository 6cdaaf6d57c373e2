/*
 * Passes the paid-status result of ResPreviewPresenter's query to the presenter's listener on the
 * main thread. A non-null Boolean goes to getPayedStatusSuccess, null goes to getPayedStatusFailed
 * with that null, and a null listener drops the result.
 */
package app.detail.preview;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;
import theme.detailload.ResDetailListener;

public final class PayedStatusConsumer implements io.reactivex.functions.Consumer {

    public final ResPreviewPresenter presenter;

    public final ThemeItem item;

    public PayedStatusConsumer(ResPreviewPresenter presenter, ThemeItem item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public void accept(Object o) {
        accept((Boolean) o);
    }

    public void accept(Boolean payState) {
        ThemeLog.d("ResPreviewPresenter", "getPayedStatusFromNet payed=" + payState);
        ResDetailListener listener = presenter.listener;
        if (listener != null) {
            if (payState != null) {
                listener.getPayedStatusSuccess(item, payState);
            } else {
                listener.getPayedStatusFailed(item, payState);
            }
        }
    }
}
