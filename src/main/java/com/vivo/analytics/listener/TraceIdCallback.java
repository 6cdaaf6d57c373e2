/*
 * Callback interface that receives one trace id string.
 */
package com.vivo.analytics.listener;

import com.vivo.analytics.NoPorGuard;

/**
 * 获取traceId
 */
@NoPorGuard
public interface TraceIdCallback {
    void onTraceId(String traceId);
}
