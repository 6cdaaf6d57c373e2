/*
 * Loads push card messages from the local content provider in the background and passes them to a
 * callback. doInBackground returns null when cancelled, when the network is down or when no
 * account is logged in. Otherwise getPushCardFromDB queries the rows whose extra1 is "1002" and
 * whose msgtype is not 1. onPostExecute delivers either that list or null, and resetCallback
 * detaches the listener.
 */
package com.evmerel.theme.task;

import android.database.Cursor;
import android.os.AsyncTask;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.VivoIoUtils;

import java.util.ArrayList;

import app.account.BusinessAbilityHelper;

public class GetPushCardDataTask extends AsyncTask<String, String, ArrayList<MsgItem>> {
    private static final String TAG = "GetPushCardDataTask";
    private OnPushCardCallback mCallback;

    public interface OnPushCardCallback {
        void updatePushCard(ArrayList<MsgItem> arrayList);
    }

    public GetPushCardDataTask(OnPushCardCallback callback) {
        mCallback = callback;
    }

    @Override
    public ArrayList<MsgItem> doInBackground(String... params) {
        if (isCancelled()) {
            mCallback = null;
            return null;
        }
        ArrayList<MsgItem> listResult = null;
        // The network check runs before a purely local database read, so being offline yields null
        // instead of the stored cards.
        if (NetworkUtilities.isNetworkDisConnect()) {
            ThemeLog.d(TAG, "network is disconnect!");
            return listResult;
        }
        if (!BusinessAbilityHelper.isLogin()) {
           return listResult;
        }
        // Unlike the early returns, this result is never null: a failed query still gives an empty
        // list.
        listResult = getPushCardFromDB();
        return listResult;
    }

    @Override
    public void onPostExecute(ArrayList<MsgItem> list) {
        if (isCancelled()) {
            mCallback = null;
            return;
        }

        if (mCallback != null) {
            mCallback.updatePushCard(list);
        }
    }

    public void resetCallback() {
        mCallback = null;
    }

    private ArrayList<MsgItem> getPushCardFromDB() {
        ThemeLog.d(TAG, "getPushCardFromDB");
        Cursor cursor = null;
        ArrayList<MsgItem> list = new ArrayList<>();
        try {
            // The ? placeholders bind in order to selectionArgs, so extra1 must equal "1002" and
            // msgtype must differ from "1".
            String selection = "extra1=? AND msgtype<>?";
            String[] selectionArgs = new String[]{"1002", String.valueOf(1)};
            cursor = ThemeApp.getInstance().getContentResolver().query(ResDbUtils.getDbUriByType(1002),
                    null, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                ThemeLog.d(TAG, "getPushCardFromDB cursor != null");
                do {
                    MsgItem item = ResDbUtils.getMsgItemFromCursor(cursor);
                    ThemeLog.d(TAG, "getPushCardFromDB item = " + item);
                    // Rows the cursor helper returns as null are skipped rather than added.
                    if (item != null) {
                        list.add(item);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Query and parsing errors are printed and swallowed, and the items gathered before
            // the error are still returned.
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor whether the loop finished or threw.
            VivoIoUtils.closeSilently(cursor);
        }
        return list;

    }
}
