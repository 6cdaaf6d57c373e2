/*
 * Cancel-button handler for a mashup dialog: it tells the payment presenter that cancel was
 * pressed, then reports the click with button code "2".
 */
package appstore.shopping;

import android.view.View;

import app.payment.PayActionListener;
import report.DataReporter;

public final class CancelClickListener implements View.OnClickListener {
    public final PayActionListener presenter;

    public CancelClickListener(PayActionListener presenter) {
        this.presenter = presenter;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.presenter.onPreCancelClick();
        DataReporter.getInstance().reportMashupDialogBtnClick("2");
    }
}
