package com.vivo.adsdk.common.absInterfaces;

// Stands in for com.vivo.adsdk.common.absInterfaces.IStartActivityListener of the vendor SDK, which the build lacks.
public class IStartActivityListener {
}
