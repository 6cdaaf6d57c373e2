/*
 * Fetches, on a background thread, the content id for a given type from a URL built by
 * ThemeUriUtils, and passes it to a one-shot callback on the main thread. Network or blank
 * failures give null, while parse failures give an empty string.
 */
package com.evmerel.theme.msgbox.base;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class MainSetIdTask extends AsyncTask<Void, Void, String> {
    private int mainSetType = 1;
    private MainSetIdCallback callback = null;

    public MainSetIdTask(int type, MainSetIdCallback callback) {
        this.mainSetType = type;
        this.callback = callback;
    }

    protected final String doInBackground(Void... params) {
        if (isCancelled()) {
            callback = null;
            return null;
        }

        // The URL depends on mainSetType, which defaults to 1 but is always replaced by the
        // constructor argument.
        String url = ThemeUriUtils.getInstance().getResMainSetIdUri(mainSetType);
        ThemeLog.http("GetResMainSetIdTask", "layout info: url is "
                + url);
        // With no URL, no request is made and the callback receives null.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        String resultStr = NetworkUtilities.doGet(url, null);

        return parseMainSetIdResponse(resultStr);
    }

    private String parseMainSetIdResponse(String responStr) {
        try {

            // A blank response or the literal "e" gives null. Any exception, including one from a
            // null response, is also caught and gives null.
            if (TextUtils.isEmpty(responStr.trim())
                    || "e".equals(responStr)) {
                return null;
            }
            String result = parse(responStr);
            ThemeLog.v("GetResMainSetIdTask", "get mainsetId result = " + result + ", responStr=" + responStr);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    protected final void onPostExecute(String result) {
        // The callback is skipped once the task is cancelled and is dropped afterwards, so it
        // fires at most once.
        if (!isCancelled() && callback != null) {
            callback.updateResult(result);
        }
        callback = null;
    }

    public final void resetCallback() {
        callback = null;
    }

    public final String parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return "";
        }

        JSONObject jSObject = null;
        try {
            jSObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }

        String stat = jSObject.optString("stat");
        // Only stat "200" is accepted. For example, {"stat":"200","data":{"contentId":"a1"}}
        // returns "a1", while stat "500" returns "".
        if (stat == null || !"200".equals(stat)) {
            ThemeLog.v("GetResMainSetIdTask", "parse data is incomplete, return.");
            return "";
        }
        JSONObject dataJson = jSObject.optJSONObject("data");
        if (dataJson == null) {
            return "";
        }
        // optString yields "" when contentId is absent, so a success reply without it also gives
        // an empty string.
        return dataJson.optString("contentId");
    }

    public interface MainSetIdCallback {
        void updateResult(String result);
    }
}
