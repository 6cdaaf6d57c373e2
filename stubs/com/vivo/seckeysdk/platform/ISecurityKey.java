package com.vivo.seckeysdk.platform;

// Stands in for com.vivo.seckeysdk.platform.ISecurityKey of the vendor SDK, which the build lacks.
public class ISecurityKey {
}
