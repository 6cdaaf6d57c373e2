package com.vivo.adsdk.common.web;

// Stands in for com.vivo.adsdk.common.web.BottomButtonLayout of the vendor SDK, which the build lacks.
public class BottomButtonLayout {
}
