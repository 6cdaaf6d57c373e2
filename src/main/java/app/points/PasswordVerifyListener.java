/*
 * Handles the result of the password verification that UserTokenCallback starts when the SDK
 * reports an expired token. It removes itself from the account manager, then reads the current
 * openid and token and reports them to GalveZoManager as a new login.
 */
package app.points;

import com.evmerel.account.base.BBKAccountManager;
import com.evmerel.account.base.OnPasswordInfoVerifyListener;
import com.evmerel.theme.utils.ThemeLog;

public final class PasswordVerifyListener implements OnPasswordInfoVerifyListener {
    public final BBKAccountManager accountManager;
    public final UserTokenCallback userTokenCallback;

    public PasswordVerifyListener(UserTokenCallback userTokenCallback, BBKAccountManager accountManager) {
        this.userTokenCallback = userTokenCallback;
        this.accountManager = accountManager;
    }
    @Override
    public void onPasswordInfoVerifyResult(String s) {
        ThemeLog.i("GalveZoManager", "OnPasswordInfoVerifyResult: " + s);
        // Unregistering first makes this listener one-shot, so a later verification does not
        // report through this instance again.
        accountManager.unRegistOnPasswordInfoVerifyListener(PasswordVerifyListener.this);
        String openid = accountManager.getOpenid() ;
        String accountToken = accountManager.getvivoToken() ;
        userTokenCallback.manager.reportUserLogin(openid, accountToken);
    }
}
