/*
 * Looks up the best coupon for a set of resources at a given price and reports it once to a
 * callback. doInBackground requests coupon data only when the network is connected. It decrypts
 * the body with decryptSeckeysdkResponse and maps it to ResCouponsInfo with Gson, and
 * onPostExecute forwards the best coupon or null.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.coupon.CouponItem;
import com.evmerel.theme.rich.coupon.ResCouponsInfo;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeUriUtils;

import java.util.List;

public class GetResBuyCouponTask extends AsyncTask<String, String, CouponItem> {

    private Callbacks mCallbacks;
    private int mDiscountPrice;
    private List<Integer> mResIdList;

    public interface Callbacks {
        void updateCouponInfo(CouponItem couponItem);
    }

    @Override
    public CouponItem doInBackground(String... s) {
        if (!NetworkUtilities.isNetworkDisConnect()) {
            final String url = ThemeUriUtils.getInstance().getResCoupon(mResIdList, mDiscountPrice);
            final String responseResult = NetworkUtilities.doGet(url, null);
            ResCouponsInfo commonResult = GsonUtil.json2Bean(ThemeUriUtils.getInstance().decryptSeckeysdkResponse(responseResult), ResCouponsInfo.class);
            // No network, or any missing level of the parsed result, ends with null instead of an
            // exception.
            if (null != commonResult && null != commonResult.getData() && null != commonResult.getData().getBestCoupon())
                return commonResult.getData().getBestCoupon();
        }

        return null;
    }

    @Override
    public void onPostExecute(CouponItem couponItem) {
        // Also called with null, so the callback must treat null as no coupon; calling
        // resetCallbacks before completion suppresses the call.
        if (null != mCallbacks)
            mCallbacks.updateCouponInfo(couponItem);
    }


    public GetResBuyCouponTask(List<Integer> resIdList, int price, Callbacks callbacks) {
        mDiscountPrice = price;
        mResIdList = resIdList;
        mCallbacks = callbacks;
    }

    public void resetCallbacks() {
        mCallbacks = null;
    }
}
