package com.vivo.upgradelibrary.upmode;

// Stands in for com.vivo.upgradelibrary.upmode.UpgradeStateCallBack of the vendor SDK, which the build lacks.
public class UpgradeStateCallBack {
}
