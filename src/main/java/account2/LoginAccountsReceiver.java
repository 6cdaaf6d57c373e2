/*
 * Broadcast receiver that handles only logouts. On the platform LOGIN_ACCOUNTS_CHANGED action it
 * asks the owner's SDK manager whether a user is still logged in. If no user is, it runs the same
 * logout sequence as AccountsUpdateListener. A login reported by this broadcast causes no action
 * here.
 */
package account2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.AccountEvent;

import app.points.GalveZoManager;
import app.eventbus.EventBusHelper;

public final class LoginAccountsReceiver extends BroadcastReceiver {
    public final VivoAccountManager owner;

    public LoginAccountsReceiver(VivoAccountManager vivoAccountManager) {
        super();
        this.owner = vivoAccountManager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        VivoAccountManager vivoAccountManager = this.owner;
        // Returns before any other check when ThemeUtils.inLiteAndThemeInstall reports true for
        // this intent.
        if (ThemeUtils.inLiteAndThemeInstall(intent)) {
            return;
        }
        if (intent == null) {
            return;
        }
        // TextUtils.equals accepts a null action, which fails the comparison and ends the method.
        if (TextUtils.equals("android.accounts.LOGIN_ACCOUNTS_CHANGED", intent.getAction())) {
            if (!vivoAccountManager.accountManager.isLogin()) {
                ThemeLog.debug("VivoAccount", "account logout");
                vivoAccountManager.resetAccountInfo();
                EventBusHelper.getDefault().post(new AccountEvent(2));
                GalveZoManager.getInstance().reportUserLogout();
                SharedPrefUtils.putStringSPValue("member_information_query", "");
                ResListUtils.sendVipEventBus();
            }
        }
    }
}
