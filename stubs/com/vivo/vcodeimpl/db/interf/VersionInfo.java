package com.vivo.vcodeimpl.db.interf;

// Stands in for com.vivo.vcodeimpl.db.interf.VersionInfo of the vendor SDK, which the build lacks.
public class VersionInfo {
    public VersionInfo() {
    }
    public VersionInfo(VersionInfo p0) {
    }
}
