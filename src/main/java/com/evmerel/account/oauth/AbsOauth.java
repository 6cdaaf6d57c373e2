package com.evmerel.account.oauth;

import android.content.Intent;
import android.net.Uri;

import com.evmerel.account.oauth.activity.AuthorizeActivity;
import com.evmerel.account.oauth.constant.Constant;

/**
 * One way of asking for authorization. The callback goes to the authorize page, which reports the
 * result; setResponseType starts the request for "code" or "token".
 */
public abstract class AbsOauth {
    protected final Oauth.OauthConfig mOauthConfig;

    AbsOauth(Oauth.OauthConfig config) {
        mOauthConfig = config;
    }

    public void registerCallback(OauthCallback callback) {
        AuthorizeActivity.setOauthCallback(callback);
    }

    public void unregisterCallback() {
        AuthorizeActivity.clearCallback();
    }

    public abstract void setResponseType(String responseType);

    /** Opens the authorize web page for this app id, redirect url, scope and state; from is the auth type Oauth reports (1 new API, 2 legacy). */
    protected void startAuthorizePage(String responseType, int from) {
        Uri.Builder url = Uri.parse(Constant.OAUTH_HOST).buildUpon()
                .appendQueryParameter(Constant.KEY_APPID, mOauthConfig.mAppID)
                .appendQueryParameter(Constant.KEY_REDIRECT_URI, mOauthConfig.mRedirectUrl)
                .appendQueryParameter(Constant.KEY_RESPONE_TYPE, responseType);
        if (mOauthConfig.mScope != null) {
            url.appendQueryParameter(Constant.KEY_SCOPE, mOauthConfig.mScope);
        }
        if (mOauthConfig.mState != null) {
            url.appendQueryParameter(Constant.KEY_STATE, mOauthConfig.mState);
        }
        Intent intent = new Intent(mOauthConfig.mActivity, AuthorizeActivity.class);
        intent.putExtra(Constant.KEY_URL, url.build().toString());
        intent.putExtra(Constant.KEY_REDIRECT_URI, mOauthConfig.mRedirectUrl);
        intent.putExtra(Constant.KEY_FROM, from);
        mOauthConfig.mActivity.startActivity(intent);
    }
}
