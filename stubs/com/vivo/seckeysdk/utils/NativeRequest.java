package com.vivo.seckeysdk.utils;

// Stands in for com.vivo.seckeysdk.utils.NativeRequest of the vendor SDK, which the build lacks.
public class NativeRequest {
}
