/*
 * Handles a tap on the exchange button. It reads the code from the shared input state and either
 * rejects it locally, writing a status to the networkErr state, or marks a request as running and
 * hands the code to the VipExchangeManager. The manager gets a callback bound to the result,
 * progress and error-dialog states, and a click report is sent afterwards. Every input and output
 * is a Compose state passed in at construction, so the screen redraws from those states.
 */
package com.evmerel.theme.vipexchange.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.MutableIntState;
import com.evmerel.theme.vipexchange.model.ExchangeErrorCode;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.VDialogToolUtils;
import com.evmerel.theme.utils.VipExchangeManager;
import com.evmerel.theme.vipexchange.model.VipExchangeResult;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.text.Regex;

import kotlin.jvm.functions.Function0;

public final class RedeemCodeSubmitAction implements Function0 {
    public final MutableState<ExchangeErrorCode> $dialogState$delegate;
    public final MutableState<String> $input$delegate;
    public final MutableState<ExchangeStatus> $networkErr$delegate;
    public final MutableState<VipExchangeManager> $persenter$delegate;
    public final MutableState<VipExchangeResult> $result$delegate;
    public final MutableIntState $showProgressBar$delegate;

    public RedeemCodeSubmitAction(MutableIntState $showProgressBar, MutableState<String> input, MutableState<ExchangeStatus> networkErr, MutableState<VipExchangeManager> presenter, MutableState<VipExchangeResult> result, MutableState<ExchangeErrorCode> dialogState) {
        this.$showProgressBar$delegate = $showProgressBar;
        this.$input$delegate = input;
        this.$networkErr$delegate = networkErr;
        this.$persenter$delegate = presenter;
        this.$result$delegate = result;
        this.$dialogState$delegate = dialogState;
    }

    /**
     * The checks before a request (the exchange page's too): up to 18 letters or digits, without the look-alike
     * characters 0, 1, o, l, O and L, then the network (a malformed code reports WRONG_FORMAT even offline); null to send.
     */
    public static ExchangeStatus localCheck(String code) {
        // The lookahead rejects a code that contains any of the six characters anywhere, and the
        // character class allows only ASCII letters and digits. Examples: "AB23" returns null when
        // the network is connected, and "AB10" returns WRONG_FORMAT. An empty string passes the
        // format test because the length range starts at 0.
        return !new Regex("^(?!.*(0|1|o|l|O|L).*)[a-zA-Z0-9]{0,18}$").matches(code) ? ExchangeStatus.WRONG_FORMAT
                : NetworkUtilities.isNetworkDisConnect() ? ExchangeStatus.NET_WORK_ERROR : null;
    }

    @Override
    public final Object invoke() {
        MutableIntState showProgressBar = this.$showProgressBar$delegate;
        // 1 means an exchange request is already running
        if (showProgressBar.getIntValue() != 1) {
            String inputRedeemCode = (String) this.$input$delegate.getValue();
            ExchangeStatus localError = localCheck(inputRedeemCode);
            if (localError != null) {
                this.$networkErr$delegate.setValue(localError);
            } else {
                // Set before the request starts, so a second tap while it runs hits the guard
                // above and does nothing.
                showProgressBar.setIntValue(1);
                VipExchangeManager vipExchangeManager = (VipExchangeManager) this.$persenter$delegate.getValue();
                vipExchangeManager.startExchange(inputRedeemCode, new ExchangeResultCallback(this.$result$delegate, showProgressBar, this.$dialogState$delegate));
                // The report carries the code and exchange_type "2", and it is sent only after the
                // request has been started.
                HashMap<String, String> trackMap = new HashMap<>();
                trackMap.put("redeem_code", inputRedeemCode);
                trackMap.put("exchange_type", "2");
                VivoDataReporter.getInstance().reportClick("045|002|01|064", 2, trackMap, null, false);
            }
        }
        return Unit.INSTANCE;
    }
}
