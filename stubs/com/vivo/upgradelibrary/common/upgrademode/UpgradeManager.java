package com.vivo.upgradelibrary.common.upgrademode;

// Stands in for com.vivo.upgradelibrary.common.upgrademode.UpgradeManager of the vendor SDK, which the build lacks.
public class UpgradeManager {
}
