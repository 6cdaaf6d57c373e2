/*
 * Loads the signed-in user's coupon list for a given type in the background and reports it through
 * callbacks. doInBackground posts to the coupon URL for params[0], parses the reply and leaves its
 * results in fields. Types 0 to 2 count soon-expiring and unread coupons against the local coupon
 * database, type 0 can also look for a cached targeted coupon, and type 10 checks whether couponId
 * is still listed. onPostExecute reads those fields and mType to choose which callbacks to call,
 * so the counters only mean something after doInBackground has finished.
 */
package com.evmerel.theme.task;

import com.evmerel.theme.utils.HtmlUrlCallback;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import app.account.BusinessAbilityHelper;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.eventbus.ShowCouponEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.coupon.CouponItem;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.VivoIoUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class GetCouponInfoTask extends ThemeAsyncTask<Integer, String, ArrayList<CouponItem>> {

    private static final String TAG = "GetCouponInfoTask";
    /**
     * Set to null by cancellation or resetCallbacks, after which results and the parsed HTML link
     * are dropped.
     */
    private OnCouponCallback mCallback;
    private OnCouponExpiredCallback expiredCallback = null;
    private static final boolean COUPON_DEBUG = false;
    private int mExpireNum = 0;
    private int mUnReadNum = 0;
    private int mCouponNum = 0;
    private int mType;
    private String couponId;
    /**
     * Starts true, so type 10 shows the expired toast unless the search finds couponId in the
     * list.
     */
    private boolean toastFlag = true;
    /**
     * Stays true unless checkCouponIsUsed finds the cached targeted coupon in the fetched list.
     */
    private boolean mCouponIsUsed = true;
    private String mCouponItemId;

    public GetCouponInfoTask(OnCouponCallback mCallback){
        this.mCallback = mCallback;
    }

    public GetCouponInfoTask(OnCouponCallback mCallback, OnCouponExpiredCallback expiredCallback, String couponId){
        this.mCallback = mCallback;
        this.expiredCallback = expiredCallback;
        this.couponId = couponId;
    }

    @Override
    public ArrayList<CouponItem> doInBackground(Integer... params) {
        if (isCancelled()) {
            mCallback = null;
            return null;
        }

        // Without a type argument mType stays 0 and null is returned, so onPostExecute posts no
        // event and skips the summary update.
        if (params == null || params.length < 1) {
            return null;
        }

        ArrayList<CouponItem> couponItemList;
        mType = params[0];

        // Offline or signed-out runs return null. For types 0 to 2 that skips the summary
        // callback, while type 10 still calls updateCouponView(null) and, with toastFlag still
        // true, the expired toast.
        if (NetworkUtilities.isNetworkDisConnect()) {
            ThemeLog.d(TAG, "network is disconnect!");
        } else {
            if (!BusinessAbilityHelper.isLogin()) return null;

            String url = ThemeUriUtils.getInstance().getCouponUrl(mType);
            String couponStr = NetworkUtilities.doPost(url);
            ThemeLog.d(TAG, "couponStr is -- " + couponStr);

            // The parser may report an HTML link, which is forwarded only while a callback is
            // still attached.
            couponItemList = JsonParserUtils.getCouponsResult(couponStr, mType, new HtmlUrlCallback() {
                @Override
                public void getHtmlUrl(String url) {
                    if (mCallback!=null) {
                        mCallback.setHtmlUrl(url);
                    }
                }
            });

            ThemeLog.d(TAG, "couponItemList -- " + couponItemList);
            if(couponItemList != null){
                ThemeLog.d(TAG, "couponItemList.size -- " + couponItemList.size());
            }

            switch (mType) {
                case 0:
                    if (ThemeUtils.TARGET_COUPON_ENABLE_DEBUG) {
                        checkCouponIsUsed(couponItemList);
                    }
                // There is no break after case 0, so type 0 also runs calculateNum like types 1
                // and 2.
                case 1:
                case 2:
                    calculateNum(couponItemList, mType);
                    break;

                case 10:
                    // 若指定的优惠券仍在列表中，则不提示过期
                    if (expiredCallback == null || couponItemList == null) break;
                    // An empty or "0" couponId skips the search and leaves toastFlag true.
                    if (TextUtils.isEmpty(couponId) || "0".equals(couponId)) break;

                    for (CouponItem item : couponItemList) {
                        if (item == null || TextUtils.isEmpty(item.getId())) continue;
                        if (!couponId.equals(item.getId())) continue;
                        // One matching id is enough to suppress the toast.
                        toastFlag = false;
                        break;
                    }
                    break;

                default:
                    break;
            }

            return couponItemList;
        }
        return null;
    }

    @Override
    public void onPostExecute(ArrayList<CouponItem> couponItemList) {
        if (isCancelled()) {
            mCallback = null;
            return;
        }

        switch (mType) {
            case 0:
                if (!mCouponIsUsed) {
                    ShowCouponEventMessage message = new ShowCouponEventMessage(true);
                    EventBus.getDefault().post(message);
                }
            // Type 0 falls through here too, so after any event post it still updates the summary.
            case 1:
            case 2:
                if (mCallback != null && couponItemList != null) {
                    // The third count passed is the fetched list size, not mCouponNum.
                    mCallback.updateCouponSummaryAndRed(mExpireNum, mUnReadNum, couponItemList.size());
                }
                break;

            case 10:
                if(mCallback!=null){
                    mCallback.updateCouponView(couponItemList);
                }
                if(expiredCallback!=null && toastFlag){
                    expiredCallback.showCouponExpiredToast();
                }
                break;
        }
    }

    /**
     * Marks a fetched coupon as soon-expiring if isExpireSoon, and as unread unless some equal
     * database row isOpened. Example: three fetched coupons, two of which are in the database with
     * one opened, give mUnReadNum 2. With no database rows every coupon is unread, and an empty or
     * null list zeroes all three counters.
     */
    private void calculateNum(ArrayList<CouponItem> couponItemList, int type) {
        ArrayList<CouponItem> couponsFromDB = getLocalCouponItems();
        ThemeLog.d(TAG,"calculateNum couponsFromDB.size -- " + couponsFromDB.size());

        if(couponItemList!=null && couponItemList.size()>0){
            if (couponsFromDB.size() > 0) {
                mCouponNum = couponsFromDB.size();
                for (int i = 0; i < couponItemList.size(); i++) {
                    if(couponItemList.get(i).isExpireSoon()){
                        // The counters are incremented, not assigned, so they add to earlier
                        // values unless clearNum resets them first.
                        mExpireNum++;
                    }
                    boolean isRead = false;
                    for (int j = 0; j < couponsFromDB.size(); j++) {
                        if ((couponItemList.get(i)).equals(couponsFromDB.get(j))) {
                            if (couponsFromDB.get(j).isOpened()) {
                                isRead = true;
                                break;
                            }
                        }
                    }
                    if (!isRead) {
                        mUnReadNum++;
                    }
                }
            }else{ // 本地没数据，全为未读
                mUnReadNum = couponItemList.size();
                for (int i = 0; i < couponItemList.size(); i++) {
                    if(couponItemList.get(i).isExpireSoon()){
                        mExpireNum++;
                    }
                }
            }
        }else{
            mUnReadNum = 0;
            mExpireNum = 0;
            mCouponNum = 0;
        }
    }

    /**
     * Reads the targeted coupon cached for the account's openid. If its id is in the fetched list,
     * mCouponIsUsed becomes false and the cache entry is kept. Otherwise the entry is set to null,
     * as it also is when nothing is cached or the fetched list is null or empty.
     */
    private void checkCouponIsUsed(ArrayList<CouponItem> couponItemList) {
        String accountInfoStr = BusinessAbilityHelper.getAccountInfo("openid");
        String cacheCoupon = BusinessAbilityHelper.getCacheTargetCouponWithAccount(accountInfoStr);
        CouponItem couponItem = null;
        if (!TextUtils.isEmpty(cacheCoupon)) {
            couponItem = BusinessAbilityHelper.parsePushFromJson(cacheCoupon);
        }
        if (couponItem != null && couponItemList != null && couponItemList.size() > 0) {
            mCouponItemId = couponItem.getId();
            ThemeLog.d(TAG, "checkCouponIsUsed: mCouponItemId="+mCouponItemId);
            for (CouponItem item : couponItemList) {
                ThemeLog.d(TAG, "checkCouponIsUsed: item.getId()="+item.getId());
                if (TextUtils.equals(item.getId(), mCouponItemId)) {
                    ThemeLog.d(TAG, "checkCouponIsUsed:find ");
                    mCouponIsUsed = false;
                    return;
                }
            }
            ThemeLog.d(TAG, "checkCouponIsUsed: not found");
            BusinessAbilityHelper.setTargetCouponWithAccount(accountInfoStr, null);
        } else {
            BusinessAbilityHelper.setTargetCouponWithAccount(accountInfoStr, null);
            ThemeLog.d(TAG, "couponItem is null");
        }
    }

    /**
     * Queries the URI that ResDbUtils.getDbUriByType returns and converts each row, skipping rows
     * that convert to null. Rows reach the result only after the cursor is fully read, so an
     * exception partway through gives an empty list, not a partial one. The result is never null
     * and the cursor is closed in every case.
     */
    private ArrayList<CouponItem> getLocalCouponItems() {
        ArrayList<CouponItem> couponItems = new ArrayList<>();
        ArrayList<CouponItem> couponsFromDB = new ArrayList<>();

        Cursor c = null;
        try {
            Uri uri = ResDbUtils.getDbUriByType(10001);
            c = ThemeApp.getInstance().getContentResolver().query(uri, null, null,null, null);
            CouponItem resItem;
            if (c != null && c.moveToFirst()) {
                do {
                    resItem = ResDbUtils.getCouponFromCursor(c);
                    if (resItem != null) {
                        couponsFromDB.add(resItem);
                    }
                } while (c.moveToNext());
            }
            couponItems.addAll(couponsFromDB);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(c);
        }
        return couponItems;
    }

    public interface OnCouponCallback {
        /**
         *更新红点和到期信息
         */
        void updateCouponSummaryAndRed(int expireNum, int unReadNum, int couponNum);

        /**
         * 更新优惠券信息
         *
         */
        void updateCouponView(ArrayList<CouponItem> couponItems);

        /**
         * 更新HTML跳转链接
         *
         */
        void setHtmlUrl(String url);
    }

    public interface OnCouponExpiredCallback{

        void showCouponExpiredToast();
    }

    /**
     * Lets a caller zero the counters that calculateNum adds to.
     */
    public void clearNum(){
        mExpireNum = 0;
        mUnReadNum = 0;
        mCouponNum = 0;
    }

    /**
     * Drops both listeners so a run that finishes afterwards reports nothing.
     */
    public void resetCallbacks() {
        mCallback = null;
        expiredCallback = null;
    }
}
