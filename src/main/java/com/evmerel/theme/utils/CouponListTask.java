package com.evmerel.theme.utils;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.coupon.CouponItem;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Fetches and parses the coupon list of one coupon type. Type 10 uses the coupon URL instead of
 * the typed one. Type 0 is fetched with GET and decrypted before parsing; other types use POST
 * and plain parsing. Offline, or when the response does not parse, the result is null.
 */
public final class CouponListTask implements Callable<ArrayList<CouponItem>> {
    public final int couponType;

    public CouponListTask(int couponType) {
        this.couponType = couponType;
    }

    @Override
    public ArrayList<CouponItem> call() {
        String uri = couponType == 10 ? ThemeUriUtils.getInstance().getCouponUrl(couponType)
                : ThemeUriUtils.getInstance().getTypeCoupon(couponType);
        if (NetworkUtilities.isNetworkDisConnect()) {
            return null;
        }
        ArrayList<CouponItem> couponItemList;
        if (couponType == 0) {
            String responseStr = ThemeUriUtils.getInstance().decryptSeckeysdkResponse(NetworkUtilities.doGet(uri, null));
            couponItemList = JsonParserUtils.getCouponMemeberResult(responseStr, couponType, htmlUrl -> { });
        } else {
            couponItemList = JsonParserUtils.getCouponsResult(NetworkUtilities.doPost(uri), couponType, htmlUrl -> { });
        }
        ThemeLog.http("NetworkUtils", " get layout url= " + uri);
        return couponItemList;
    }
}
