package com.evmerel.account.oauth;

/**
 * The outcome of an authorization: a status code from Constant.STATUS with its message, and on
 * success the access token or code with its scope and lifetime in seconds.
 */
public class OauthResult {
    private int statusCode;
    private String statusMsg;
    private String accesstoken;
    private String code;
    private String scope;
    private int expireIn;

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setExpireIn(int expireIn) {
        this.expireIn = expireIn;
    }
}
