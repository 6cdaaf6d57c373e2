package com.evmerel.account.oauth;

/**
 * Told when the authorize page stops loading and of the result it ends with.
 */
public interface OauthCallback {
    void onEndLoading();

    void onResult(OauthResult result);
}
