/*
 * Sends three kinds of attribution cast requests (pre-request, click and expose) through one
 * shared cast manager. The three entry methods follow the same path: store the application context
 * on the manager, check the parameters, then check that the ad position has a config. Only then do
 * they record a report, start the cast request with a callback for that kind, and log the package
 * lists. cleanCastData empties the cast records and caches that those requests fill, and
 * getInstance lazily creates one shared helper.
 */
package com.vivo.ad.overseas.cast;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.overseas.AdRequestManager;
import com.vivo.ad.overseas.AttributionCastManager;
import com.vivo.ad.overseas.CastRecord;
import com.vivo.ad.overseas.ClickCastCallback;
import com.vivo.ad.overseas.ExposeCastCallback;
import com.vivo.ad.overseas.PreRequestCastCallback;
import com.vivo.ad.overseas.common.report.ReportUtil;
import com.vivo.ad.overseas.util.VADLog;

import java.util.Map;

/**
 * 海外预请求/点击/展示归因数据上报入口
 */
public class AttributionCastHelper
{
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * helper to another thread.
     */
    public static volatile AttributionCastHelper sAttributionCastHelper;

    /**
     * 预请求归因数据上报入口
     *
     * @param context {@link Context}
     * @param castParams 请求的预归因数据实体
     */
    public void preRequestCastData(Context context, AttributionCastParams castParams) {
        AttributionCastManager castManager = AttributionCastManager.getInstance();
        // A null context makes the whole call a no-op; even the manager's stored context is left
        // unchanged.
        if (context != null) {
            // The application context is stored rather than the caller's context, so the shared
            // manager does not keep an activity alive.
            castManager.context = context.getApplicationContext();
            // Requires a non-empty position id and a non-null, non-empty cast package list; the
            // abe list may be null and is passed on as is.
            if (castParams != null && !TextUtils.isEmpty(castParams.getPosId()) && castParams.getCastPackageNames() != null
                    && !castParams.getCastPackageNames().isEmpty()) {
                AdRequestManager adRequestManager = AdRequestManager.Holder.INSTANCE;
                // Positions without a config are dropped silently: nothing is reported, requested
                // or logged.
                if (adRequestManager.getPositionConfig(castParams.getPosId()) != null) {
                    // The first argument, 1, marks this report as a pre-request; the click and
                    // expose entries pass 2 and 3 for the same report call.
                    ReportUtil.from()
                            .reportRequestAttributionCastData(1, adRequestManager.context, castParams.getPosId(),
                            castParams.getReqId(), castParams.getClientScene(), castParams.getClientExtParam(),
                            castParams.getCastPackageNames(), castParams.getAbePackageNames());
                    // The report is made before the request starts, so it is recorded even if the
                    // request later fails.
                    castManager.requestCastData(castParams, new PreRequestCastCallback(castManager, castParams));
                    // The log is written after the request has started, and any exception from it
                    // is swallowed so it cannot reach the caller.
                    try {
                        VADLog.d(castManager.tag,
                                "preRequestCastData参数：  casts:" + castParams.getCastPackageNames().toString()
                                + "   abe:" + castParams.getAbePackageNames());
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * 点击归因数据上报入口
     *
     * @param context {@link Context}
     * @param castParams 请求的点击归因数据实体
     */
    public void reportClickCast(Context context, AttributionCastParams castParams) {
        AttributionCastManager castManager = AttributionCastManager.getInstance();
        if (context != null) {
            castManager.context = context.getApplicationContext();
            if (castParams != null && !TextUtils.isEmpty(castParams.getPosId()) && castParams.getCastPackageNames() != null
                    && !castParams.getCastPackageNames().isEmpty()) {
                AdRequestManager adRequestManager = AdRequestManager.Holder.INSTANCE;
                // Same position-config gate as the pre-request path; the click callback is used
                // instead.
                if (adRequestManager.getPositionConfig(castParams.getPosId()) != null) {
                    ReportUtil.from()
                            .reportRequestAttributionCastData(2, adRequestManager.context, castParams.getPosId(),
                            castParams.getReqId(), castParams.getClientScene(), castParams.getClientExtParam(),
                            castParams.getCastPackageNames(), castParams.getAbePackageNames());
                    castManager.requestCastData(castParams, new ClickCastCallback(castManager, castParams));
                    try {
                        VADLog.d(castManager.tag,
                                "requestClickCast参数：  casts:" + castParams.getCastPackageNames().toString()
                                + "   abe:" + castParams.getAbePackageNames());
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * 展示归因数据上报入口
     *
     * @param context {@link Context}
     * @param castParams 请求的展示归因数据实体
     */
    public void reportExposeCast(Context context, AttributionCastParams castParams) {
        AttributionCastManager castManager = AttributionCastManager.getInstance();
        if (context != null) {
            castManager.context = context.getApplicationContext();
            if (castParams != null && !TextUtils.isEmpty(castParams.getPosId()) && castParams.getCastPackageNames() != null
                    && !castParams.getCastPackageNames().isEmpty()) {
                AdRequestManager adRequestManager = AdRequestManager.Holder.INSTANCE;
                if (adRequestManager.getPositionConfig(castParams.getPosId()) != null) {
                    // Replaces, rather than adds to, the manager's exposed package set, so after
                    // this call it holds only this call's cast packages; e.g. exposing [a, b] and
                    // then [c] leaves just [c].
                    castManager.exposedPackageNames.clear();
                    castManager.exposedPackageNames.addAll(castParams.getCastPackageNames());
                    ReportUtil.from()
                            .reportRequestAttributionCastData(3, adRequestManager.context, castParams.getPosId(),
                            castParams.getReqId(), castParams.getClientScene(), castParams.getClientExtParam(),
                            castParams.getCastPackageNames(), castParams.getAbePackageNames());
                    // The exposed set is already updated when the request starts, so the expose
                    // callback sees the new packages.
                    castManager.requestCastData(castParams, new ExposeCastCallback(castManager, castParams));
                    try {
                        VADLog.d(castManager.tag,
                                "requestExposeCast参数：  casts:" + castParams.getCastPackageNames().toString()
                                + "  abe:" + castParams.getAbePackageNames());
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * 清除CastRecord缓存
     */
    public void cleanCastData() {
        // Resets all cast state held by the shared manager: the records map, the exposed package
        // set and the cast data cache.
        AttributionCastManager castManager = AttributionCastManager.getInstance();
        Map<String, CastRecord> castRecords = castManager.castRecords;
        if (castRecords != null) {
            castRecords.clear();
            // The map is emptied first, then the field is set to null, so later readers of the
            // manager find null rather than an empty map.
            castManager.castRecords = null;
        }
        // Runs even when the records map was already null, so repeated calls are harmless.
        castManager.exposedPackageNames.clear();
        castManager.castDataCache.clear();
    }

    /**
     * Lazy singleton: the unlocked check avoids locking once the helper exists, and the second
     * check inside the lock stops two threads from both creating one.
     */
    public static AttributionCastHelper getInstance() {
        if (sAttributionCastHelper == null) {
            synchronized (AttributionCastHelper.class) {
                if (sAttributionCastHelper == null) {
                    sAttributionCastHelper = new AttributionCastHelper();
                }
            }
        }
        return sAttributionCastHelper;
    }


}
