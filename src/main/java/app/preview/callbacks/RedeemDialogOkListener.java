/*
 * OK button of the duplicate-resource hint built by IconCheckCallback: proceeds with the code
 * redeem on that callback's preview and reports the click with arguments 4 and 1.
 */
package app.preview.callbacks;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;

public final class RedeemDialogOkListener implements DialogInterface.OnClickListener {
    public final IconCheckCallback callback;

    public RedeemDialogOkListener(IconCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.preview.redeemCodeResources();
        VivoDataReporter.getInstance().reportDialogResourceClickExpose(callback.preview.themeItem, 4, 1);
    }
}
