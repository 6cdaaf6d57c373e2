package com.evmerel.account.oauth;

/**
 * Authorization for account apps below version 24: the authorize web page only.
 */
public class LegacyOauth extends AbsOauth {
    LegacyOauth(Oauth.OauthConfig config) {
        super(config);
    }

    @Override
    public void setResponseType(String responseType) {
        startAuthorizePage(responseType, 2);
    }
}
