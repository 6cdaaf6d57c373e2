package com.vivo.upgradelibrary.common.interfaces;

// Stands in for com.vivo.upgradelibrary.common.interfaces.OnExitApplicationCallback of the vendor SDK, which the build lacks.
public class OnExitApplicationCallback {
    public void onExitApplication() {}
}
