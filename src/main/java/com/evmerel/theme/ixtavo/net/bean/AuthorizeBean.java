/*
 * Holds the answer to an authorization request: a status code with its message, a name, a resource
 * id and a digest. The fields are public and also reachable through plain getters and setters.
 */
package com.evmerel.theme.ixtavo.net.bean;

public class AuthorizeBean {
    private static final int AUTHORIZE_STAT_NO_PERMISSION = 406;
    private static final int AUTHORIZE_STAT_SUCCESS = 200;
    public String digest;
    public String msg;
    public String name;
    public String resId;
    public int stat;

    public String getDigest() {
        return digest;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public String getResId() {
        return resId;
    }

    public int getStat() {
        return stat;
    }

    /**
     * True only when stat equals 406; any other code returns false.
     */
    public boolean isAuthorizeNoPermission() {
        return AUTHORIZE_STAT_NO_PERMISSION == stat;
    }

    /**
     * True only when stat is exactly 200. A bean whose stat was never set holds 0, so this check
     * and the 406 check both return false.
     */
    public boolean isAuthorizeSuccess() {
        return AUTHORIZE_STAT_SUCCESS == stat;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }
}
