package com.vivo.galvezo.bean;

// Stands in for com.vivo.galvezo.bean.PopWinActionBean of the vendor SDK, which the build lacks.
public class PopWinActionBean {
    public int getActionType() { return 0; }
    public CharSequence getJumpUrl() { return null; }
    public int getUrlType() { return 0; }
}
