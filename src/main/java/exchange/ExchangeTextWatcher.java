package exchange;

import android.text.Editable;
import android.text.TextWatcher;

import com.evmerel.theme.mine.activity.ExchangeActivity;
import com.evmerel.theme.mine.widget.ExchangeEditText;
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
        // Null or empty text disables the buttons, shows the hint and resets status. Otherwise the
        // buttons are enabled only if off, and a disconnected network shows the error status.
        if (s != null && s.length() > 0) {
            if (!activity.exchangeButton.isEnabled()) {
                activity.setButtonsEnabled(true);
            }
            activity.exchangeEditView.showHintView(false);
            if (NetworkUtilities.isNetworkDisConnect()) {
                activity.exchangeEditView.setStatus(ExchangeEditText.ExchangeStatus.NET_WORK_ERROR);
            } else {
                activity.exchangeEditView.resetStatus();
            }
        } else {
            activity.setButtonsEnabled(false);
            activity.exchangeEditView.showHintView(true);
            activity.exchangeEditView.resetStatus();
        }
    }
}
