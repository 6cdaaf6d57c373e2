package com.vivo.adsdk.thirdjump;

// Stands in for com.vivo.adsdk.thirdjump.BaseJumpManager of the vendor SDK, which the build lacks.
public class BaseJumpManager {
}
