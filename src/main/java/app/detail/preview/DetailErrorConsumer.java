/*
 * Error callback for the CuteResPreviewPresenter detail request; it only logs the throwable, so
 * the listener gets no failure callback on errors.
 */
package app.detail.preview;

import com.evmerel.theme.utils.ThemeLog;

public final class DetailErrorConsumer implements io.reactivex.functions.Consumer {

    @Override
    public void accept(Object o) {
        accept((Throwable) o);
    }

    public void accept(Throwable throwable) {
        ThemeLog.e("CuteResPreviewPresenter", " requestResItemListData : throwable = ", throwable);
    }
}
