/*
 * Loads every message from the message table (db type 1002) on a background thread. For each
 * message it refreshes the state info, persists any changed status with a new order time, and
 * marks coupon messages as opened in table 10001. The list is sorted, then handed once to the
 * callback on the UI thread through publishProgress, after which the callback is released.
 * Afterwards, if the stored "localTime" is more than a minute from now, it rereads basic config
 * and triggers a message update. doInBackground returns null, so onPostExecute only releases the
 * callback.
 */
package app.message;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import msgbox.MsgUpdateManager;
import app.msg2.MsgUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Obtain message data asynchronously locally
 */
public class GetMsgTask extends AsyncTask<String, ArrayList<MsgItem>, ArrayList<MsgItem>> {

    public MsgListCallback listener = null;

    public GetMsgTask(MsgListCallback listener) {
        this.listener = listener;
    }

    /**
     * Works as an upsert keyed by coupon number: it updates "opened" first and, when the update
     * reports false, inserts a row with mainid added to the same values.
     */
    public final void updateCouponStatus(MsgItem item) {
        ThemeLog.d("GetMsgTask", "updateCouponOpenStatus: MsgUtils.isCouponMsg(item.getMsgType()) = " + MsgUtils.isCouponMsg(item.getMsgType()));
        if (MsgUtils.isCouponMsg(item.getMsgType())) {
            String mainId = item.getCouponNo();
            ContentValues values = new ContentValues();
            values.put("opened", 1);
            boolean couponUpdateResult = ResDbUtils.updateDb(ThemeApp.getInstance(), 10001, "mainid=?", new String[]{mainId}, values);
            ThemeLog.d("GetMsgTask", "updateCouponOpenStatus: couponUpdateResult = " + couponUpdateResult);
            if (!couponUpdateResult) {
                values.put("mainid", mainId);
                boolean couponInsertResult = ResDbUtils.insertDb(ThemeApp.getInstance(), 10001, values);
                ThemeLog.d("GetMsgTask", "updateCouponOpenStatus: couponInsertResult = " + couponInsertResult);
            }
        }
    }

    /**
     * Writes only the status and order time back to the row whose _id matches the message id.
     */
    public final void updateMsgStatus(MsgItem msg) {
        String where = "_id=?";
        String msgId = msg.getMsgId();

        ContentValues cv = new ContentValues();
        cv.put("msgstatus", msg.getMsgStatus());
        cv.put("ordertime", msg.getOrderTime());

        boolean result = ResDbUtils.updateDb(ThemeApp.getInstance(), 1002, where, new String[]{msgId}, cv);
        ThemeLog.d("GetMsgTask", "update msgstatus newStatus:"+msg.getMsgStatus()+",result:"+result);
    }

    @Override
    public ArrayList<MsgItem> doInBackground(String... params) {
        // If cancelled before starting, no query runs and the callback is released at once.
        if (isCancelled()) {
            listener = null;
            return null;
        }

        ArrayList<MsgItem> list = new ArrayList<MsgItem>();
        Cursor cursor = null;
        try {
            Uri uri = ResDbUtils.getDbUriByType(1002);
            cursor = ThemeApp.getInstance().getContentResolver().query(uri, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    MsgItem msg = ResDbUtils.getMsgItemFromCursor(cursor);

                    if (msg != null) {
                        msg.setStateInfo(MsgUtils.getMsgStateInfo(ThemeApp.getInstance(), msg));

                        int msgStatusType = MsgUtils.getMsgStatus(ThemeApp.getInstance(), msg);
                        // Only computed statuses 1 to 3 are applied. For example, stored 1 and
                        // computed 2 gives status 2 with order time now, and both are written to
                        // the row. A result of 0 or 4 and above leaves the stored status.
                        if (msgStatusType > 0 && msgStatusType < 4) {
                            if (msgStatusType != msg.getMsgStatus()) {
                                msg.setOrderTime(System.currentTimeMillis());
                                msg.setMsgStatus(msgStatusType);
                                updateMsgStatus(msg);
                            }
                        }

                        // Called for every message; the coupon-type check happens inside.
                        updateCouponStatus(msg);

                        list.add(msg);
                        ThemeLog.d("GetMsgTask", "GetMsgTask item:" + msg.toString());
                    }

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // An exception partway through the cursor keeps the messages read so far, and that
            // partial list is still sorted and published.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // State info is set again for every item after all status updates have been written.
        for (MsgItem item : list) {
            item.setStateInfo(MsgUtils.getMsgStateInfo(ThemeApp.getInstance(), item));
        }

        try {
            // A failing comparator only gets logged, and the list is then published in whatever
            // order it has.
            Collections.sort(list, MsgUtils.orderTimeComparator);
            ThemeLog.d("GetMsgTask", "GetMsgTask size:" + list.size());
        } catch (Exception ex) {
            androidx.recyclerview.widget.a_2.n(ex, new StringBuilder("error on :"), "GetMsgTask");
        }

        // The list goes to onProgressUpdate on the UI thread even when it is empty.
        publishProgress(list);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
        // A missing key defaults to now, so the difference is about zero and no refresh runs. A
        // value stored ten minutes ago gives 600000 ms, which is more than 60000, so a refresh
        // runs.
        long localTime = pref.getLong("localTime", System.currentTimeMillis());
        if (Math.abs(localTime - System.currentTimeMillis()) > DateUtils.MINUTE_IN_MILLIS) {
            ThemeUtils.readBasicConfigInfo();
            // commit() writes synchronously, which is acceptable on this background thread, and it
            // resets the window before the update is triggered.
            pref.edit().putLong("localTime", System.currentTimeMillis()).commit();
            MsgUpdateManager.notifyMsgUpdate(ThemeApp.getInstance());
        }
        return null;
    }

    @Override
    public void onPostExecute(ArrayList<MsgItem> result) {
        ArrayList<MsgItem> list = result;
        // After cancellation the list is cleared, so no holder of it sees stale items.
        if (isCancelled()) {
            if (list != null) {
                list.clear();
            }
            listener = null;
            return;
        }
        listener = null;
    }

    @Override
    public void onProgressUpdate(ArrayList<MsgItem>... values) {
        super.onProgressUpdate(values);
        // Guards against an empty or absent progress array before values[0] is read.
        if (values == null || values.length < 1) {
            return;
        }

        ArrayList<MsgItem> items = values[0];
        if (isCancelled()) {
            if (items != null) {
                items.clear();
            }
            listener = null;
            return;
        }

        if (listener != null) {
            listener.updateMsgList(items);
        } else {
            // With no callback left, the list is cleared because nothing will consume it.
            if (items != null) {
                items.clear();
            }
        }
        // The callback is one-shot: any later progress takes the clearing branch above.
        listener = null;
    }

    /**
     * Call this when the receiver goes away, so a finished list is cleared instead of being
     * delivered to it.
     */
    public void resetCallback() {
        listener = null;
    }

    public interface MsgListCallback {
        void updateMsgList(ArrayList<MsgItem> msgitems);
    }
}
