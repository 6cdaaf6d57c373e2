/*
 * ARouter provider contract for the main account features. It covers login state, including
 * invalid-login and child-account checks, account fields and the account version, and loading
 * account info along with a first-load flag. It also opens login or account pages from an Activity
 * or Context, with a request code where a result is expected.
 */
package com.evmerel.theme.services.commercialize;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AccountService extends IProvider {

    boolean isLogin();

    void resetAccountInfo();

    String getAccountInfo(String key);

    String getAccountOpenId();

    void loadAccountInfo(boolean reload, Activity activity);

    void initVivoAccount();

    void toVivoAccount(Activity activity);

    void toVivoAccount(Activity activity, String extra);
    void loginVivoAccount(Activity activity, int requestCode);
    boolean isLoginsWithoutServiceTypeCheck();

    int getAccountVersion();

    void setAccountInfoFirstLoad(boolean firstLoad);

    boolean getAccountInfoFirstLoad();

    boolean isLoginInvalid();

    boolean isLoginIsChildren();

    void myAccountMain(Context context, int source, int requestCode);
}
