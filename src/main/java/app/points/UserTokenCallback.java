/*
 * Reacts to the SDK reporting an expired user token by starting a password verification through
 * BBKAccountManager. The PasswordVerifyListener it registers then reports the refreshed openid and
 * token to GalveZoManager.
 */
package app.points;

import app.util.CommUtils;

import com.evmerel.account.base.BBKAccountManager;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;
import com.vivo.galvezo.listener.IPointUserTokenCallback;

public final class UserTokenCallback implements IPointUserTokenCallback {
    public final GalveZoManager manager;

    public UserTokenCallback(GalveZoManager manager) {
        this.manager = manager;
    }
    @Override
    public void onTokenExpired(String openId, String accountToken) {
        // The openId and accountToken passed in are not used.
        ThemeLog.d("GalveZoManager", "receive callback: user token expired.");
        //BBKAccountManager中提供方法，传入回调参数OnPasswordInfoVerifyListener，callback中得到用户token及openid，然后通过reportUserLogin上报
        BBKAccountManager accountManager = BBKAccountManager.getInstance(ThemeApp.getInstance());
        // Registered before verifyPasswordInfo starts, so the listener is already in place when a
        // result is delivered. A new listener is created on each expiry.
        accountManager.registeOnPasswordInfoVerifyListener(new PasswordVerifyListener(this, accountManager));
        accountManager.verifyPasswordInfo(1, ThemeApp.getInstance().getPackageName(), CommUtils.findTopActivity(), "");
    }
}
