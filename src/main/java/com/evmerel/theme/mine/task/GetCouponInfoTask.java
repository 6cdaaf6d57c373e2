/*
 * Fetches the signed-in user's coupons from the server on a background thread and parses them into
 * CouponItem lists. It then reports either summary counts or the list itself to UI callbacks on
 * the main thread. The integer passed to execute selects both the request URL and what happens
 * next. Types 0, 1 and 2 compute expiring and unread counts against locally stored coupons. Type
 * 10 hands back the full list and decides whether an expiry toast appears. doInBackground writes
 * the counter and flag fields that onPostExecute later reads, so both phases depend on running on
 * the same instance in that order.
 */
package com.evmerel.theme.mine.task;

import android.database.Cursor;
import android.text.TextUtils;

import androidx.profileinstaller.c_2;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.StringBuilderUtils;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.eventbus.ShowCouponEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.coupon.CouponItem;
import com.evmerel.theme.task.ThemeAsyncTask;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.HtmlUrlCallback;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeUriUtils;

import app.eventbus.EventBusHelper;
import app.account.BusinessAbilityHelper;

import java.util.ArrayList;
import java.util.Iterator;

public class GetCouponInfoTask extends ThemeAsyncTask<Integer, String, ArrayList<CouponItem>> {
    private static final String TAG = "GetCouponInfoTask";

    private static final boolean COUPON_DEBUG = false;

    private OnCouponCallback mCallback;
    private OnCouponExpiredCallback expiredCallback = null;

    private int mType;
    private int mExpireNum = 0;
    private int mUnReadNum = 0;
    private int mCouponNum = 0;
    private String couponId;
    /**
     * Starts true and is cleared only when a type 10 fetch contains the coupon whose id is
     * couponId. onPostExecute shows the expired toast only while it is still true.
     */
    private boolean toastFlag = true;
    /**
     * checkCouponIsUsed sets this to false when the cached target coupon is still present in the
     * fetched list. In that case onPostExecute posts a ShowCouponEventMessage.
     */
    private boolean mCouponIsUsed = true;
    private String mCouponItemId;

