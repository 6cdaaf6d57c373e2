/*
 * Cache entry that pairs a cashier preload request with its raw response text and an absolute
 * expiry time. isTimeExpired compares that time with the wall clock. containsVirtualAssets scans
 * the text with built-in and MacConfigUtil-supplied regular expressions, to tell whether it
 * mentions a default coupon, a VCOIN or WALLET_COIN payment way, or any configured pattern.
 */
package com.vivo.wallet.pay.plugin.model;

import com.android.internal.util.CollectionUtils;
import com.vivo.wallet.pay.plugin.util.MacConfigUtil;
import com.vivo.wallet.pay.plugin.util.WLog;

import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 收银台预取条目。
 */
public class CashierPreloadEntry {

    private static final String COUPON_REGEX = "[\"']defaultCoupon[\"']\\s*:";
    private static final Pattern COUPON_PATTERN;
    private static final String TAG = "CashierPreloadEntry";
    private static final String VCOIN_REGEX = "paymentWayCode\\s*:\\s*[\"']VCOIN[\"']";
    private static final Pattern VCOIN_PATTERN;
    private static final String WALLET_COIN_REGEX =
            "paymentWayCode\\s*:\\s*[\"']WALLET_COIN[\"']";
    private static final Pattern WALLET_COIN_PATTERN;
    public CashierPreloadRequest mRequest;
    public String mResult;
    public long mExpireTime;


    static {
        // 初始化正则表达式
        COUPON_PATTERN = Pattern.compile(COUPON_REGEX);
        VCOIN_PATTERN = Pattern.compile(VCOIN_REGEX);
        WALLET_COIN_PATTERN = Pattern.compile(WALLET_COIN_REGEX);
    }

    public CashierPreloadEntry(CashierPreloadRequest request, String result, long expireTime) {
        mRequest = request;
        mResult = result;
        mExpireTime = expireTime;
    }

    public CashierPreloadEntry() {
    }

    /**
     * 判断预取数据是否包含虚拟资产。
     */
    public boolean containsVirtualAssets() {
        if (mResult == null) {
            return false;
        }
        // The three built-in patterns and any configured ones are merged into a HashSet, so a
        // duplicate is tried only once. Set order is unspecified, but any single match returns
        // true, so the order does not change the result.
        List<String> preloadAssetsRegex = MacConfigUtil.getPreloadAssetsRegex();
        HashSet<String> regexSet = new HashSet<>();
        regexSet.add(COUPON_REGEX);
        regexSet.add(VCOIN_REGEX);
        regexSet.add(WALLET_COIN_REGEX);
        if (!CollectionUtils.isEmpty(preloadAssetsRegex)) {
            regexSet.addAll(preloadAssetsRegex);
        }
        for (String regex : regexSet) {
            if (null == regex) {
                continue;
            }
            // A pattern that fails to compile is logged and skipped, so one bad configured regex
            // does not stop the others from being tried.
            try {
                Pattern compile = Pattern.compile(regex);
                Matcher matcher = compile.matcher(mResult);
                // find() matches anywhere in the text, e.g. a result containing "defaultCoupon":
                // {...} matches COUPON_REGEX.
                if (matcher.find()) {
                    return true;
                }
            } catch (PatternSyntaxException e) {
                WLog.e(TAG, e.getMessage());
            }
        }
        return false;
    }

    public CashierPreloadRequest getRequest() {
        return mRequest;
    }

    public String getResult() {
        return mResult;
    }

    /**
     * 判断预取请求是否已经过期。
     */
    public boolean isTimeExpired() {
        // mExpireTime is absolute epoch milliseconds, not a duration; an entry built with the
        // no-arg constructor holds 0 and so counts as expired at once.
        return System.currentTimeMillis() > mExpireTime;
    }
}
