/*
 * Closes the exchange screen when the view is clicked, by finishing the activity passed in at
 * construction.
 */
package exchange;

import android.view.View;

import com.evmerel.theme.exchange.ExchangeActivity;

public class ExchangeCloseListener implements View.OnClickListener {

    public final ExchangeActivity activity;

    public ExchangeCloseListener(ExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
