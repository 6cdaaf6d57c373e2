/*
 * Reacts to account-list changes by asking the owner's SDK manager whether a user is logged in,
 * then runs a login or a logout sequence. On login it queries task progress, reloads account info
 * into the owner, reports the login with the owner's static openId and token, and posts
 * AccountEvent(1). On logout it resets the account info, posts AccountEvent(2), reports the
 * logout, blanks the stored member query and sends the VIP event.
 */
package account2;

import android.accounts.Account;

import com.evmerel.account.base.OnBBKAccountsUpdateListener;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.AccountEvent;

import app.points.GalveZoManager;
import app.eventbus.EventBusHelper;

public final class AccountsUpdateListener implements OnBBKAccountsUpdateListener {
    public final VivoAccountManager owner;

    public AccountsUpdateListener(VivoAccountManager vivoAccountManager) {
        this.owner = vivoAccountManager;
    }

    @Override
    public final void onAccountsUpdated(Account[] accountArr) {
        VivoAccountManager vivoAccountManager = this.owner;
        if (vivoAccountManager.accountManager.isLogin()) {
            ThemeLog.debug("VivoAccount", "account login");
            try {
                ThemeUtils.queryGoldTaskProgress(2, true);
                // initAccountInfo runs before reportUserLogin, which reads the static openId and
                // vivoToken fields after it.
                VivoAccountManager.initAccountInfo(vivoAccountManager);
                GalveZoManager.getInstance().reportUserLogin(VivoAccountManager.openId, VivoAccountManager.vivoToken);
                EventBusHelper.getDefault().post(new AccountEvent(1));
            } catch (Exception unused) {
                vivoAccountManager.resetAccountInfo();
            } catch (Throwable th) {
            }
        } else {
            ThemeLog.debug("VivoAccount", "account logout");
            vivoAccountManager.resetAccountInfo();
            EventBusHelper.getDefault().post(new AccountEvent(2));
            GalveZoManager.getInstance().reportUserLogout();
            SharedPrefUtils.putStringSPValue("member_information_query", "");
            ResListUtils.sendVipEventBus();
        }
    }
}
