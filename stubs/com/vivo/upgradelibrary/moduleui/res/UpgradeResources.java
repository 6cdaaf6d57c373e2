package com.vivo.upgradelibrary.moduleui.res;

// Stands in for com.vivo.upgradelibrary.moduleui.res.UpgradeResources of the vendor SDK, which the build lacks.
public class UpgradeResources {
    public String getResId(int p0) { return null; }
}
