/*
 * Holds the fields set on it; only openId can be read back, as no other getter exists.
 */
package com.vivo.unionpay.sdk.account.common.bean;

// Stands in for the union SDK's AccountInfo, which the build lacks: the signed-in account's
// details as the account managers fill them in.
public class AccountInfo {
    private String uid;
    private String token;
    private String openId;
    private String userName;
    private String loginToken;
    private String email;
    private String phone;
    private String sk;
    private String vivoToken;

    public String getOpenId() {
        return openId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSk(String sk) {
        this.sk = sk;
    }

    public void setVivoToken(String vivoToken) {
        this.vivoToken = vivoToken;
    }
}
