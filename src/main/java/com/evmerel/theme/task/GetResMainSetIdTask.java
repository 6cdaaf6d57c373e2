/*
 * Fetches the main set id for one resource type on an AsyncTask and passes it to a single callback
 * on the UI thread. doInBackground builds the URL from the resource type and does a GET. parse
 * then returns the contentId from the data object of a response whose stat is "200". The callback
 * reference is cleared after delivery, on cancellation or through resetCallback, so it is called
 * at most once.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GetResMainSetIdTask extends AsyncTask<String, String, String> {
    private static final String TAG="GetResMainSetIdTask";
    private int mResType;

    private Callback mCallback;

    public interface Callback{
        void updateResult(String setId);
    }
    public GetResMainSetIdTask(int mResType, Callback callback) {
        this.mResType = mResType;
        this.mCallback = callback;
    }

    @Override
    public String doInBackground(String... strings) {
        // A task already cancelled does no network work and drops its callback.
        if (isCancelled())
        {
            this.mCallback = null;
            return null;
        }
        String url = ThemeUriUtils.getInstance().getResMainSetIdUri(mResType);
        ThemeLog.http(TAG, "layout info: url is " + url);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String responseStr = NetworkUtilities.doGet(url, null);
        return parserResponseData(responseStr);
    }

    @Override
    public void onPostExecute(String setId) {
        // A cancelled task delivers nothing, even when a result was computed.
        if (isCancelled())
        {
            this.mCallback = null;
            return;
        }
        if (mCallback != null) {
            mCallback.updateResult(setId);
        }
        this.mCallback = null;
    }


    public void resetCallback() {
        this.mCallback = null;
    }

    /**
     * Returns null for an empty response, for "e" or for any exception; a null response throws on
     * trim inside the try and also ends as null.
     */
    private String parserResponseData(String responseStr) {
        try {
            if (TextUtils.isEmpty(responseStr.trim()) || "e".equals(responseStr)) {
                return null;
            }
             String result = parse(responseStr);
            ThemeLog.http(TAG,"get mainsetId result = "+result+", responStr="+responseStr);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns "" rather than null for invalid JSON, a stat other than "200" or a missing data
     * object, so the callback can get either null or "".
     */
    public String parse(String jsonData) {
        if (TextUtils.isEmpty(jsonData)) {
            return "";
        }
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        String statusNo = jsonObj.optString("stat");
        if (statusNo == null || !"200".equals(statusNo)) {
            ThemeLog.v(TAG, "parse data is incomplete, return.");
            return "";
        }

        JSONObject jsonObjectData = jsonObj.optJSONObject("data");
        if (jsonObjectData == null) {
            return "";
        }
        // A missing contentId gives optString's empty default, not null.
        String mainSetId = jsonObjectData.optString("contentId");
        return mainSetId;
    }
}
