/*
 * Callback for an account SDK user-info query that can mark the owning manager as a child login.
 * It reads "accountRole" from the bundle only when the response is a success and the bundle is
 * present. It sets loginChildren to true only when the helper check returns false and the role
 * parses to 2. It never sets the flag back to false.
 */
package account2;

import android.os.Bundle;

import com.evmerel.account.base.AccountSDKRspCode;
import com.evmerel.account.base.OnUserInfoReceiveListener;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NumberUtils;

public final class AccountRoleListener implements OnUserInfoReceiveListener {
    public final VivoAccountManager owner;

    public AccountRoleListener(VivoAccountManager vivoAccountManager) {
        this.owner = vivoAccountManager;
    }

    @Override
    public final void userInfoReceive(AccountSDKRspCode accountSDKRspCode, Bundle bundle) {
        VivoAccountManager vivoAccountManager = this.owner;
        ThemeLog.info("VivoAccount", "accountSDKRspCode == : " + accountSDKRspCode.getCode());
        if (accountSDKRspCode.isSuccess() && bundle != null) {
            String string = bundle.getString("accountRole");
            if (!androidx.profileinstaller.c_2.A(": accountRole == ", string, "VivoAccount", string)
                    && NumberUtils.parseInt(string) == 2) {
                vivoAccountManager.loginChildren = true;
            }
        }
    }
}
