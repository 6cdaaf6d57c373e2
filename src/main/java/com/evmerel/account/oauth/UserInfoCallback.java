package com.evmerel.account.oauth;

/**
 * Receiver of a user-info request made through Oauth.requestUserInfo.
 */
public interface UserInfoCallback {
}
