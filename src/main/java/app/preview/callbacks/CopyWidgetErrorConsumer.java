/*
 * Logs an error from copying widget files, under the base preview's tag, and takes no other
 * action.
 */
package app.preview.callbacks;

import com.evmerel.theme.utils.ThemeLog;

import io.reactivex.functions.Consumer;

public final class CopyWidgetErrorConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) {
        ThemeLog.e("ResBasePreview", "startCopyWidgetFilesAndNotify err: ", throwable);
    }
}
