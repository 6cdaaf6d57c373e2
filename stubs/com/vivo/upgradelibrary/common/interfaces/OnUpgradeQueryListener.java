package com.vivo.upgradelibrary.common.interfaces;

import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

// Stands in for com.vivo.upgradelibrary.common.interfaces.OnUpgradeQueryListener of the vendor SDK, which the build lacks.
public class OnUpgradeQueryListener {
    public void onUpgradeQueryResult(AppUpdateInfo p0) {}
}
