package com.vivo.upgradelibrary.common.interfaces;

// Stands in for com.vivo.upgradelibrary.common.interfaces.OnInstallCallback of the vendor SDK, which the build lacks.
public class OnInstallCallback {
}
