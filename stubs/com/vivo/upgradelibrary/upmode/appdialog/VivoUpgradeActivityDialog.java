package com.vivo.upgradelibrary.upmode.appdialog;

// Stands in for com.vivo.upgradelibrary.upmode.appdialog.VivoUpgradeActivityDialog of the vendor SDK, which the build lacks.
public class VivoUpgradeActivityDialog {
    public static boolean getActivity() { return false; }
}
