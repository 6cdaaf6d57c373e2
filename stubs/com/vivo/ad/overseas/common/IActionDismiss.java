package com.vivo.ad.overseas.common;

// Stands in for com.vivo.ad.overseas.common.IActionDismiss of the vendor SDK, which the build lacks.
public class IActionDismiss {
}
