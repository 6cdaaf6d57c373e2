/*
 * Handles a toolbar menu click on the exchange screen. It opens the exchange history from the
 * given activity and then sends two separate click reports. It returns true, so the click counts
 * as handled and is not passed on.
 */
package exchange;

import android.view.MenuItem;

import androidx.appcompat.widget.VToolbarInternal;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.exchange.ExchangeActivity;
import com.evmerel.theme.utils.ResListUtils;

public class ExchangeHistoryMenuListener implements VToolbarInternal.OnMenuItemClickListener {

    public final ExchangeActivity activity;

    public ExchangeHistoryMenuListener(ExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        ResListUtils.startResExchangeHistory(activity);
        VivoDataReporter.getInstance().reportMoreExchangeButtonClick();
        DataGatherUtils.reportExchangeHistoryClick();
        return true;
    }
}
