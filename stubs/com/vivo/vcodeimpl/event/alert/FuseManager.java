package com.vivo.vcodeimpl.event.alert;

// Stands in for com.vivo.vcodeimpl.event.alert.FuseManager of the vendor SDK, which the build lacks.
public class FuseManager {
    public static boolean getInstance() { return false; }
}
