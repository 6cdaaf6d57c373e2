/*
 * Watches the system login-accounts-changed broadcast and, when the account SDK no longer reports
 * a login, clears the stored account state and tells the rest of the app: a local logoff
 * broadcast, a logout report to the point SDK, and a cleared member cache followed by a VIP event.
 */
package account2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

public class LoginStateReceiver extends BroadcastReceiver {
    public final VivoAccountManager accountManager;

    public LoginStateReceiver(VivoAccountManager accountManager) {
        this.accountManager = accountManager;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (ThemeUtils.inLiteAndThemeInstall(intent)) {
            return;
        }
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.equals("android.accounts.LOGIN_ACCOUNTS_CHANGED", action)) {
            if (this.accountManager.accountManager.isLogin()) {
                return;
            }
            ThemeLog.d("VivoAccount", "account logout");
            // Reset comes first because the synchronous logoff broadcast below runs its receivers
            // before returning, so they see cleared info.
            this.accountManager.resetAccountInfo();
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcastSync(new Intent("com.evmerel.theme.ACTION_ACCOUNT_LOGOFF"));
            GalveZoManager.getInstance().reportUserLogout();
            // The VIP event is sent only if clearing member_information_query succeeded.
            if (SharedPrefUtils.putStringSPValue("member_information_query", "")) {
                ResListUtils.sendVipEventBus();
            }
        }
    }
}
