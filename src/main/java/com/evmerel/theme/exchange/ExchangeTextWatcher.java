/*
 * Keeps ExchangeActivity's exchange button, hint, clear button and status message matched to the
 * code field's content after each edit. Non-empty text enables the button if needed, hides the
 * hint, shows the clear button, and then shows a network error or clears the status. Empty text
 * disables the button, restores the hint, clears the status and hides the clear button.
 */
package com.evmerel.theme.exchange;

import android.text.Editable;
import android.text.TextWatcher;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeLog;

public final class ExchangeTextWatcher implements TextWatcher {
    public final ExchangeActivity activity;

    public ExchangeTextWatcher(ExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Logs each change, including its text, under the "ExchangeActivity" tag.
        ThemeLog.d("ExchangeActivity", "s =======" + s);
    }

    @Override
    public void afterTextChanged(Editable s) {
        ExchangeActivity _this = activity;
        if(null != s && s.length() > 0){
            // updateButtonState(true) is called only when the button is disabled, so typing more
            // characters does not call it again.
            if (!_this.exchangeButton.isEnabled()) {
                _this.updateButtonState(true);
            }
            _this.exchangeEditView.showHintView(false);
            _this.exchangeEditView.resetClearBtnStatus(true);
            // The network check runs on every non-empty edit, so the error message appears or
            // clears as the connection changes while the user types.
            if (NetworkUtilities.isNetworkDisConnect()) {
                _this.exchangeEditView.setStatus(ExchangeEditText.ExchangeStatus.NET_WORK_ERROR);
            } else {
                _this.exchangeEditView.resetStatus();
            }
        }else {
            _this.updateButtonState(false);
            _this.exchangeEditView.showHintView(true);
            _this.exchangeEditView.resetStatus();
            _this.exchangeEditView.resetClearBtnStatus(false);
        }
    }
}
