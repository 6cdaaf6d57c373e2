/*
 * Makes sure the cash configuration has been loaded from its local file, off the main thread, then
 * tells a callback to refresh its cash view. The load is skipped when
 * ThemeConstants.mCashConfigBean is already non-null.
 */
package com.evmerel.theme.mine.task;

import android.os.AsyncTask;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.JsonParserUtils;

public class GetLocalCashTask extends AsyncTask<String, String, String> {
    private static final String TAG = "GetLocalCashTask";
    private Callbacks mCallbacks;

    public GetLocalCashTask(Callbacks callbacks) {
        this.mCallbacks = callbacks;
    }

    public void resetCallbacks() {
        this.mCallbacks = null;
    }

    /**
     * Attaches or replaces the listener after construction. Whichever listener is set when
     * onPostExecute runs is the one called.
     */
    public void setCallback(Callbacks callbacks) {
        this.mCallbacks = callbacks;
    }

    @Override
    public String doInBackground(String... params) {
        if (isCancelled()) {
            mCallbacks = null;
            return "";
        }

        if (ThemeConstants.mCashConfigBean == null) {
            JsonParserUtils.updateCashConfigJsonFromFile();
        }

        // The result carries no data, and onPostExecute ignores it.
        return null;
    }

    @Override
    public void onPostExecute(String info) {
        super.onPostExecute(info);
        if (isCancelled()) {
            mCallbacks = null;
            return;
        }

        if (mCallbacks != null) {
            mCallbacks.updateCashView();
        }
    }

    public interface Callbacks {
        public void updateCashView();
    }
}
