/*
 * Exposes the account state and actions of the VivoAccountManager singleton through both
 * AccountService and AccountExService under one route. Most methods forward their arguments to
 * getInstance(). The first-load flag and the open id are read from static fields of
 * VivoAccountManager instead. The token, user name and uuid getters pass fixed keys to
 * getAccountInfo. This class keeps no state of its own.
 */
package com.evmerel.theme.account.impl;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.services.commercialize.AccountExService;
import com.evmerel.theme.services.commercialize.AccountService;

import account2.VivoAccountManager;

@Route(path = "/account/AccountService")
public class AccountServiceImpl implements AccountService, AccountExService {
    @Override
    public boolean isLoginsWithoutServiceTypeCheck() {
        return VivoAccountManager.getInstance().isLoginsWithoutServiceTypeCheck();
    }

    @Override
    public boolean isLogin() {
        return VivoAccountManager.getInstance().isLogin();
    }

    @Override
    public boolean isLoginInvalid() {
        return VivoAccountManager.getInstance().isLoginInvalid();
    }

    @Override
    public boolean isLoginIsChildren() {
        return VivoAccountManager.getInstance().isLoginIsChildren();
    }

    @Override
    public void toVivoAccount(Activity activity, String pkgName) {
        VivoAccountManager.getInstance().toVivoAccount(activity, pkgName);
    }

    @Override
    public void toVivoAccount(Activity activity) {
        VivoAccountManager.getInstance().toVivoAccount(activity);
    }

    @Override
    public String getAccountInfo(String key) {
        return VivoAccountManager.getInstance().getAccountInfo(key);
    }

    @Override
    public int getAccountVersion() {
        return VivoAccountManager.getInstance().getAccountVersion();
    }

    @Override
    public void myAccountMain(Context activity, int ability, int context) {
        VivoAccountManager.getInstance().myAccountMain(activity, ability, context);
    }

    @Override
    public void loginVivoAccount(Activity activity, int requestCode) {
        VivoAccountManager.getInstance().loginVivoAccount(activity, requestCode);
    }

    /**
     * Reads the static field enabled directly, so every caller sees the same value and no instance
     * is needed.
     */
    @Override
    public boolean getAccountInfoFirstLoad() {
        return VivoAccountManager.enabled;
    }

    /**
     * Writes the same static field that getAccountInfoFirstLoad reads, so the next read returns
     * this value.
     */
    @Override
    public void setAccountInfoFirstLoad(boolean firstLoad) {
        VivoAccountManager.enabled = firstLoad;
    }

    @Override
    public void resetAccountInfo() {
        VivoAccountManager.getInstance().resetAccountInfo();
    }

    @Override
    public void loadAccountInfo(boolean force, Activity activity) {
        VivoAccountManager.getInstance().loadAccountInfo(force, activity);
    }

    /**
     * Reads the static field openId directly, without going through getInstance.
     */
    @Override
    public String getAccountOpenId() {
        return VivoAccountManager.openId;
    }

    /**
     * Only calls getInstance and discards the result, so whatever that call does is the whole
     * effect.
     */
    @Override
    public void initVivoAccount() {
        VivoAccountManager.getInstance();
    }

    /**
     * This getter and the two below are shortcuts for getAccountInfo with a fixed key.
     */
    @Override
    public String getToken() {
        return VivoAccountManager.getInstance().getAccountInfo("vivotoken");
    }

    @Override
    public String getUserName() {
        return VivoAccountManager.getInstance().getAccountInfo("username");
    }

    @Override
    public String getUuid() {
        return VivoAccountManager.getInstance().getAccountInfo("uuid");
    }

    /**
     * Left empty; nothing in this class needs the context.
     */
    @Override
    public void init(Context context) {

    }
}
