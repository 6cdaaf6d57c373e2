/*
 * Logs any error raised while reading cached detail items, under the preview presenter's log tag.
 */
package app.detail.preview;

import app.rx.ResultConsumer;

import com.evmerel.theme.utils.ThemeLog;

public final class CacheErrorConsumer implements ResultConsumer<Throwable> {

    @Override
    public void accept(Throwable e) {
        ThemeLog.e("ResPreviewPresenter", "mCacheDisposable themeItems throwable e ", e);
    }
}
