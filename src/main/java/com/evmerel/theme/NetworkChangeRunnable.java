/*
 * Runs the work that follows a network change. NetworkUtilities reacts first, then the discount
 * check runs, and then, if the first account result is false, account info is reloaded unless a
 * push message has already arrived. An exception from the account step is logged and swallowed, so
 * the runnable still ends normally.
 */
package com.evmerel.theme;

import android.content.Context;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import app.account.BusinessAbilityHelper;
import net.pelmero.EncryptionHelper;

public final class NetworkChangeRunnable implements Runnable {
    public final Context context;

    public NetworkChangeRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        NetworkUtilities.handleNetworkChange(context, true);
        BusinessAbilityHelper.handleNetworkChangeCheckDiscount();
        // Only the account step is inside the try. Failures in the first two calls propagate to
        // whatever runs this runnable.
        try {
            if (!ThemeUtils.getFirstAccountResult()) {
                ThemeApp companion = ThemeApp.getInstance();
                ThemeLog.nofv("ThemeApp", "network change and loadAccountInfo and networkType = " + NetworkUtilities.getConnectionType());
                // When a push message has arrived, the reload is skipped and only a log line is
                // written.
                if (!EncryptionHelper.isPushMsgArrived) {
                    BusinessAbilityHelper.loadAccountInfo(false, null);
                } else {
                    ThemeLog.nof("ThemeApp", "isPushMsgArrived loadAccountInfo return.");
                }
            }
        } catch (Exception e) {
            ThemeApp companion2 = ThemeApp.getInstance();
            ThemeLog.nofe("ThemeApp", "loadAccountInfo Exception " + e);
        }
    }
}
