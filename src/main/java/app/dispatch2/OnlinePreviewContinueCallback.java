/*
 * ContinueCallback that ignores both of its arguments. Every continue event, whatever its code or
 * flag, opens the apply types dialog of the stored online preview.
 */
package app.dispatch2;

import com.evmerel.theme.preview.ImmersionResLitePreviewOnline;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;

/**
 * continueEvent shows the apply types dialog.
 */
public final class OnlinePreviewContinueCallback implements ContinueCallback {
    public final ImmersionResLitePreviewOnline preview;

    public OnlinePreviewContinueCallback(ImmersionResLitePreviewOnline self) {
        this.preview = self;
    }

    @Override
    public void continueEvent(int i, boolean z) {
        int defaultValue = ImmersionResLitePreviewOnline.DEFAULT_VALUE;
        this.preview.showApplyTypesDialog();
    }
}
