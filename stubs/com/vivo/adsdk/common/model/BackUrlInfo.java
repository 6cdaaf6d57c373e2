package com.vivo.adsdk.common.model;

// Stands in for com.vivo.adsdk.common.model.BackUrlInfo of the vendor SDK, which the build lacks.
public class BackUrlInfo {
}
