package com.vivo.galvezo.bean;

// Stands in for com.vivo.galvezo.bean.PopWinActionBean of the vendor SDK, which the build lacks.
// Read from the pop window's action JSON by Gson.
public class PopWinActionBean {
    private int actionType;
    private String jumpUrl;
    private int urlType;

    public int getActionType() { return actionType; }
    public String getJumpUrl() { return jumpUrl; }
    public int getUrlType() { return urlType; }
}
