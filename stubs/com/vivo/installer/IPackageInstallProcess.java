package com.vivo.installer;

// Stands in for com.vivo.installer.IPackageInstallProcess of the vendor SDK, which the build lacks.
public interface IPackageInstallProcess {
    void installingPro(String p0);
    void installEndPro(String p0, int p1);
}
