package com.vivo.seckeysdk.platform.utils;

// Stands in for com.vivo.seckeysdk.platform.utils.SecurityKeyProxy of the vendor SDK, which the build lacks.
public class SecurityKeyProxy {
}
