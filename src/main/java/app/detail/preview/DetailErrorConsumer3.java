/*
 * An error consumer for the detail request stream: it casts the incoming object to Throwable and
 * logs it with ThemeLog at error level, taking no other action.
 */
package app.detail.preview;

import com.evmerel.theme.utils.ThemeLog;

public final class DetailErrorConsumer3 implements io.reactivex.functions.Consumer {
    public final ResPreviewPresenter presenter;

    public DetailErrorConsumer3(ResPreviewPresenter resPreviewPresenter) {
        this.presenter = resPreviewPresenter;
    }

    public void accept(Throwable throwable) {
        ThemeLog.e("ResPreviewPresenter", "null requestResItemListData : throwable = ", throwable);
    }

    @Override
    public void accept(Object o) {
        accept((Throwable) o);
    }
}
