/*
 * Trace event with type code 101 that carries a trace id, a trace type and two independent copies
 * of pierce-parameter maps. Pierce parameters can only be set on jump events, while commit pierce
 * parameters can be set on any type. Both maps are copied on the way in and on the way out, so
 * callers never share the stored map. Setters still run after isProcessed() reports true, but they
 * log a warning because later changes may not take effect.
 */
package com.vivo.analytics.trace;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.vivo.analytics.NoPorGuard;
import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.core.log.DLog;

import java.util.HashMap;
import java.util.Map;

import vivo.util.VLog;

@NoPorGuard
public final class TraceEvent extends Event {
    private String traceId;
    private Map<String, String> pierceParams;
    private Map<String, String> commitPierceParams;
    /**
     * Fixed at construction; only TYPE_JUMP enables setPierceParams and makes isJump() return
     * true.
     */
    private int mTraceType = TYPE_UNKNOW;
    private boolean isInterceptPierce;
    // 是否为标准模式，默认为非标准模式
    private boolean isStandardMode = false;

    public static final int TYPE_UNKNOW = -1;
    public static final int TYPE_COMMON = 1;
    public static final int TYPE_JUMP = 2;

    public TraceEvent(String eventid, int traceType, Map<String, String> paramsMap) {
        super(eventid, paramsMap, 101);
        this.mTraceType = traceType;
    }

    /**
     * 透传参数，只在跳转事件下生效
     */
    public final void setPierceParams(Map<String, String> pierceParams) {
        // Non-jump events drop the map completely, so nothing is stored for TYPE_COMMON or
        // TYPE_UNKNOW.
        if (mTraceType != TYPE_JUMP) {
            if (DLog.logEnabled) {
                VLog.e("VivoData.TraceEvent", "透传参数只能在跳转事件中使用");
            }
            return;
        }

        // A null or empty map keeps any earlier value rather than clearing it, unlike
        // setCommitPierceParams.
        if (pierceParams != null && !pierceParams.isEmpty()) {
            this.pierceParams = new HashMap<>(pierceParams);
        }
        // The value is still stored when the event is already processed; only a warning is logged.
        if (isProcessed() && DLog.logEnabled) {
            VLog.e("VivoData.TraceEvent", "该参数已处理完，继续设置可能不会生效");
        }
    }

    @Deprecated
    @Nullable
    public final Map<String, String> getPierceParams() {
        if (pierceParams == null) {
            return null;
        } else {
            // Returns a copy, so edits made by the caller do not reach the stored parameters.
            return new HashMap<>(pierceParams);
        }
    }

    /**
     * 是否拦截透传参数，默认 false，不拦截；true 拦截
     */
    public final void setInterceptPierce(boolean interceptPierce) {
        this.isInterceptPierce = interceptPierce;
    }

    /**
     * 判断是否需要拦截透传参数
     */
    public final boolean isInterceptPierce() {
        return isInterceptPierce;
    }

    public final void setTraceId(String traceId) {
        // Null or empty ids are ignored, so a valid id set earlier survives.
        if (!TextUtils.isEmpty(traceId)) {
            this.traceId = traceId;
        }
    }

    public final boolean isJump() {
        return mTraceType == TYPE_JUMP;
    }

    public final String getTraceId() {
        return traceId;
    }

    /**
     * 设置独立的事件处理输出的透传参数，为空时清除
     */
    public final void setCommitPierceParams(Map<String, String> commitPierceParams) {
        // Null or empty input clears the stored value, which is the opposite of setPierceParams.
        if (commitPierceParams != null && !commitPierceParams.isEmpty()) {
            this.commitPierceParams = new HashMap<>(commitPierceParams);
        } else {
            this.commitPierceParams = null;
        }
        if (isProcessed() && DLog.logEnabled) {
            VLog.e("VivoData.TraceEvent", "该参数已处理完，继续设置可能不会生效");
        }
    }

    /**
     * 获取独立的事件处理输出的透传参数
     */
    public final Map<String, String> getCommitPierceParams() {
        if (null == commitPierceParams) {
            return null;
        } else {
            return new HashMap<>(commitPierceParams);
        }
    }

    /**
     * 设置是否是标准模式
     */
    public final void setStandardMode(boolean standardMode) {
        this.isStandardMode = standardMode;
    }

    /**
     * 判断是否是标准模式
     * @return true，是标准模式，false，非标准模式
     */
    public final boolean isStandardMode() {
        return this.isStandardMode;
    }

    @Override
    public final String toString() {
        return "TraceEvent{"
                + super.toString()
                + "[traceId:" + traceId
                + "][traceType:" + mTraceType
                + "][standard:" + isStandardMode
                + "][pierceParams:" + (DLog.sensitiveLogEnabled ? pierceParams : "-")
                + "][interceptPierce:" + isInterceptPierce
                + "][commitPierceParams:" + (DLog.sensitiveLogEnabled ? commitPierceParams : "-")
                + "]"
                + "}";
    }
}
