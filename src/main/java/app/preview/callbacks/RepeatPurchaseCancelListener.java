/*
 * Cancel button of the duplicate-resource hint from IconCheckCallback: it only reports the click
 * with arguments 4 and 2, so no redeem happens.
 */
package app.preview.callbacks;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;

public final class RepeatPurchaseCancelListener implements DialogInterface.OnClickListener {
    public final IconCheckCallback callback;

    public RepeatPurchaseCancelListener(IconCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        VivoDataReporter.getInstance().reportDialogResourceClickExpose(callback.preview.themeItem, 4, 2);
    }
}
