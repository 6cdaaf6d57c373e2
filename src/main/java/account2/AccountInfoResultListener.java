/*
 * Handles the account SDK's account-info result. An empty result or JSON that cannot be parsed
 * resets the stored account info. Otherwise the stat code decides between marking the login
 * invalid with a reset, or loading the account info and announcing a name change. Any exception
 * while loading also resets the info.
 */
package account2;

import android.content.Intent;
import android.text.TextUtils;

import com.evmerel.account.base.OnAccountInfoResultListener;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import org.json.JSONObject;

public class AccountInfoResultListener implements OnAccountInfoResultListener {
    public final VivoAccountManager accountManager;

    public AccountInfoResultListener(VivoAccountManager accountManager) {
        this.accountManager = accountManager;
    }

    @Override // com.evmerel.account.base.OnAccountInfoResultListener
    public void onAccountInfoResult(String accountJson) {
        VivoAccountManager accountManager = this.accountManager;
        if (TextUtils.isEmpty(accountJson)) {
            accountManager.resetAccountInfo();
        } else {
            try {
                JSONObject jsonObject = new JSONObject(accountJson);
                boolean isInvalid = false;
                // stat falls back to 0 when absent, so a result without it still triggers
                // saveFirstAccountResult, which is skipped only for 13.
                int stat = jsonObject.optInt("stat", 0);
                if (stat != 13) {
                    ThemeUtils.saveFirstAccountResult();
                }
                ThemeLog.v("VivoAccount", "parseAccountInfoResult + " + stat);
                if (stat == 441 || stat == 20002) {
                    isInvalid = true;
                }
                // Written on every parsed result, so any stat other than 441 or 20002 clears an
                // earlier invalid flag; {"stat":441} sets it and resets the info.
                accountManager.loginInvalid = isInvalid;
                if (isInvalid) {
                    accountManager.resetAccountInfo();
                } else {
                    try {
                        VivoAccountManager.initAccountInfo(accountManager);
                        // The broadcast is synchronous, so local receivers run after
                        // initAccountInfo has filled in the account info.
                        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(com.evmerel.theme.ThemeApp.getInstance()).sendBroadcastSync(new Intent("com.evmerel.theme.ACTION_ACCOUNT_NAMECHANGE"));
                    } catch (Exception e) {
                        accountManager.resetAccountInfo();
                    } catch (Throwable th) {
                    }
                }
            } catch (Exception e) {
                accountManager.resetAccountInfo();
            }
        }
    }
}
