/*
 * Builds an OAuth client from a builder, keeps a configuration snapshot and fills the shared
 * report parameters used by later reports. The constructor picks one AbsOauth implementation from
 * the account service version. requestCode and requestAccesstoken both set the report's request
 * type and then hand the callback and response type to that implementation. requestUserInfo goes
 * to a separate presenter that uses the configured app ID. Each unRegister method detaches the
 * callback from its own path.
 */
package com.evmerel.account.oauth;

import android.app.Activity;
import android.content.Context;

import com.evmerel.account.base.AccountReportManager;
import com.evmerel.account.base.BBKAccountManager;
import com.evmerel.account.base.ReportParams;
import com.evmerel.account.oauth.presenter.UserInfoPresenter;

public class Oauth {

    private Context mContext;
    private OauthConfig mOauthConfig;
    private AbsOauth mAbsOauth;
    private UserInfoPresenter mUserInfoPresenter;

    /**
     * Only the application context of the builder's activity is stored here, while the OauthConfig
     * copy still holds the activity itself; the report parameters are written before any request
     * is made.
     */
    Oauth(Builder builder) {
        mContext = builder.mActivity.getApplicationContext();
        mOauthConfig = builder.getOauthConfig();
        ReportParams reportParams = AccountReportManager.getInstance(mContext).getReportParams();
        reportParams.appID = mOauthConfig.mAppID;
        reportParams.isSilentAuth = mOauthConfig.mSilentAuth;
        // Versions 24 and above get NewApiOauth and authType 1; for example, version 23 falls to
        // LegacyOauth and authType 2.
        if (BBKAccountManager.getInstance(mContext).getVersion(mContext) >= 24) {
            mAbsOauth = new NewApiOauth(mOauthConfig);
            reportParams.authType = 1;
        } else {
            mAbsOauth = new LegacyOauth(mOauthConfig);
            reportParams.authType = 2;
        }
        mUserInfoPresenter = new UserInfoPresenter(mContext);
    }

    /**
     * 取消回调函数注册
     */
    public void unRegisterOauthCallback() {
        mAbsOauth.unregisterCallback();
    }

    /**
     * 取消用户信息请求回调函数注册
     */
    public void unRegisterUserInfoCallback() {
        mUserInfoPresenter.unregisterCallback();
    }

    /**
     * 请求授权码
     *
     * @param callback 回调
     */
    public void requestCode(OauthCallback callback) {
        // requestType 0 marks a code request in reports, and requestAccesstoken uses 1 for a token
        // request.
        AccountReportManager.getInstance(mContext).getReportParams().requestType = 0;
        requestCodeOrAccesstoken(callback, "code");
    }

    /**
     * 请求token
     *
     * @param callback 回调
     */
    public void requestAccesstoken(OauthCallback callback) {
        AccountReportManager.getInstance(mContext).getReportParams().requestType = 1;
        requestCodeOrAccesstoken(callback, "token");
    }

    /**
     * 请求用户信息
     *
     * @param openid   登录用户openid
     * @param callback 回调
     */
    public void requestUserInfo(String openid, UserInfoCallback callback) {
        mUserInfoPresenter.requestUserInfo(mOauthConfig.mAppID, openid, callback);
    }

    /**
     * Clears the static NewApiOauth.isLoading flag before registering, whichever implementation
     * was chosen; the callback is registered before the response type is passed.
     */
    private void requestCodeOrAccesstoken(OauthCallback callback, String responseTyep) {
        NewApiOauth.isLoading = false;
        mAbsOauth.registerCallback(callback);
        mAbsOauth.setResponseType(responseTyep);
    }

    /**
     * The result depends only on whether getOpenid() finishes without throwing; its return value
     * is ignored.
     */
    private boolean isSystemSignatureapp() {
        boolean isSystemSignatureapp = false;
        try {
            BBKAccountManager.getInstance(mContext).getOpenid();
            isSystemSignatureapp = true;
        } catch (Exception e) {
            isSystemSignatureapp = false;
        }
        return isSystemSignatureapp;
    }

    /**
     * Collects settings through chained setters; build() takes a snapshot at that moment, so
     * calling a setter afterwards does not change an Oauth that was already built.
     */
    public static class Builder {
        String mAppID;
        public String mState;
        String mScope;
        String mRedirectUrl;
        Activity mActivity;
        boolean mSilentAuth;

        public Builder(Activity activity){
            mActivity = activity;
        }

        public Builder setAppID(String appID) {
            mAppID = appID;
            return this;
        }

        public Builder setRedirectUrl(String redirectUrl) {
            mRedirectUrl = redirectUrl;
            return this;
        }

        public Builder setScope(String scope) {
            mScope = scope;
            return this;
        }

        public Builder setSilentAuth(boolean silentAuth) {
            mSilentAuth = silentAuth;
            return this;
        }

        public Oauth build() {
            return new Oauth(this);
        }

        /**
         * Each call makes a new OauthConfig copy; the constructor calls it once.
         */
        OauthConfig getOauthConfig() {
            return new OauthConfig(this);
        }

    }

    /**
     * OauthConfig 配置对象
     *
     */
    static class OauthConfig {
        /**
         * appid
         */
        public String mAppID;
        /**
         * 作用域
         */
        public String mScope;
        /**
         * 重定向地址
         */
        public String mRedirectUrl;
        /**
         * state
         */
        public String mState;

        public Activity mActivity;

        public boolean mSilentAuth;

        /**
         * Plain field copy; a value never set on the builder stays null or false here.
         */
        OauthConfig(Builder builder) {
            mAppID = builder.mAppID;
            mRedirectUrl = builder.mRedirectUrl;
            mScope = builder.mScope;
            mState = builder.mState;
            mActivity = builder.mActivity;
            mSilentAuth = builder.mSilentAuth;
        }
    }
}
