/*
 * Asks the recommend-identify endpoint whether the user is a target user, and passes the result
 * string to the Callback; the URL comes from ThemeUriUtils rather than the task parameters.
 * doInBackground posts the request, decrypts the response with the sign utility and parses it.
 * onPostExecute delivers the result once and clears the callback, or only clears it when
 * cancelled.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTargetUserTask extends AsyncTask<String, String, String> {
    private static final String TAG = "GetTargetUserTask";

    private Callback mCallback;

    public GetTargetUserTask(Callback callback) {
        this.mCallback = callback;
    }

    @Override
    public String doInBackground(String... params) {
        if (isCancelled()) {
            mCallback = null;
            return null;
        }

        String url = ThemeUriUtils.getInstance().getRecommendIdentifyUrl();
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String responStr = NetworkUtilities.doPost(url);
        return parserResponseData(responStr);
    }

    @Override
    public void onPostExecute(String result) {
        if (isCancelled()) {
            mCallback = null;
            return;
        }

        if (mCallback != null) {
            mCallback.updateResult(result);
        }
        mCallback = null;
    }

    public void resetCallback() {
        mCallback = null;
    }

    public interface Callback {
        public void updateResult(String result);
    }

    private String parserResponseData(String responStr) {
        try {
            // A blank response or the literal "e" is rejected before decryption; these and any
            // exception yield null, while failures inside parse yield an empty string, so the
            // callback can see null, "" or the hit value.
            if (TextUtils.isEmpty(responStr.trim()) || "e".equals(responStr)) {
                return null;
            }
            String result = parse(VivoSignUtils.vivoDecrypt(responStr));
            ThemeLog.http(TAG, "get mainsetId result = " + result + ", responStr=" + responStr);

            return result;
        } catch (Exception e) {
            ThemeLog.e(TAG, "parserResponseData error ", e);
            return null;
        }
    }

    /**
     * Requires stat "200" and a data object; optString returns "" when hit is missing, the same
     * value every failure path returns.
     */
    public String parse(String responseStr) {
        if (TextUtils.isEmpty(responseStr)) {
            return "";
        }

        JSONObject response = null;
        try {
            response = new JSONObject(responseStr);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }

        String statusStr = response.optString("stat");
        if (statusStr != null && "200".equals(statusStr)) {
            JSONObject jsonData = response.optJSONObject("data");
            if (jsonData == null) {
                return "";
            }
            return jsonData.optString("hit");
        } else {
            ThemeLog.v(TAG, "parse data is incomplete, return.");
            return "";
        }
    }
}
