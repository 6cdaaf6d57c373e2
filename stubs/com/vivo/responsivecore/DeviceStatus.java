package com.vivo.responsivecore;

// Stands in for com.vivo.responsivecore.DeviceStatus of the vendor SDK, which the build lacks.
public class DeviceStatus {
}
