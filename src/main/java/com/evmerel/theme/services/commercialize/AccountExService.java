/*
 * ARouter provider contract for account state: login checks, account fields, open id, token, user
 * name and uuid, loading account info, and opening the account flow. As an IProvider, an
 * implementation is obtained through ARouter by this interface.
 */
package com.evmerel.theme.services.commercialize;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AccountExService extends IProvider {
    boolean isLogin();

    void resetAccountInfo();

    boolean isLoginsWithoutServiceTypeCheck();

    String getAccountInfo(String key);

    String getAccountOpenId();

    String getToken();

    String getUserName();

    String getUuid();

    void loadAccountInfo(boolean reload, Activity activity);

    void initVivoAccount();

    void toVivoAccount(Activity activity);
}
