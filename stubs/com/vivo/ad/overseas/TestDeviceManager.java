package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.TestDeviceManager of the vendor SDK, which the build lacks.
public class TestDeviceManager {
    public static void addTestDevice(String p0) {}
}
