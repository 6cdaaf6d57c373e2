package app.preview.callbacks;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;

/**
 * Updates the widget resource and copies its files, then emits the copy's result once and completes.
 */
public final class CopyWidgetOnSubscribe implements io.reactivex.ObservableOnSubscribe {

    public final ResBasePreview preview;

    public CopyWidgetOnSubscribe(ResBasePreview preview) {
        this.preview = preview;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter emitter) {
        ResBasePreview preview = this.preview;
        // The update call runs before the copy, whatever the copy's outcome.
        preview.onWidgetResUpdated(
                preview.themeItem.getResId(),
                preview.applyWidgetId,
                preview.themeItem.getEdition()
        );
        // A failed copy arrives as its result, not as an error.
        emitter.onNext(preview.copyWidgetFiles(
                preview.themeItem.getCategory(),
                preview.themeItem.getPath(),
                preview.themeItem.getResId(),
                preview.applyWidgetId
        ));
        emitter.onComplete();
    }
}
