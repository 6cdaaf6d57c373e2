/*
 * Click handler for an exchange app item that opens a target through
 * ResListUtils.getToCpdAppDetail. The target is chosen by a mode fixed at construction: a detail
 * URI built from the app ID, or the app's privacy policy URL.
 */
package app.cpd;

import android.view.View;

import com.evmerel.theme.cpd.ResCpdExchangeAppItem;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ResListUtils;

public final class ExchangeAppClickListener implements View.OnClickListener {

    public final int mode;
    public final ResCpdExchangeAppItem item;

    public ExchangeAppClickListener(ResCpdExchangeAppItem item, int n) {
        this.mode = n;
        this.item = item;
    }


    @Override
    public final void onClick(View it) {
        switch (mode) {
            // Mode 0 builds the detail URI from the app ID with type 1. The default branch does
            // the same with type 2.
            case 0: {
                ResCpdExchangeAppItem item = this.item;
                int type = ResCpdExchangeAppItem.DEFAULT_TYPE;
                ResListUtils.getToCpdAppDetail(ThemeUriUtils.getInstance().getToCpdAppDetail(1, item.cpdAppInfo.getAppId()), true);
            }
            break;
            // Mode 1 opens the privacy policy URL directly instead of building a URI.
            case 1: {
                ResListUtils.getToCpdAppDetail(this.item.cpdAppInfo.getPrivacyPolicyUrl(), true);
            }
            break;
            default: {
                ResCpdExchangeAppItem item = this.item;
                int type = ResCpdExchangeAppItem.DEFAULT_TYPE;
                ResListUtils.getToCpdAppDetail(ThemeUriUtils.getInstance().getToCpdAppDetail(2, item.cpdAppInfo.getAppId()), true);
            }
        }

    }
}
