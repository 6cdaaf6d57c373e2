/*
 * A serializable holder for three values, a cold-start flag, a privilege token and a version
 * number, each read and written by plain accessors that do no checking.
 */
package com.evmerel.theme.splash;

import java.io.Serializable;

public class ColdStartInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Before any setter runs, the flag is false, the version is 0 and the token is null.
     */
    private boolean coldstart = false;
    private String privilegeToken;
    private int version = 0;

    public String getPrivilegeToken() {
        return this.privilegeToken;
    }

    public int getVersion() {
        return this.version;
    }

    public boolean isColdstart() {
        return this.coldstart;
    }

    public void setColdstart(boolean coldstart) {
        this.coldstart = coldstart;
    }

    public void setPrivilegeToken(String privilegeToken) {
        this.privilegeToken = privilegeToken;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
