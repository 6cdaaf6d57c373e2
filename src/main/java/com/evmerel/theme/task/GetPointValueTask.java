/*
 * Fetches the account's point value with a GET on the URL in params[0], and gets the value out of
 * the JSON response with JsonParserUtils. A non-empty result is handed to the callback. The empty
 * string means the task was cancelled, no URL was given or the network is down, and the callback
 * is not called then. resetCallbacks detaches the listener, so a result that arrives later is
 * dropped.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.JsonParserUtils;

public class GetPointValueTask extends AsyncTask<String, String, String> {
    private static final String TAG = "GetPointValueTask";
    private Callbacks mCallbacks;

    public interface Callbacks {
        void getAccountPointValue(String valueStr);
    }

    public GetPointValueTask(Callbacks mCallbacks) {
        this.mCallbacks = mCallbacks;
    }

    @Override
    public String doInBackground(String... params) {
        // A cancelled task clears its callback and returns at once, so it makes no request.
        if (isCancelled()) {
            this.mCallbacks = null;
            return "";
        } else if (params == null || params.length < 1) {
            return "";
        } else {
            if (NetworkUtilities.isNetworkDisConnect()) {
                ThemeLog.d(TAG, "network is disconnect!");
                return "";
            }
            ThemeLog.http(TAG, "url is--" + params[0]);
            // The response is logged only after parsing, and whatever getPointValue returns
            // becomes the task's result.
            String responseStr = NetworkUtilities.doGet(params[0], null);
            String info = JsonParserUtils.getPointValue(responseStr);
            ThemeLog.d(TAG, "responseStr ===" + responseStr);
            return info;
        }
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        if (isCancelled()) {
            this.mCallbacks = null;
        } else if (this.mCallbacks != null && !TextUtils.isEmpty(result)) {
            this.mCallbacks.getAccountPointValue(result);
        }
    }

    /**
     * Lets the owner drop its listener, for example when it goes away before the request finishes.
     */
    public void resetCallbacks() {
        this.mCallbacks = null;
    }
}
