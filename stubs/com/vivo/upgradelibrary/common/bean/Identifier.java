package com.vivo.upgradelibrary.common.bean;

// Stands in for com.vivo.upgradelibrary.common.bean.Identifier of the vendor SDK, which the build lacks.
public class Identifier {
    public String getImei() { return null; }
    public String getVaid() { return null; }
    public String getGuid() { return null; }
    public boolean getGaidLimited() { return false; }
}
