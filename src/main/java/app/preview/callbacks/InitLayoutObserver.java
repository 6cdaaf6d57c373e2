/*
 * Counts successful loading steps of the online preview and, when the stream completes, decides
 * whether enough have succeeded to finish loading. Each true value raises the shared loadStep
 * counter, while false values leave it as it is. The count needed depends on the item's price, the
 * free CPD configuration, VIP status and a stored switch.
 */
package app.preview.callbacks;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.preview.nonimmersive.ResPreviewOnline;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import app.price.MathUtils;

public final class InitLayoutObserver implements Observer<Boolean> {

    public final ResPreviewOnline preview;

    public InitLayoutObserver(ResPreviewOnline preview) {
        this.preview = preview;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(Boolean success) {
        if (success) {
            preview.loadStep++;
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // An error is only logged; RxJava does not follow onError with onComplete, so
        // onLoadFinished is not reached through this observer.
        ThemeLog.i("ResPreviewOnline", "isShowPreviewObserver-onError");
    }

    @Override
    public void onComplete() {
        final ResPreviewOnline preview = this.preview;
        boolean isInitLayout;
        // Free CPD items wait for a second successful step unless loading failed
        if (preview.themeItem == null || !MathUtils.numAEqualsNumB(preview.themeItem.getPrice(), "-1")
                || ThemeConstants.mFreeCpdConfigBean == null || !ThemeConstants.mFreeCpdConfigBean.isEnabled()
                || !ThemeConstants.mFreeCpdConfigBean.isSupportFreeCpdLayout(preview.themeItem.getCategory())
                || preview.isVipUser || !SharedPrefUtils.getCpdSwitchState()) {
            // Exactly one success is needed here; for example, loadStep 2 gives false and
            // onLoadFinished is not called.
            isInitLayout = (preview.loadStep == 1);
        } else {
            // Two successes are needed here, or one when loadFailed is set: loadStep 1 with
            // loadFailed true finishes, but loadStep 1 with loadFailed false does not.
            isInitLayout = (preview.loadStep == 2) || (preview.loadFailed && preview.loadStep == 1);
        }
        ThemeLog.i("ResPreviewOnline", "onComplete-isInitLayout:" + isInitLayout);
        if (isInitLayout) {
            preview.onLoadFinished();
        }
    }
}
