/*
 * Fetches a coupon list in the background for the type given as the first execute parameter, then
 * hands it to OnCouponCallback on the main thread. Type 0 uses GET and decrypts the response with
 * decryptSeckeysdkResponse. Any other type uses POST; the response is decoded only when not
 * overseas and a library check passes, and is replaced with an empty string otherwise. For type 0
 * with an expired callback and a real coupon id, the task checks whether that id is still in the
 * list and shows the expired toast afterwards only if it is not. Any HTML URL a parser reports is
 * forwarded to setHtmlUrl.
 */
package com.evmerel.theme.task;

import android.text.TextUtils;

import androidx.profileinstaller.c_2;

import com.evmerel.theme.download.LogHelper;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.coupon.CouponItem;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.LibUtils;
import com.evmerel.theme.utils.HtmlUrlCallback;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;

public class GetVipCouponInfoTask extends ThemeAsyncTask<Integer, String, ArrayList<CouponItem>> {
    private static final String TAG = "GetVipCouponInfoTask";
    private static final boolean COUPON_DEBUG = false;
    private OnCouponCallback mCallback = null;
    /**
     * Set in doInBackground and read in onPostExecute. It stays 0 when doInBackground returns
     * before setting it, for example when VIP is unsupported; onPostExecute then takes the type 0
     * branch with a null list.
     */
    private int mType;
    private OnCouponExpiredCallback expiredCallback = null;
    private String couponId;
    /**
     * Starts true and is cleared only when the watched id is found in a type 0 result. A failed
     * fetch or null list therefore still leads to the expired toast.
     */
    private boolean toastFlag = true;

    public GetVipCouponInfoTask(OnCouponCallback onCouponCallback) {
        this.mCallback = onCouponCallback;
    }

    public GetVipCouponInfoTask(OnCouponCallback onCouponCallback, OnCouponExpiredCallback onCouponExpiredCallback, String id) {
        this.mCallback = onCouponCallback;
        this.expiredCallback = onCouponExpiredCallback;
        this.couponId = id;
    }

    @Override
    public ArrayList<CouponItem> doInBackground(Integer... params) {
        if (isCancelled()) {
            mCallback = null;
            return null;
        }
        if (!CommonUtils2.getInstance().isSupportVip()) {
            return null;
        }
        if (params == null || params.length < 1) {
            return null;
        }
        this.mType = params[0];
        if (NetworkUtilities.isNetworkDisConnect()) {
            ThemeLog.d(TAG, "network is disconnect!");
            return null;
        }

        String url = ThemeUriUtils.getInstance().getTypeCoupon(mType);
        String couponStr;
        // The type decides both the HTTP method and how the response is processed below.
        if (mType == 0) {
            couponStr = NetworkUtilities.doGet(url, null);
        } else {
            couponStr = NetworkUtilities.doPost(url);
        }
        LogHelper.logHttp("couponStr is --  list ", couponStr, TAG);
        ArrayList<CouponItem> couponItemList = null;
        if (mType == 0) {
            couponStr = ThemeUriUtils.getInstance().decryptSeckeysdkResponse(couponStr);
            LogHelper.logHttp("couponStr is -- ", couponStr, TAG);
            couponItemList = JsonParserUtils.getCouponMemeberResult(couponStr, mType, new HtmlUrlCallback() {
                @Override
                public void getHtmlUrl(String url) {
                    if (mCallback != null) {
                        mCallback.setHtmlUrl(url);
                    }
                }
            });
        } else {
            if (!ThemeUtils.isOverseas() && LibUtils.checkVivosgmainLib()) {
                couponStr = ThemeUriUtils.decodeString(couponStr);
            } else {
                couponStr = "";
            }
            LogHelper.logHttp("couponStr is -- ", couponStr, TAG);
            couponItemList = JsonParserUtils.getCouponsResult(couponStr, mType, new HtmlUrlCallback() {
                @Override
                public void getHtmlUrl(String url) {
                    if (mCallback != null) {
                        mCallback.setHtmlUrl(url);
                    }
                }
            });
        }
        ThemeLog.d(TAG, "couponItemList -- " + couponItemList);
        if (couponItemList != null) {
            c_2.w(couponItemList, new StringBuilder("couponItemList.size -- "), TAG);
        }
        // Example: a couponId of "0" or an empty one skips this check, so toastFlag stays true and
        // the toast shows whenever expiredCallback is set.
        if (mType == 0 && expiredCallback != null
                && couponItemList != null && !TextUtils.isEmpty(couponId) && !"0".equals(couponId)) {
            // 券仍在列表中时不再提示过期
            for (CouponItem item : couponItemList) {
                // Items with a null or empty id are skipped; ids must match exactly.
                if (item != null && !TextUtils.isEmpty(item.getId()) && couponId.equals(item.getId())) {
                    toastFlag = false;
                    break;
                }
            }
        }
        ThemeLog.d(TAG, "couponStr is  ===========  " + couponItemList);
        return couponItemList;
    }

    @Override
    public void onPostExecute(ArrayList<CouponItem> couponItems) {
        if (isCancelled()) {
            mCallback = null;
            return;
        }
        // Types other than 0 and 1 reach no callback, and the list is dropped.
        switch (mType) {
            case 0:
                if (mCallback != null) {
                    mCallback.updateCouponView(couponItems);
                }
                if (expiredCallback != null && toastFlag) {
                    expiredCallback.showCouponExpiredToast();
                }
                break;
            case 1:
                if (mCallback != null) {
                    mCallback.updateCouponView(couponItems);
                }
                break;
            default:
        }
    }

    /**
     * Clearing both references stops delivery in onPostExecute but does not cancel the task, so
     * the request still runs to completion.
     */
    public void resetCallbacks() {
        mCallback = null;
        expiredCallback = null;
    }

    public interface OnCouponCallback {
        void updateCouponView(ArrayList<CouponItem> couponItems);

        void updateCouponSummaryAndRed(int type, int couponSize, int integralNum);

        void setHtmlUrl(String url);
    }

    public interface OnCouponExpiredCallback {
        void showCouponExpiredToast();
    }
}
