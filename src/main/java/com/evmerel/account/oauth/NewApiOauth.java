package com.evmerel.account.oauth;

/**
 * Authorization for account apps from version 24. The account service binding is not part of
 * this app; the request goes through the authorize web page. isLoading is set while a request is
 * open, and Oauth clears it before each new one.
 */
public class NewApiOauth extends AbsOauth {
    public static boolean isLoading = false;

    NewApiOauth(Oauth.OauthConfig config) {
        super(config);
    }

    @Override
    public void setResponseType(String responseType) {
        isLoading = true;
        startAuthorizePage(responseType, 1);
    }
}
