/*
 * Serializable wrapper around one search match result that pairs the SearchMatchResource payload
 * with its status and message strings; all three fields are set and read through plain accessors
 * with no checks.
 */
package com.evmerel.theme.common;

import java.io.Serializable;

public  class SearchMatchResponse implements Serializable {

    private com.evmerel.theme.common.SearchMatchResource data;

    private String msg;

    private String stat;

    public com.evmerel.theme.common.SearchMatchResource getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getStat() {
        return stat;
    }

    public void setData(com.evmerel.theme.common.SearchMatchResource data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }
}
