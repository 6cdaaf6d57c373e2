package com.vivo.upgradelibrary;

// Stands in for com.vivo.upgradelibrary.UpgradeConfigure of the vendor SDK, which the build lacks.
public class UpgradeConfigure {
    public static Object getConfigure(int p0) { return null; }
    public boolean isUseDefultFlags() { return false; }
    public Object getFlags() { return null; }
}
