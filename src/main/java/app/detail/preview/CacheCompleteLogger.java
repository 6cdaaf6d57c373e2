/*
 * An Rx Action that, when run, only writes one error-level ThemeLog message under the preview
 * presenter's tag.
 */
package app.detail.preview;

import com.evmerel.theme.utils.ThemeLog;

public final class CacheCompleteLogger implements io.reactivex.functions.Action {
    @Override
    public void run() {
        ThemeLog.e("ResPreviewPresenter", "mCacheDisposable themeItems complete ");
    }
}
