/*
 * Dialog button handler on the purchase page. It closes the dialog, asks the layout to query the
 * remaining quota with both flags false, and then reports the install button click, so the report
 * goes out after the query has been started.
 */
package app.cpd;

import android.content.DialogInterface;

import com.evmerel.theme.widget.PayResCpdLayout;

public final class PayResDialogClickListener implements DialogInterface.OnClickListener {

    public final PayResCpdLayout payResLayout;

    public PayResDialogClickListener(PayResCpdLayout payResLayout) {
        this.payResLayout = payResLayout;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        payResLayout.queryRemainingQuota(false, false);
        payResLayout.reportInstallBtnClick();
    }
}
