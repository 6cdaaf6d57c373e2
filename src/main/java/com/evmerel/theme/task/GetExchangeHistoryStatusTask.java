/*
 * Posts to the URL in params[0] with mMap on a background thread and reduces the response to a
 * status code and a display type. When the network is down no request is made and the status is
 * "100". onPostExecute then calls at most one callback: the display type when the status is "200",
 * otherwise the status itself. mStatus and mShowResType are written in doInBackground and read in
 * onPostExecute, which AsyncTask runs afterwards on the main thread.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.HashMap;

import com.evmerel.theme.utils.ThemeLog;

public class GetExchangeHistoryStatusTask extends AsyncTask<String, String, String>  {
    private static final String TAG = "GetExchangeHistoryStatusTask";
    /**
     * Stays -1 unless a request completes.
     */
    private int mShowResType = -1;
    private String mResponseStat = "";
    private boolean mStatus = false;
    public interface Callbacks {
        void getExchangeHistoryStatus(String stat);
        void getExchangeHistoryShowType(int showType);
    }

    private Callbacks mCallbacks;
    HashMap<String, String> mMap = null;

    public GetExchangeHistoryStatusTask(Callbacks callbacks, HashMap<String, String> map) {
        mCallbacks = callbacks;
        mMap = map;
    }

    /**
     * Lets the owner detach so no callback arrives after it goes away.
     */
    public void resetCallbacks() {
        mCallbacks = null;
    }

    @Override
    protected String doInBackground(String... params) {
        String result = "";
        if (isCancelled()) {
            mCallbacks = null;
            return null;
        }

        if (params == null || params.length < 1) {
            // A null result leaves mStatus false, so getExchangeHistoryStatus receives null.
            return null;
        }

        if (NetworkUtilities.isNetworkDisConnect()) {
            result = mResponseStat = "100";
        } else {
            result = NetworkUtilities.doPost(params[0], mMap);
            ThemeLog.d(TAG, "GetExchangeHistoryStatusTask change security url  === " + ThemeUtils.makeUrl(params[0], mMap));
            ThemeLog.d(TAG,"responseStr === " + result);
            mResponseStat = JsonParserUtils.getResListResponseState(result);
            mStatus = TextUtils.equals(mResponseStat, "200");
            mShowResType = JsonParserUtils.getExchangeHistoryResType(result);
        }

        return mResponseStat;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (isCancelled()) {
            mCallbacks = null;
            return;
        }
        if (mCallbacks != null) {
            // The offline code "100" also lands here, because mStatus stays false.
            if(!mStatus){
                mCallbacks.getExchangeHistoryStatus(result);
            }else{
                mCallbacks.getExchangeHistoryShowType(mShowResType);
            }
        }
    }
}
