/*
 * Saves a list of coupons into the local coupon table selected by type 10001. The caller sets the
 * list with setCouponList before executing with a type argument. doInBackground first loads the
 * current rows through getLocalCouponItems. For each coupon it then tries an update keyed by
 * mainid and inserts when the update reports failure. For type 10 or 0 it also writes the full
 * coupon fields and, for badge type 3, an expirecount derived from the stored row.
 */
package com.evmerel.theme.task;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.AsyncTask;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.rich.coupon.CouponItem;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.VivoIoUtils;

import java.util.ArrayList;

public class SetCouponDbTask extends AsyncTask<Integer,String,Boolean> {
    private static final String TAG = "SetCouponDbTask";

    /**
     * Coupons to write; null or empty means the task writes nothing but still returns true.
     */
    private  ArrayList<CouponItem> mList;

    private int mType;
    @Override
    public void onPostExecute(Boolean aBoolean) {

    }

    @Override
    public Boolean doInBackground(Integer... integers) {
        if(integers == null || integers.length == 0) {
            return false;
        }
        mType = integers[0];
        // The label flag decides whether a stored expirecount is carried over or incremented
        // below.
        boolean showLabel = SharedPrefUtils.getBooleanSpValue("show_coupon_label",false);
        // Loaded once before the loop, so every coupon is compared against the rows as they were
        // before this run.
        ArrayList<CouponItem> queryList = getLocalCouponItems();
        ThemeLog.d(TAG,"showLabel=" + showLabel + ",mType = " + mType);
        if(mList != null && mList.size() > 0) {

            ContentValues couponValue;
            for (int i = 0; i < mList.size(); i++) {
                CouponItem item = mList.get(i);
                couponValue = new ContentValues();
                String id = String.valueOf(item.getId());
                couponValue.put("mainid", id);
                // Every write refreshes receivetime, even for other types where only mainid and
                // this time are stored.
                couponValue.put("receivetime",System.currentTimeMillis());
                if (mType == 10 || mType == 0) {
                    couponValue.put("ticketid", item.getTicketId());
                    couponValue.put("ticketname", item.getTicketName());
                    couponValue.put("ticketamount", item.getTicketAmount());
                    couponValue.put("ticketbalance", item.getTicketBalance());
                    couponValue.put("limitamount", item.getLimitAmount());
                    couponValue.put("imeilimit", item.getImeiLimit());
                    couponValue.put("begintime", item.getBeginTime());
                    couponValue.put("endtime", item.getEndTime());
                    couponValue.put("gaintime", item.getGainTime());
                    couponValue.put("expiresoon", item.isExpireSoon() ? 1 : 0);
                    couponValue.put("opened", 1);
                    if(item.getBadgeType() == 3) {
                        // With no stored rows the count starts at 1; when rows exist but none
                        // matches this coupon, no expirecount is put at all.
                        if(queryList == null || queryList.size() == 0) {
                            couponValue.put("expirecount",1);
                        }else {
                            for(int index = 0;index < queryList.size();index++) {
                                // Matching relies on CouponItem.equals. Example: a stored count of
                                // 2 gives 2 when show_coupon_label is false and 3 when it is true.
                                if(mList.get(i).equals(queryList.get(index))) {
                                    if(!showLabel) {
                                        couponValue.put("expirecount", queryList.get(index).getExpireCount());
                                    }else {
                                        couponValue.put("expirecount", queryList.get(index).getExpireCount() + 1);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
                String where = "mainid=?";
                String[] whereargs = {id};
                boolean res = ResDbUtils.updateDb(ThemeApp.getInstance(),10001,
                        where,whereargs,couponValue);
                // Update first and insert only when the update reports failure, so an existing
                // mainid row is rewritten in place.
                if(!res) {
                    ResDbUtils.insertDb(ThemeApp.getInstance(),10001,couponValue);
                }
            }
        }
        return true;
    }

    /**
     * 获取本地数据中的优惠券数据
     * @return 本地优惠券列表
     */
    private ArrayList<CouponItem> getLocalCouponItems() {
        ArrayList<CouponItem> items = new ArrayList<CouponItem>();
        Cursor cursor = null;
        try {
            CouponItem couponItem = null;
            ArrayList<CouponItem> couponList = new ArrayList<CouponItem>();
            cursor = ThemeApp.getInstance().getContentResolver().query(
                    ResDbUtils.getDbUriByType(10001), null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    couponItem = ResDbUtils.getCouponFromCursor(cursor);
                    if (couponItem != null) {
                        couponList.add(couponItem);
                    }
                } while (cursor.moveToNext());
            }
            items.addAll(couponList);
        } catch (Exception e) {
            ThemeLog.e(TAG, "getLocalCouponItems error:", e);
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return items;
    }

    /**
     * Only clears the coupon list; a later run then writes nothing.
     */
    public void resetCallbacks() {
        mList = null;
    }

    public void setCouponList (ArrayList<CouponItem> couponList) {
        this.mList = couponList;
    }
}
