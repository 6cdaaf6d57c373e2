/*
 * Callback for the SDK's validateToken result that updates the owner's login state from the
 * response code. Any code other than -1 records the first account result. Code 20002 sets
 * loginInvalid and resets the account info. Every other code clears loginInvalid, reloads account
 * info and posts AccountEvent(3). Exceptions at any step reset the account info.
 */
package account2;

import android.os.Bundle;

import com.evmerel.account.base.AccountSDKRspCode;
import com.evmerel.account.base.OnUserInfoReceiveListener;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.AccountEvent;

import app.eventbus.EventBusHelper;

public final class UserInfoListener implements OnUserInfoReceiveListener {
    public final VivoAccountManager owner;

    public UserInfoListener(VivoAccountManager vivoAccountManager) {
        this.owner = vivoAccountManager;
    }

    @Override
    public final void userInfoReceive(AccountSDKRspCode accountSDKRspCode, Bundle bundle) {
        VivoAccountManager vivoAccountManager = this.owner;
        ThemeLog.info("VivoAccount", "validateToken : accountSDKRspCode == : " + accountSDKRspCode.getCode());
        try {
            int code = accountSDKRspCode.getCode();
            if (code != -1) {
                ThemeUtils.saveFirstAccountResult();
            }
            // Example: code 20002 makes z true, so loginInvalid becomes true and the method
            // returns after the reset. Code -1 makes z false, so it skips the save but still
            // clears the flag and reloads.
            boolean z = true;
            if (code != 20002) {
                z = false;
            }
            vivoAccountManager.loginInvalid = z;
            if (z) {
                vivoAccountManager.resetAccountInfo();
                return;
            }
            try {
                VivoAccountManager.initAccountInfo(vivoAccountManager);
                EventBusHelper.getDefault().post(new AccountEvent(3));
            } catch (Exception unused) {
                vivoAccountManager.resetAccountInfo();
            } catch (Throwable th) {
                ThemeLog.error("VivoAccount", "userInfoReceive  throwable : " + th);
            }
        } catch (Exception e) {
            ThemeLog.error("VivoAccount", "userInfoReceive err : " + e);
            vivoAccountManager.resetAccountInfo();
        }
    }
}
