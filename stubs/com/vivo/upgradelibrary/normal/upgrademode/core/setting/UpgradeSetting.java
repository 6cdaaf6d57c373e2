package com.vivo.upgradelibrary.normal.upgrademode.core.setting;

// Stands in for com.vivo.upgradelibrary.normal.upgrademode.core.setting.UpgradeSetting of the vendor SDK, which the build lacks.
public class UpgradeSetting {
}
