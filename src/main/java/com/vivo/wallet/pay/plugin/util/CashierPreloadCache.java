/*
 * Prefetches cashier info from the pay server for a batch of requests and keeps the successful
 * JSON replies in an access-ordered, size-bounded map keyed by request key, so a later lookup can
 * reuse them. Batches must pass an A/B switch, a minimum interval and a total count, and each
 * rejected batch is reported with its reason. Each request is posted asynchronously, and only
 * replies whose NetworkResult code is "0" are stored, with an expiry time. Entries leave through
 * clearData or through eviction of the least recently used entry, and each removal is reported
 * with its clear type.
 */
package com.vivo.wallet.pay.plugin.util;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.android.internal.util.CollectionUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.vivo.wallet.pay.plugin.model.CashierPreloadEntry;
import com.vivo.wallet.pay.plugin.model.CashierPreloadRequest;
import com.vivo.wallet.pay.plugin.model.CashierPreloadRequestKey;
import com.vivo.wallet.pay.plugin.model.NetworkResult;
import com.vivo.wallet.pay.plugin.network.OkHttpUtils;
import com.vivo.wallet.pay.plugin.network.PostFormBuilder;
import com.vivo.wallet.pay.plugin.network.StringCallback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

public class CashierPreloadCache {

    /**
     * These values double as report strings, e.g. "2" is sent when the eldest entry is evicted.
     */
    public static final int TYPE_EXPIRED = 0;                   //缓存过期
    public static final int TYPE_VIRTUAL_ASSET_UPDATE = 1;      //虚拟资产信息发生变更
    public static final int TYPE_REMOVE_ELDEST = 2;             //超过缓存限制，移除最老的
    public static final int TYPE_LARGE_DATA = 3;                //大数据，单个移除
    @IntDef({TYPE_EXPIRED, TYPE_LARGE_DATA, TYPE_VIRTUAL_ASSET_UPDATE, TYPE_REMOVE_ELDEST})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ClearType {
    }

    private static final String TAG = "PrePluginCache";
    /**
     * Built once at class initialization, so the domain is fixed for the process.
     */
    private static final String PRELOAD_URL = SdkUtils.getVivoPayDomain() + "/api/trade/front/cashier/info";
    /**
     * Both counters live on the singleton and are never reset; a mPreloadTime of 0 means no batch
     * has run yet.
     */
    private long mPreloadCount;
    private long mPreloadTime;

    //使用LinkedHashMap，当发生数据访问访问时，最新访问数据放到尾部，最早的数据放到头部
    private final Map<CashierPreloadRequestKey, CashierPreloadEntry> mCache = Collections.synchronizedMap(
            new LinkedHashMap<CashierPreloadRequestKey, CashierPreloadEntry>(MacConfigUtil.getPreloadSizeLimit(),
                    0.75f, true) {
                @Override
                public boolean removeEldestEntry(Map.Entry<CashierPreloadRequestKey, CashierPreloadEntry> eldest) {
                    // Runs after every put. With a limit of 5, the sixth entry evicts the least
                    // recently read or written one, and the limit is re-read on each call.
                    boolean eldestRemove = size() > MacConfigUtil.getPreloadSizeLimit();
                    if (eldestRemove) {
                        // Reported before the map drops the entry, while its request is still
                        // reachable.
                        PreloadReportUtil.reportInvalidPreloadData(eldest.getValue().getRequest(), String.valueOf(TYPE_REMOVE_ELDEST));
                    }
                    return eldestRemove;
                }
            });

    private static class SingletonHolder {
        private static final CashierPreloadCache INSTANCE = new CashierPreloadCache();
    }

    private CashierPreloadCache() {
    }

    public static CashierPreloadCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private void preloadCashierInfo(CashierPreloadRequest request) {
        PreloadReportUtil.reportStartPreload(request, true, "");
        requestCashierInfo(request);
    }

    public void preloadCashierInfo(List<CashierPreloadRequest> requests) {
        if (CollectionUtils.isEmpty(requests)) {
            return;
        }

        String errorMsg = "";
        if (!SdkABTestUtils.getPreloadABTestConfig()) {
            errorMsg = "预加载分组未命中";
            WLog.e(TAG, "ABTest preload not hit");
        } else if (mPreloadTime <= 0 || System.currentTimeMillis() - mPreloadTime
                >= TimeUnit.SECONDS.toMillis(MacConfigUtil.getPreloadIntervalLimit())) {
            // The check uses <=, so with a total limit of 3 the counts 0, 1, 2 and 3 all pass:
            // four batches run and the fifth is refused.
            if (mPreloadCount <= MacConfigUtil.getPreloadTotalLimit()) {
                mPreloadCount += 1;
                // Stamped when the batch is sent, so the interval starts even if every request
                // then fails.
                mPreloadTime = System.currentTimeMillis();
                for (CashierPreloadRequest request : requests) {
                    preloadCashierInfo(request);
                }
                return;
            } else {
                errorMsg = "总次数限制";
                WLog.e(TAG, "preload total limit");
            }
        } else {
            // Reached when the last accepted batch was less than the interval ago, e.g. a limit of
            // 60 s and a new batch 30 s later.
            errorMsg = "数据已存在";
            WLog.e(TAG, "preload interval limit");
        }
        // Every refused batch ends here, and each of its requests is reported with the reason.
        PreloadReportUtil.cycleReportStartPreloadError(requests, errorMsg);
    }

