/*
 * Callback interface that receives a map of pierce parameters.
 */
package com.vivo.analytics.listener;

import com.vivo.analytics.NoPorGuard;

import java.util.Map;

/**
 * 获取透传参数
 */
@NoPorGuard
public interface PierceParamsCallback {

    void onPierceParams(Map<String, String> pierceParams);
}
