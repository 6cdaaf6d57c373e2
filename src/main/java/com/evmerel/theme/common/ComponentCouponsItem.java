package com.evmerel.theme.common;

import java.io.Serializable;

/**
 * A coupon benefit of a list component: its id, type and the token that claims it.
 */
public class ComponentCouponsItem implements Serializable {
    private String id;
    private int type;
    private String token;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
