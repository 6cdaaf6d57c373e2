package com.vivo.upgradelibrary;

// Stands in for com.vivo.upgradelibrary.UpgrageModleHelper of the vendor SDK, which the build lacks.
public class UpgrageModleHelper {
    public static UpgrageModleHelper getInstance() { return null; }
}
