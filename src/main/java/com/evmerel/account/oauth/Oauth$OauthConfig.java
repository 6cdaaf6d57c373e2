package com.evmerel.account.oauth;

import android.app.Activity;

/**
 * OauthConfig 配置对象
 *
 */
class Oauth$OauthConfig {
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

    Oauth$OauthConfig(Oauth$Builder builder) {
        mAppID = builder.mAppID;
        mRedirectUrl = builder.mRedirectUrl;
        mScope = builder.mScope;
        mState = builder.mState;
        mActivity = builder.mActivity;
        mSilentAuth = builder.mSilentAuth;
    }
}
