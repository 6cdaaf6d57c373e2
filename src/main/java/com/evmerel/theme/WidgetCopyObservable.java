/*
 * Emits the result of copying the preview's widget files. It first records the widget update from
 * the item's resource id, the widget id and the edition. It then emits the copy result built from
 * category, path, resource id and widget id, and completes.
 */
package com.evmerel.theme;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class WidgetCopyObservable implements ObservableOnSubscribe {
    public final ImmersionResPreviewOnline preview;

    public WidgetCopyObservable(ImmersionResPreviewOnline immersionResPreviewOnline) {
        this.preview = immersionResPreviewOnline;
    }

    @Override
    public final void subscribe(ObservableEmitter couponEmitter) {
        ImmersionResPreviewOnline immersionResPreviewOnline = this.preview;
        immersionResPreviewOnline.onWidgetResUpdated(immersionResPreviewOnline.themeItem.getResId(), immersionResPreviewOnline.widgetId, immersionResPreviewOnline.themeItem.getEdition());
        couponEmitter.onNext(immersionResPreviewOnline.copyWidgetFiles(immersionResPreviewOnline.themeItem.getCategory(), immersionResPreviewOnline.themeItem.getPath(), immersionResPreviewOnline.themeItem.getResId(), immersionResPreviewOnline.widgetId));
        couponEmitter.onComplete();
    }
}
