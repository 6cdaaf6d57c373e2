package com.vivo.vcard.utils;

// Stands in for com.vivo.vcard.utils.SafeRunnable of the vendor SDK, which the build lacks.
public class SafeRunnable {
    public void safeRun() {}
}
