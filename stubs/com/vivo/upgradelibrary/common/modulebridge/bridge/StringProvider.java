package com.vivo.upgradelibrary.common.modulebridge.bridge;

// Stands in for com.vivo.upgradelibrary.common.modulebridge.bridge.StringProvider of the vendor SDK, which the build lacks.
public interface StringProvider {
}
