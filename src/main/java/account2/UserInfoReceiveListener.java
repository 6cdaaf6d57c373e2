/*
 * Receives the account SDK's user-info reply and marks the account manager's login as a child
 * account when the reply succeeded with an accountRole that parses to 2.
 */
package account2;

import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.account.base.AccountSDKRspCode;
import com.evmerel.account.base.OnUserInfoReceiveistener;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ThemeLog;

public class UserInfoReceiveListener implements OnUserInfoReceiveistener {
    public final VivoAccountManager accountManager;

    public UserInfoReceiveListener(VivoAccountManager accountManager) {
        this.accountManager = accountManager;
    }

    @Override // com.evmerel.account.base.OnUserInfoReceiveistener
    public void userInfoReceive(AccountSDKRspCode accountSDKRspCode, Bundle bundle) {
        ThemeLog.i("VivoAccount", "accountSDKRspCode == : " + accountSDKRspCode.getCode());
        if (accountSDKRspCode.isSuccess() && bundle != null) {
            String accountRole = bundle.getString("accountRole");
            ThemeLog.i("VivoAccount", ": accountRole == " + accountRole);
            // Only ever sets the flag: "2" makes loginChildren true, while an empty, missing or
            // other role leaves the current value unchanged.
            if (!TextUtils.isEmpty(accountRole) && NumberUtils.parseInt(accountRole) == 2) {
                this.accountManager.loginChildren = true;
            }
        }
    }
}
