/*
 * Loads the cash configuration from a file in the background only while the static
 * ThemeConstants.mCashConfigBean is null, then asks the callback on the UI thread to refresh its
 * view.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.JsonParserUtils;

public class GetLocalCashTask extends AsyncTask<String, String, String> {
    private static final String TAG = "GetLocalCashTask";

    private Callbacks mCallbacks = null;

    public interface Callbacks {
        public void updateCashView();
    }

    public GetLocalCashTask(Callbacks callback) {
        mCallbacks = callback;
    }

    public void resetCallbacks() {
        mCallbacks = null;
    }

    public void setCallback(Callbacks callback) {
        mCallbacks = callback;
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
        // onPostExecute ignores the returned string: null after loading, an empty string when
        // cancelled.
        return null;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);

        if (isCancelled()){
            mCallbacks = null;
            return;
        }

        // The callback stays set after delivery; resetCallbacks clears it.
        if(mCallbacks != null){
            mCallbacks.updateCashView();
        }
    }
}
