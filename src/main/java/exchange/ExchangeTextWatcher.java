/*
 * Keeps the exchange button and the edit view's hint and status in step with the typed text. Each
 * change is logged in onTextChanged. afterTextChanged reads the activity's exchangeButton and
 * exchangeEditView fields, so both must be set before this watcher gets its first text change.
 */
package exchange;

import android.text.Editable;
import android.text.TextWatcher;

import com.evmerel.theme.exchange.ExchangeActivity;
import com.evmerel.theme.exchange.ExchangeEditText;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeLog;

public class ExchangeTextWatcher implements TextWatcher {

    public final ExchangeActivity activity;

    public ExchangeTextWatcher(ExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        ThemeLog.d("ExchangeActivity", "s =======" + s);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Null or empty text disables the button, shows the hint and resets status. Otherwise the
        // button is enabled only if off, and a disconnected network shows the error status.
        if (s != null && s.length() > 0) {
            if (!activity.exchangeButton.isEnabled()) {
                activity.exchangeButton.setEnabled(true);
            }
            activity.exchangeEditView.showHintView(false);
            // The network check runs on every edit that leaves text, so the error status appears
            // or clears as the user types.
            if (NetworkUtilities.isNetworkDisConnect()) {
                activity.exchangeEditView.setStatus(ExchangeEditText.ExchangeStatus.NET_WORK_ERROR);
            } else {
                activity.exchangeEditView.resetStatus();
            }
        } else {
            // Clearing the field undoes every step of the branch above, including any network
            // error status.
            activity.exchangeButton.setEnabled(false);
            activity.exchangeEditView.showHintView(true);
            activity.exchangeEditView.resetStatus();
        }
    }
}
