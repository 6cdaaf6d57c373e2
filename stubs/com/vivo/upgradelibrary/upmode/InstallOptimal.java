package com.vivo.upgradelibrary.upmode;

// Stands in for com.vivo.upgradelibrary.upmode.InstallOptimal of the vendor SDK, which the build lacks.
public class InstallOptimal {
}
