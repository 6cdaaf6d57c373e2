/*
 * Writes a coupon list, given through setCouponList, into the coupon table of type 10001 on a
 * background thread. doInBackground takes a type from params[0] and reads the "show_coupon_label"
 * preference and the coupons already stored. For each coupon it builds ContentValues keyed by
 * mainid, updates the row with that mainid and inserts the values when the update reports failure.
 * setCouponList must be called before execute. resetCallbacks drops the list, so nothing is
 * written if it runs before doInBackground reads mList.
 */
package com.evmerel.theme.mine.task;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.rich.coupon.CouponItem;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;

public class SetCouponDbTask extends AsyncTask<Integer, String, Boolean> {

    private static final String TAG = "SetCouponDbTask";

    /**
     * When this is null or empty the loop is skipped and true is still returned.
     */
    private ArrayList<CouponItem> mList = null;
    private int mType;

    @Override
    public void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
    }

    @Override
    public Boolean doInBackground(Integer... params) {
        if (params == null || params.length == 0) {
            return false;
        }
        mType = params[0];
        boolean showLabel = SharedPrefUtils.getBooleanSpValue("show_coupon_label", false);
        // A snapshot of stored coupons, read once before the loop and used only to carry
        // expirecount forward.
        ArrayList<CouponItem> existList = getLocalCouponItems();
        ThemeLog.d(TAG, "showLabel=" + showLabel + ",mType = " + mType);
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                CouponItem item = mList.get(i);
                ContentValues cv = new ContentValues();
                String id = String.valueOf(item.getId());
                cv.put("mainid", id);
                cv.put("receivetime", System.currentTimeMillis());
                // Types 10 and 0 write every coupon field. Any other type writes only mainid and
                // receivetime.
                if (mType == 10 || mType == 0) {
                    cv.put("ticketid", item.getTicketId());
                    cv.put("ticketname", item.getTicketName());
                    cv.put("ticketamount", item.getTicketAmount());
                    cv.put("ticketbalance", item.getTicketBalance());
                    cv.put("limitamount", item.getLimitAmount());
                    cv.put("imeilimit", item.getImeiLimit());
                    cv.put("begintime", item.getBeginTime());
                    cv.put("endtime", item.getEndTime());
                    cv.put("gaintime", item.getGainTime());
                    cv.put("expiresoon", item.isExpireSoon() ? 1 : 0);
                    cv.put("opened", 1);
                    // For badge type 3, expirecount is 1 when nothing is stored. Otherwise it is
                    // the matching stored coupon's count plus one if showLabel is set, or the same
                    // count if not, so a stored 2 becomes 3 or stays 2. When no stored coupon
                    // matches, the column is not put.
                    if (item.getBadgeType() == 3) {
                        if (existList == null || existList.size() == 0) {
                            cv.put("expirecount", 1);
                        } else {
                            for (int j = 0; j < existList.size(); j++) {
                                //存在
                                if (mList.get(i).equals(existList.get(j))) {
                                    if (showLabel) {
                                        //新增一个过期券
                                        cv.put("expirecount",
                                                existList.get(j).getExpireCount() + 1);
                                    } else {
                                        cv.put("expirecount",
                                                existList.get(j).getExpireCount());
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
                String whereClause = "mainid=?";
                String[] whereArgs = {id};

                // The update by mainid comes first, and when it returns false the same values are
                // inserted, so a coupon not yet stored is added.
                boolean updateResult = ResDbUtils.updateDb(ThemeApp.getInstance(),
                        10001, whereClause, whereArgs, cv);
                if (!updateResult) {
                    ResDbUtils.insertDb(ThemeApp.getInstance(), 10001, cv);
                }
            }
        }
        return true;
    }

    /**
     * 查数据库
     */
    private ArrayList<CouponItem> getLocalCouponItems() {
        // Collects every stored row, skipping rows the cursor helper turns into null. Rows are
        // copied into tempList only after the whole cursor is read, so any exception yields an
        // empty list rather than null. The cursor is closed in finally either way.
        Cursor cursor = null;
        ArrayList<CouponItem> tempList = new ArrayList<>();
        try {
            ArrayList<CouponItem> list = new ArrayList<>();
            Uri queryUri = ResDbUtils.getDbUriByType(10001);
            cursor = ThemeApp.getInstance().getContentResolver().query(queryUri, null, null, null,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    CouponItem item = ResDbUtils.getCouponFromCursor(cursor);
                    if (item != null) {
                        list.add(item);
                    }
                } while (cursor.moveToNext());
            }
            tempList.addAll(list);
        } catch (Exception e) {
            ThemeLog.e(TAG, "getLocalCouponItems error:",e);
        } finally {
            VivoIoUtils.closeSilently(cursor);
        }
        return tempList;
    }

    /**
     * Clears the coupon list, since this task holds no callback.
     */
    public void resetCallbacks() {
        mList = null;
    }

    public void setCouponList(ArrayList<CouponItem> list) {
        mList = list;
    }
}
