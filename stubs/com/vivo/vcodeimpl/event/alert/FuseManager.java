package com.vivo.vcodeimpl.event.alert;

// Stands in for com.vivo.vcodeimpl.event.alert.FuseManager of the vendor SDK, which the build lacks.
// No module is ever fused here.
public class FuseManager {
    private static final FuseManager INSTANCE = new FuseManager();

    public static FuseManager getInstance() { return INSTANCE; }

    public boolean isFusing(String moduleId) { return false; }
}
