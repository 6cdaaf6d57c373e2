package com.vivo.vcodecommon;

// Stands in for com.vivo.vcodecommon.ProcessUtil of the vendor SDK, which the build lacks; its
// callers use it only for its class loader.
public class ProcessUtil {
}
