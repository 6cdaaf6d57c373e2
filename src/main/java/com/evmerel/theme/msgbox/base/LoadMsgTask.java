/*
 * Reads every message row from the content provider on a background thread and brings each item's
 * stored status in line with the live status. It marks each coupon message as opened in a second
 * table, sorts the list and hands it to the listener through a single progress update. The
 * listener is called at most once, because every main-thread path clears it afterwards. It then
 * refreshes configuration and signals a message update when the stored "localTime" preference is
 * more than a minute away from the clock.
 */
package com.evmerel.theme.msgbox.base;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.bean.MsgItem;
import msgbox.MsgUpdateManager;
import app.msg2.MsgUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.Collections;

public final class LoadMsgTask extends AsyncTask<Void, ArrayList<MsgItem>, ArrayList<MsgItem>> {
    private static String tag = "GetMsgTask";
    /**
     * Cleared after the first delivery, on cancellation or through resetCallback, so the listener
     * is not held once it is no longer needed.
     */
    private MsgListListener callback = null;

    public LoadMsgTask(MsgListListener listener) {
        callback = listener;
    }

    /**
     * The list reaches the listener through publishProgress, not through this return value, which
     * loadMsgItems always leaves null.
     */
    protected final ArrayList<MsgItem> doInBackground(Void... params) {
        return loadMsgItems();
    }

    @Override
    protected final void onProgressUpdate(ArrayList<MsgItem>[] progress) {
        super.onProgressUpdate(progress);

        // Only the first array element is used, since loadMsgItems publishes a one-element array.
        // A cancelled task or a missing listener gets the list cleared instead of delivered.
        if (progress != null && progress.length > 0) {
            ArrayList<MsgItem> list = progress[0];
            if (isCancelled()) {
                if (list != null) {
                    list.clear();
                }
                callback = null;
                return;
            }

            if (callback != null) {
                callback.updateMsgList(list);
            } else {
                if (list != null) {
                    list.clear();
                }
            }
            callback = null;
        }
    }

    @Override
    protected final void onPostExecute(ArrayList<MsgItem> result) {
        // The result is always null here, because doInBackground returns null, so this only clears
        // the listener.
        if (isCancelled()) {
            if (result != null) {
                result.clear();
            }
            callback = null;
            return;
        }
        callback = null;
    }

    /**
     * Lets the owner detach, so a later progress update clears the list instead of calling back.
     */
    public final void resetCallback() {
        callback = null;
    }

    private ArrayList<MsgItem> loadMsgItems() {
        // A task cancelled before it starts publishes nothing, so the listener is never called.
        if (isCancelled()) {
            callback = null;
            return null;
        }

        ArrayList<MsgItem> localList = new ArrayList<MsgItem>();
        Cursor cursor = null;
        try {
            cursor = ThemeApp.getInstance().getContentResolver().query(ResDbUtils.getDbUriByType(1002), null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    MsgItem msgItem = ResDbUtils.getMsgItemFromCursor(cursor);
                    if (msgItem != null) {
                        msgItem.setStateInfo(MsgUtils.getMsgStateInfo(ThemeApp.getInstance(), msgItem));
                        int state = MsgUtils.getMsgStatus(ThemeApp.getInstance(), msgItem);
                        // Only a live status of 1 to 3 that differs from the stored one is written
                        // back. It also stamps ordertime with the current time, which moves the
                        // item under the order-time sort below.
                        if (state > 0 && state < 4 && state != msgItem.getMsgStatus()) {
                            msgItem.setOrderTime(System.currentTimeMillis());
                            msgItem.setMsgStatus(state);
                            String[] columnValues = {msgItem.getMsgId()};
                            ContentValues updateValues = new ContentValues();
                            updateValues.put("msgstatus", msgItem.getMsgStatus());
                            updateValues.put("ordertime", msgItem.getOrderTime());
                            boolean result = ResDbUtils.updateDb(ThemeApp.getInstance(), 1002, "_id=?", columnValues, updateValues);
                            ThemeLog.d(tag, "update msgstatus newStatus:" + msgItem.getMsgStatus() + ",result:" + result);
                        }
                        ThemeLog.d(tag, "updateCouponOpenStatus: MsgUtils.isCouponMsg(item.getMsgType()) = " + MsgUtils.isCouponMsg(msgItem.getMsgType()));
                        if (MsgUtils.isCouponMsg(msgItem.getMsgType())) {
                            String resId = msgItem.getCouponNo();

                            ContentValues cv = new ContentValues();
                            cv.put("opened", 1);
                            String selection = "mainid=?";
                            String[] selectionArgs = {resId};
                            boolean couponUpdateResult = ResDbUtils.updateDb(ThemeApp.getInstance(), 10001, selection, selectionArgs, cv);
                            ThemeLog.d(tag, "updateCouponOpenStatus: couponUpdateResult = " + couponUpdateResult);
                            // An update that reports false is taken to mean there is no row for
                            // this coupon number yet, so one is inserted with mainid and opened=1.
                            if (!couponUpdateResult) {
                                cv.put("mainid", resId);
                                boolean couponInsertResult = ResDbUtils.insertDb(ThemeApp.getInstance(), 10001, cv);
                                ThemeLog.d(tag, "updateCouponOpenStatus: couponInsertResult = " + couponInsertResult);
                            }
                        }
                        localList.add(msgItem);
                        ThemeLog.d(tag, "GetMsgTask item:" + msgItem.toString());
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Any failure while reading stops the loop, but the items gathered so far are still
            // sorted and published.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // State info is set again here, after any status changes made in the loop.
        for (MsgItem msgItem : localList) {
            msgItem.setStateInfo(MsgUtils.getMsgStateInfo(ThemeApp.getInstance(), msgItem));
        }
        try {
            Collections.sort(localList, MsgUtils.orderTimeComparator);
            ThemeLog.d(tag, "GetMsgTask size:" + localList.size());
        } catch (Exception e) {
            ThemeLog.v(tag, "error on :" + e.getMessage());
        }
        // A one-element array carries the list, to match the onProgressUpdate signature.
        ArrayList<MsgItem>[] progress = new ArrayList[1];
        progress[0] = localList;
        publishProgress(progress);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
        // Defaults to the current time, so a missing key gives a difference near zero and skips
        // the refresh. With a stored value of 90000 ms behind now, 90000 > 60000 triggers the
        // refresh and stores the new time.
        long lastQueryTime = sharedPreferences.getLong("localTime", System.currentTimeMillis());
        // 判断本地时间和手机时间是否正常，超过1分钟则纠正
        if (Math.abs(lastQueryTime - System.currentTimeMillis()) > 60000L) {
            ThemeUtils.readBasicConfigInfo();
            sharedPreferences.edit().putLong("localTime", System.currentTimeMillis()).commit();
            MsgUpdateManager.notifyMsgUpdate(ThemeApp.getInstance());
        }
        return null;
    }

    public interface MsgListListener {
        void updateMsgList(ArrayList<MsgItem> msgItems);
    }
}
