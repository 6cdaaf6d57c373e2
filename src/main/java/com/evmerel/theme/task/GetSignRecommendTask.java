/*
 * Fetches sign-in recommendation layout entries in the background and hands them, with the
 * SignInInfo passed at construction, to the Callback on the UI thread. doInBackground POSTs
 * params[0] when the network is up, and parserResponseData turns the response into ViewsEntry
 * objects through LayoutParse. The callback receives null when offline, when the URL is missing or
 * when parsing does not succeed, and it is dropped after one delivery or through resetCallback.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.point.SignInInfo;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.entry.ViewsEntry;
import com.evmerel.theme.utils.parse.BaseParse;
import com.evmerel.theme.utils.parse.LayoutParse;

import java.util.ArrayList;

public class GetSignRecommendTask extends
        AsyncTask<String, ArrayList<ViewsEntry>, ArrayList<ViewsEntry>> {

    private final String TAG = "GetSignRecommendTask";
    /**
     * Starts as NODATA and is replaced by each parse; only SUCCESS lets entries be returned.
     */
    private BaseParse.UpdateResult mResult = BaseParse.UpdateResult.NODATA;
    private Callback mCallback;
    private SignInInfo mSignInInfo;

    public interface Callback {
        void updateSignRecommendList(ArrayList<ViewsEntry> viewsEntries, SignInInfo signInInfo);
    }

    @Override
    public void onPostExecute(ArrayList<ViewsEntry> viewsEntries) {
        // A cancelled task empties the list and never calls back.
        if (isCancelled()) {
            if(viewsEntries != null){
                viewsEntries.clear();
            }
            mCallback = null;
            return;
        }

        if (mCallback != null) {
            mCallback.updateSignRecommendList(viewsEntries, mSignInInfo);
        }
        mCallback = null;
    }

    @Override
    public ArrayList<ViewsEntry> doInBackground(String... params) {
        if (isCancelled()) {
            mCallback = null;
            return null;
        }

        if (params == null || params.length < 1) {
            return null;
        }

        String url = params[0];
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        ThemeLog.http(TAG, "sign recommend info: url is " + url);

        String responseStr = "";
        // Offline, null is returned without a request, and the callback is still invoked with
        // null.
        if (!NetworkUtilities.isNetworkDisConnect()) {
            responseStr = NetworkUtilities.doPost(url);
            ThemeLog.d(TAG, "responseStr ===== " + responseStr);
            return parserResponseData(responseStr);
        }
        return null;
    }

    /**
     * Null, blank or "e" responses are not parsed; parse exceptions are caught, so the result is
     * either the entries of a successful parse or null.
     */
    private ArrayList<ViewsEntry> parserResponseData(String str) {
        LayoutParse laParser = new LayoutParse(ThemeApp.getInstance());
        try {
            if (str != null && !"e".equals(str) && !TextUtils.isEmpty(str.trim())) {
                mResult = laParser.parse(str);
                ThemeLog.v(TAG, "get layout result = "
                        + mResult + ", responStr=" + str);
                if (mResult == BaseParse.UpdateResult.SUCCESS) {
                    return laParser.getAllViewsEntry();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public GetSignRecommendTask(Callback callback, SignInInfo signInInfo) {
        mCallback = callback;
        mSignInInfo = signInInfo;
    }

    /**
     * Lets the owner detach before the task finishes, so onPostExecute delivers nothing.
     */
    public void resetCallback() {
        mCallback = null;
    }
}
