/*
 * Rx observer that counts the true values emitted for an online preview in the preview's
 * gridColumns field. On completion it decides whether to call onLoadFinish. For an item priced
 * "-1" whose category supports the enabled free CPD layout, with the CPD switch on, it needs two
 * true results, or one when mLoadFailed is set. Every other case needs exactly one true result.
 */
package app.dispatch2;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.preview.ResLitePreviewOnline;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import app.price.MathUtils;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observer;

/**
 * Counts true results; on completion decides whether the layout is initialised.
 */
public final class PreviewSubscriber implements Observer {
    public final ResLitePreviewOnline preview;

    public PreviewSubscriber(ResLitePreviewOnline self) {
        this.preview = self;
    }

    @Override
    public void onNext(Object obj) {
        onNext((Boolean) obj);
    }

    public void onNext(Boolean flag) {
        if (flag.booleanValue()) {
            // gridColumns lives on the preview and is never reset here, so a count left from an
            // earlier emission sequence adds to this one.
            this.preview.gridColumns++;
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    /**
     * An error is only logged. onComplete does not follow an error, so onLoadFinish is not
     * called.
     */
    @Override
    public void onError(Throwable throwable) {
        ThemeLog.i("ResLitePreviewOnline", "isShowPreviewObserver-onError");
    }

    @Override
    public void onComplete() {
        ResLitePreviewOnline preview = this.preview;
        ThemeItem themeItem = preview.themeItem;
        boolean z;
        // The conditions short-circuit, so a null item or a null config bean falls through to the
        // else branch.
        if (themeItem != null && MathUtils.numAEqualsNumB(themeItem.getPrice(), "-1")
                && ThemeConstants.mFreeCpdConfigBean != null && ThemeConstants.mFreeCpdConfigBean.isEnabled()
                && ThemeConstants.mFreeCpdConfigBean.isSupportFreeCpdLayout(preview.themeItem.getCategory())
                && SharedPrefUtils.getCpdSwitchState()) {
            // Example: two true results give 2 and finish loading. One true result finishes only
            // if mLoadFailed is set. Three true results do not finish.
            z = preview.gridColumns == 2
                    || (preview.mLoadFailed && preview.gridColumns == 1);
        } else {
            // Zero true results, or more than one, skip onLoadFinish.
            z = preview.gridColumns == 1;
        }
        PluginUtils.infoWithBoolean("onComplete-isInitLayout:", z, "ResLitePreviewOnline");
        if (z) {
            preview.onLoadFinish();
        }
    }
}
