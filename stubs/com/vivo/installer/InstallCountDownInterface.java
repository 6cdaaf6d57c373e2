package com.vivo.installer;

// Stands in for com.vivo.installer.InstallCountDownInterface of the vendor SDK, which the build lacks.
public interface InstallCountDownInterface {
}
