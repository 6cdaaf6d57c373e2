package com.vivo.adsdk.ads.api;

import android.app.Activity;

// Stands in for com.vivo.adsdk.ads.api.IAccountBridge of the vendor SDK, which the build lacks.
public interface IAccountBridge {
    default String getOpenId() { return null; }
    default String getToken() { return null; }
    default String getUserName() { return null; }
    default void gotoLogin(Activity p0, String p1) {}
    default boolean isAccountExpired() { return false; }
    default boolean isLogin() { return false; }
}
