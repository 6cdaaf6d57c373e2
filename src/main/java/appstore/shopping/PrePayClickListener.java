/*
 * Pay-button handler for a mashup dialog: it tells the payment presenter that pay was pressed,
 * then reports the click with button code "1".
 */
package appstore.shopping;

import android.view.View;

import app.payment.PayActionListener;
import report.DataReporter;

public final class PrePayClickListener implements View.OnClickListener {
    public final PayActionListener presenter;

    public PrePayClickListener(PayActionListener presenter) {
        this.presenter = presenter;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.presenter.onPrePayClick();
        DataReporter.getInstance().reportMashupDialogBtnClick("1");
    }
}
