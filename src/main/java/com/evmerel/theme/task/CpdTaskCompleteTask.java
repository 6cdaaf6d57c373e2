/*
 * Posts to the URL passed as the first parameter and parses the reply into status, CPD status and
 * message fields. onPostExecute then reports those fields to the callback on the UI thread and
 * clears the callback afterwards, so it fires at most once.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;

import wallpaper2.MiscHelpers;

public class CpdTaskCompleteTask extends AsyncTask<String, String, String> {
    private final String TAG = "CpdTaskCompleteTask";

    public interface Callbacks {
        void dealTaskComplete(boolean status, String cpdStatus, String msg);
    }

    private boolean mStatus = false;
    private Callbacks mCallbacks = null;
    private String cpdStatu = "";
    private String msg = "";

    @Override
    public String doInBackground(String... params) {
        if (isCancelled()) {
            mCallbacks = null;
            return null;
        }

        // With no URL or no network, the fields keep false and empty strings, and the callback
        // still receives those defaults.
        if (params == null || params.length < 1) {
            return null;
        }
        if (NetworkUtilities.isNetworkDisConnect()) {
            return null;
        }

        String url = params[0];
        String responseStr = NetworkUtilities.doPost(url);
        // The reply is pre-checked against the top activity before any field is parsed.
        JsonParserUtils.preCheckResponse(responseStr, ThemeApp.getInstance().getTopActivity());
        ThemeLog.http(TAG,"wolf-cpd-ser " + TAG + " : url is " + url);
        ThemeLog.http(TAG,"wolf-cpd-ser " + TAG + " : responseStr is " + responseStr);
        mStatus = JsonParserUtils.getResponsestatus(responseStr);
        cpdStatu = JsonParserUtils.getCPDResponsestatus(responseStr);
        msg = JsonParserUtils.getResponseMsg(responseStr);
        return null;
    }

    @Override
    public void onPostExecute(String responseStr) {
        if (isCancelled()) {
            mCallbacks = null;
            return;
        }

        if (mCallbacks != null) {
            mCallbacks.dealTaskComplete(mStatus, cpdStatu, msg);

        } else {
            MiscHelpers.logDebugConcat("onPostExecute error responseStr: ", responseStr, TAG);
        }
        mCallbacks = null;
    }

    public void setCallback(Callbacks cpdTaskCompleteCallback) {
        mCallbacks = cpdTaskCompleteCallback;
    }


}