    private void put(String result, CashierPreloadRequest request) {
        CashierPreloadEntry entry = new CashierPreloadEntry();
        entry.mRequest = request;
        long now = System.currentTimeMillis();
        // For example, a valid time of 10 minutes gives now + 600000 ms. Expiry is only acted on
        // by clearData(TYPE_EXPIRED), and the getters return entries regardless of it.
        entry.mExpireTime = now + TimeUnit.MINUTES.toMillis(MacConfigUtil.getPreloadValidTime());
        entry.mResult = result;
        // The same key replaces the earlier entry.
        mCache.put(request.getKey(), entry);
    }

    /**
     * 预加载收银台信息请求
     */
    private void requestCashierInfo(CashierPreloadRequest request) {
        // Captured before the async call so both callbacks can report the total duration.
        long start = System.currentTimeMillis();
        ((PostFormBuilder) OkHttpUtils
                .post()
                .url(PRELOAD_URL)
                .tag(request.hashCode()))
                .params(request.getRequestParams())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        //接口返回成功&&==0 --保存数据
                        WLog.e(TAG, request.getKey() + "request onResponse:");
                        NetworkResult networkResult;
                        try {
                            networkResult = new Gson().fromJson(response, NetworkResult.class);
                        } catch (JsonSyntaxException e) {
                            WLog.e(TAG, "preload fail " + request.getKey() + e.getMessage());
                            PreloadReportUtil.reportPreloadResult(request, false, e.getMessage(), System.currentTimeMillis() - start);
                            return;
                        }
                        // The raw response string is stored rather than the parsed object; a null
                        // result, for example from an empty body, counts as a failure.
                        if (networkResult != null && "0".equals(networkResult.getCode())) {
                            put(response, request);
                            PreloadReportUtil.reportPreloadResult(request, true, "", System.currentTimeMillis() - start);
                            WLog.e(TAG, "preload success: " + request.getKey().getProductId());
                        } else {
                            PreloadReportUtil.reportPreloadResult(request, false,
                                    networkResult != null ? networkResult.toString() : "null response", System.currentTimeMillis() - start);
                            WLog.e(TAG, "preload fail " + networkResult);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        WLog.e(TAG, request.getKey() + "request onError:", e);
                        PreloadReportUtil.reportPreloadResult(request, false, e.getMessage(), System.currentTimeMillis() - start);
                    }

                });
    }

    /**
     * 清理缓存的预加载数据
     * @param type 清除类型; @see TYPE_EXPIRED  TYPE_VIRTUAL_ASSET_UPDATE
     * @param key 预加载数据的key，类型为TYPE_LARGE_DATA且不为null时只清除指定的key的数据，否则在指定的类型下清除缓存全部数据
     */
    public void clearData(@ClearType int type, @Nullable CashierPreloadRequestKey key) {
        //大数据，只清理单条数据
        if (TYPE_LARGE_DATA == type && key != null) {
            // A TYPE_LARGE_DATA call with a null key falls through to the loop below, where no
            // branch matches, so nothing is removed; the same holds for TYPE_REMOVE_ELDEST.
            CashierPreloadEntry clearedEntry = mCache.remove(key);
            if (clearedEntry != null) {
                PreloadReportUtil.reportInvalidPreloadData(clearedEntry.getRequest(), String.valueOf(TYPE_LARGE_DATA));
            }
            return;
        }
        // Removal goes through the iterator so that deleting during the walk does not throw
        // ConcurrentModificationException.
        Iterator<Map.Entry<CashierPreloadRequestKey, CashierPreloadEntry>> iterator = mCache.entrySet().iterator();
        while (iterator.hasNext()) {
            CashierPreloadEntry value = iterator.next().getValue();
            boolean clear = false;
            if (type == TYPE_EXPIRED) {
                clear = value.isTimeExpired();
            } else if (TYPE_VIRTUAL_ASSET_UPDATE == type) {
                clear = value.containsVirtualAssets();
            }
            if (clear) {
                iterator.remove();
                PreloadReportUtil.reportInvalidPreloadData(value.getRequest(), String.valueOf(type));
            }
        }
    }

    public CashierPreloadRequest getPreloadRequest(CashierPreloadRequestKey requestKey) {
        // In an access-ordered map, get moves the entry to the tail, so lookups also protect the
        // entry from eviction.
        CashierPreloadEntry entry = mCache.get(requestKey);
        return entry != null ? entry.getRequest() : null;
    }

    public String getPreloadResult(CashierPreloadRequestKey requestKey) {
        CashierPreloadEntry entry = mCache.get(requestKey);
        return entry != null ? entry.getResult() : null;
    }

    public boolean isExistKeyResult(CashierPreloadRequestKey key) {
        // Needs a valid key plus both a request and a result; each lookup refreshes the entry's
        // recency.
        return key != null && key.isValid()
                && getPreloadRequest(key) != null
                && getPreloadResult(key) != null;
    }
}
