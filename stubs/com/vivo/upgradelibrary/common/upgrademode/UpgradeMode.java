package com.vivo.upgradelibrary.common.upgrademode;

// Stands in for com.vivo.upgradelibrary.common.upgrademode.UpgradeMode of the vendor SDK, which the build lacks.
public class UpgradeMode {
    public Object getAppupdateInfo() { return null; }
}
