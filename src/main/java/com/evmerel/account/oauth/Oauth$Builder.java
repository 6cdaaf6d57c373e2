package com.evmerel.account.oauth;

import android.app.Activity;

public class Oauth$Builder {
    String mAppID;
    public String mState;
    String mScope;
    String mRedirectUrl;
    Activity mActivity;
    boolean mSilentAuth;

    public Oauth$Builder(Activity activity){
        mActivity = activity;
    }

    public Oauth$Builder setAppID(String appID) {
        mAppID = appID;
        return this;
    }

    public Oauth$Builder setRedirectUrl(String redirectUrl) {
        mRedirectUrl = redirectUrl;
        return this;
    }

    public Oauth$Builder setScope(String scope) {
        mScope = scope;
        return this;
    }

    public Oauth$Builder setSilentAuth(boolean silentAuth) {
        mSilentAuth = silentAuth;
        return this;
    }

    public Oauth build() {
        return new Oauth(this);
    }

    Oauth$OauthConfig getOauthConfig() {
        return new Oauth$OauthConfig(this);
    }

}
