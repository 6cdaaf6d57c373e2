package com.vivo.upgradelibrary.common.modulebridge.bridge;

// Stands in for com.vivo.upgradelibrary.common.modulebridge.bridge.DataProvider of the vendor SDK, which the build lacks.
public class DataProvider {
}
