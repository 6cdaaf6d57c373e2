package com.evmerel.account.oauth.presenter;

import android.content.Context;

import com.evmerel.account.oauth.UserInfoCallback;

/**
 * Stand-in for the account SDK's user-info request: it keeps the callback until it is
 * unregistered and makes no request, so no result is delivered.
 */
public class UserInfoPresenter {
    private final Context mContext;
    private UserInfoCallback mCallback;

    public UserInfoPresenter(Context context) {
        mContext = context;
    }

    public void requestUserInfo(String appId, String openid, UserInfoCallback callback) {
        mCallback = callback;
    }

    public void unregisterCallback() {
        mCallback = null;
    }
}
