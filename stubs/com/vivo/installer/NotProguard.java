package com.vivo.installer;

// Stands in for com.vivo.installer.NotProguard of the vendor SDK, which the build lacks.
public @interface NotProguard {
}
