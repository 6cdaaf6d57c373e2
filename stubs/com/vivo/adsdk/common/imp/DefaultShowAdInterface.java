package com.vivo.adsdk.common.imp;

// Stands in for com.vivo.adsdk.common.imp.DefaultShowAdInterface of the vendor SDK, which the build lacks.
public class DefaultShowAdInterface {
}
