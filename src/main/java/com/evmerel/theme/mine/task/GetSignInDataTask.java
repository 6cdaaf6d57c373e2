/*
 * Loads the user's sign-in data off the UI thread and hands it to a callback. doInBackground stops
 * early when the task is cancelled or the network is down. Otherwise it GETs the sign-in info URL,
 * decrypts the body through ThemeUriUtils and parses it with Gson into a SignDataBean.
 * onPostExecute forwards only a non-null result, and only when the task was not cancelled.
 */
package com.evmerel.theme.mine.task;

import android.os.AsyncTask;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.point.bean.SignDataBean;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.google.gson.Gson;

public class GetSignInDataTask extends AsyncTask<String, String, SignDataBean> {
    private static final String TAG = "GetSignInDataTask";
    /**
     * Cleared by resetCallbacks or on cancellation, and onPostExecute checks it for null before
     * calling it.
     */
    private GetSignInDataTask.Callbacks mCallbacks;

    /**
     * Callback interface that receives the loaded sign-in data.
     */
    public interface Callbacks {
        void updateSignLayout(SignDataBean signDataBean);
    }

    public GetSignInDataTask(GetSignInDataTask.Callbacks callback) {
        mCallbacks = callback;
    }

    public void resetCallbacks() {
        mCallbacks = null;
    }

    @Override
    public SignDataBean doInBackground(String... params) {
        if (isCancelled()) {
            ThemeLog.nof(TAG, "doInBackground is cancelled");
            mCallbacks = null;
            return null;
        }
        if (NetworkUtilities.isNetworkDisConnect()) {
            ThemeLog.d(TAG, "network is disconnect!");
            return null;
        }

        String signStatusUri = ThemeUriUtils.getInstance().getSignInInfoUrl();
        String httpResult = NetworkUtilities.doGet(signStatusUri, null);
        httpResult = ThemeUriUtils.getInstance().decryptSeckeysdkResponse(httpResult);
        ThemeLog.http(TAG, "doInBackground: s = " + httpResult);
        // If the text is null or empty, fromJson returns null, and onPostExecute skips that
        // result.
        return new Gson().fromJson(httpResult, SignDataBean.class);
    }

    @Override
    public void onPostExecute(SignDataBean signDataBean) {
        super.onPostExecute(signDataBean);
        if (isCancelled()) {
            mCallbacks = null;
            ThemeLog.nof(TAG, "onPostExecute is cancelled");
            return;
        }
        // Notify the Activity that task has finished
        if (mCallbacks != null && signDataBean != null) {
            mCallbacks.updateSignLayout(signDataBean);
        }
    }
}