    public GetCouponInfoTask(OnCouponCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Meant for type 10 requests. Here couponId names the coupon whose presence in the result
     * suppresses the expired toast.
     */
    public GetCouponInfoTask(OnCouponCallback callback, OnCouponExpiredCallback expiredCallback, String couponId) {
        this.mCallback = callback;
        this.expiredCallback = expiredCallback;
        this.couponId = couponId;
    }

    @Override
    public ArrayList<CouponItem> doInBackground(Integer... params) {
        // If the task was cancelled before it started, the callback is dropped and no request is
        // made.
        if (isCancelled()) {
            mCallback = null;
            return null;
        }
        // Without a type there is no URL to build, so the result is null.
        if (params == null || params.length < 1) {
            return null;
        }
        mType = params[0];

        if (NetworkUtilities.isNetworkDisConnect()) {
            ThemeLog.d(TAG, "network is disconnect!");
            return null;
        }

        // No request is made when no account is signed in, and onPostExecute then receives null.
        if (!BusinessAbilityHelper.isLogin()) {
            return null;
        }

        String couponStr = NetworkUtilities.doPost(ThemeUriUtils.getInstance().getCouponUrl(mType));
        logging.LogHelper.logConcat("couponStr is -- ", couponStr, TAG);
        // Any HTML URL the parser reports is passed straight to mCallback rather than waiting for
        // onPostExecute.
        ArrayList<CouponItem> couponItemList = JsonParserUtils.getCouponsResult(couponStr, mType, new HtmlUrlCallback() {
            @Override
            public void getHtmlUrl(String url) {
                if (mCallback != null) {
                    mCallback.setHtmlUrl(url);
                }
            }
        });
        ThemeLog.http(TAG, "couponItemList -- " + couponItemList);
        if (couponItemList != null) {
            ThemeLog.http(TAG, "couponItemList.size -- " + couponItemList.size());
        }
        // Case 0 has no break. After the optional used-coupon check it falls through to the
        // counting shared with types 1 and 2.
        switch (mType) {
            case 0:
                if (ThemeUtils.TARGET_COUPON_ENABLE_DEBUG) {
                    checkCouponIsUsed(couponItemList);
                }
            case 1:
            case 2:
                calculateNum(couponItemList, mType);
                return couponItemList;
            case 10:
                if (expiredCallback != null && couponItemList != null) {
                    // An empty id or "0" means there is no specific coupon to look for. toastFlag
                    // then stays true and the toast will show.
                    if (TextUtils.isEmpty(couponId) || "0".equals(couponId)) {
                        return couponItemList;
                    }
                    // Finding the requested id in the fetched list means that coupon is still
                    // present, so the expiry toast is suppressed and the search stops at the first
                    // match.
                    for (CouponItem couponItem : couponItemList) {
                        if (couponItem != null && !TextUtils.isEmpty(couponItem.getId())) {
                            if (couponId.equals(couponItem.getId())) {
                                toastFlag = false;
                                break;
                            }
                        }
                    }
                }
                return couponItemList;
            default:
                return couponItemList;
        }
    }

    @Override
    public void onPostExecute(ArrayList<CouponItem> couponItemList) {
        if (isCancelled()) {
            mCallback = null;
            return;
        }
        // Case 0 falls through here too, so posting the event is followed by the same summary
        // update as types 1 and 2. The third count passed on is the size of the fetched list.
        switch (mType) {
            case 0:
                if (!mCouponIsUsed) {
                    ShowCouponEventMessage showCouponEventMessage = new ShowCouponEventMessage(true);
                    EventBusHelper.getDefault().post(showCouponEventMessage);
                }
            case 1:
            case 2:
                if (mCallback != null && couponItemList != null) {
                    mCallback.updateCouponSummaryAndRed(mExpireNum, mUnReadNum, couponItemList.size());
                }
                break;
            case 10:
                // For type 10 the list is always handed to updateCouponView, even when it is null.
                if (mCallback != null) {
                    mCallback.updateCouponView(couponItemList);
                }
                if (expiredCallback != null && toastFlag) {
                    expiredCallback.showCouponExpiredToast();
                }
                break;
            default:
        }
    }

    /**
     * Counts fetched coupons that expire soon, and fetched coupons that have not been read. A
     * fetched coupon counts as read only if some local coupon equals it by CouponItem.equals and
     * is marked opened. Example: 3 fetched coupons, two expiring soon and one matching an opened
     * local copy, add 2 to mExpireNum and 2 to mUnReadNum. With no local rows, every fetched
     * coupon is unread. A null or empty fetched list sets all three counters to 0. Otherwise
     * counting adds to the current values, and clearNum is the other place that zeroes them.
     */
    private void calculateNum(ArrayList<CouponItem> couponItemList, int type) {
        ArrayList<CouponItem> couponsFromDB = getLocalCouponItems();
        c_2.w(couponsFromDB, new StringBuilder("calculateNum couponsFromDB.size -- "), TAG);
        if (couponItemList == null || couponItemList.size() <= 0) {
            mUnReadNum = 0;
            mExpireNum = 0;
            mCouponNum = 0;
        } else {
            if (couponsFromDB.size() > 0) {
                // mCouponNum holds the number of local rows, not the number of fetched coupons.
                mCouponNum = couponsFromDB.size();
                for (int i = 0; i < couponItemList.size(); i++) {
                    if (couponItemList.get(i).isExpireSoon()) {
                        mExpireNum++;
                    }
                    boolean match = false;
                    for (int j = 0; j < couponsFromDB.size(); j++) {
                        if (couponItemList.get(i).equals(couponsFromDB.get(j))) {
                            if (couponsFromDB.get(j).isOpened()) {
                                match = true;
                                break;
                            }
                        }
                    }
                    if (!match) {
                        mUnReadNum++;
                    }
                }
            } else {
                mUnReadNum = couponItemList.size();
                for (int i = 0; i < couponItemList.size(); i++) {
                    if (couponItemList.get(i).isExpireSoon()) {
                        mExpireNum++;
                    }
                }
            }
        }
    }

    /**
     * Reads the target coupon cached for the current account. If its id appears in the fetched
     * list, it marks the coupon as unused so a show-coupon event gets posted. The cached target
     * for the account is cleared when the cache is empty, when it parses to null, when the fetched
     * list is null or empty, or when the id is not found.
     */
    private void checkCouponIsUsed(ArrayList<CouponItem> couponItemList) {
        String id = BusinessAbilityHelper.getAccountInfo("openid");
        String targetCouponWithAccount = BusinessAbilityHelper.getCacheTargetCouponWithAccount(id);
        CouponItem targetCouponItem = null;
        if (!TextUtils.isEmpty(targetCouponWithAccount)) {
            targetCouponItem = BusinessAbilityHelper.parsePushFromJson(targetCouponWithAccount);
        }
        if (targetCouponItem != null && couponItemList != null && couponItemList.size() > 0) {
            mCouponItemId = targetCouponItem.getId();
            ThemeLog.d(TAG, "checkCouponIsUsed: mCouponItemId=" + mCouponItemId);
            for (CouponItem item : couponItemList) {
                ThemeLog.d(TAG, "checkCouponIsUsed: item.getId()=" + item.getId());
                if (TextUtils.equals(item.getId(), mCouponItemId)) {
                    ThemeLog.d(TAG, "checkCouponIsUsed:find ");
                    mCouponIsUsed = false;
                    return;
                }
            }
            ThemeLog.d(TAG, "checkCouponIsUsed: not found");
            BusinessAbilityHelper.setTargetCouponWithAccount(id, null);
        } else {
            BusinessAbilityHelper.setTargetCouponWithAccount(id, null);
            ThemeLog.d(TAG, "couponItem is null");
        }
    }

    /**
     * Loads every coupon row from the content provider URI for type 10001, skipping rows that
     * parse to null. Rows are gathered in a temporary list and copied only after the loop, so any
     * exception yields an empty list rather than a partial one or null. The cursor is closed in
     * every case.
     */
    private ArrayList<CouponItem> getLocalCouponItems() {
        ArrayList<CouponItem> couponItems = new ArrayList<>();
        Cursor cursor = null;
        try {
            ArrayList<CouponItem> couponItems1 = new ArrayList<>();
            cursor = ThemeApp.getInstance().getContentResolver().query(ResDbUtils.getDbUriByType(10001), null, null, null,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    CouponItem source = ResDbUtils.getCouponFromCursor(cursor);
                    if (source != null) {
                        couponItems1.add(source);
                    }
                } while (cursor.moveToNext());
            }
            couponItems.addAll(couponItems1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return couponItems;
    }

    /**
     * After this, onPostExecute still runs but delivers nothing, because both listeners are null.
     */
    public void resetCallbacks() {
        mCallback = null;
        expiredCallback = null;
    }

    /**
     * Zeroes the counters that calculateNum adds to.
     */
    public void clearNum() {
        mExpireNum = 0;
        mUnReadNum = 0;
        mCouponNum = 0;
    }

    /**
     * updateCouponView receives type 10 results, updateCouponSummaryAndRed receives the counts for
     * types 0 to 2, and setHtmlUrl receives a URL found while parsing.
     */
    public interface OnCouponCallback {
        void updateCouponView(ArrayList<CouponItem> couponItemList);

        void updateCouponSummaryAndRed(int expireNum, int unReadNum, int couponNum);

        void setHtmlUrl(String htmlUrl);
    }

    public interface  OnCouponExpiredCallback {
        void showCouponExpiredToast();
    }
}
