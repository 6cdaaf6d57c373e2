/*
 * Asks the server whether a proposed font name may be used and reports the outcome through a
 * callback. doInBackground posts the name to the check URL, turns the response into a Boolean and
 * stores the error code in a field. onPostExecute then reads that field to pick a toast string
 * resource for a rejected name. The callback gets either a valid notice or the code plus that
 * resource id.
 */
package com.evmerel.theme.makefont;

import android.os.AsyncTask;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;

public class CheckFontNameTask extends AsyncTask {
    public String fontName;
    public String errorCode;
    public CheckFontNameCallback callback;

    public CheckFontNameTask(String name, CheckFontNameCallback callbackTarget) {
        fontName = name;
        callback = callbackTarget;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        String requestUrl = ThemeUriUtils.getInstance().getAiFontCheckNameUrl(fontName);
        String responseStr = NetworkUtilities.doPost(requestUrl, null);
        JsonParserUtils.preCheckResponse(responseStr, ThemeApp.getInstance().getTopActivity());
        // Any error code other than "200" leaves this false, so every non-200 response counts as
        // an invalid name.
        Boolean isOk = false;
        errorCode = JsonParserUtils.getResponseErrCode(responseStr);
        if ("200".equals(errorCode)) {
            isOk = JsonParserUtils.getResponseIsNameValid(responseStr);
        } else if ("10000".equals(errorCode)) {
            isOk = false;
        }
        return isOk;
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);
        boolean isOk = (Boolean) result;
        ThemeLog.d("CheckFontNameTask", "onPostExecute-result=" + result + ", errcode=" + errorCode);
        int toastResId = 0;
        if (isOk) {
            toastResId = 0;

        } else {
            // A "200" response whose validity flag is false gets the same toast as "30051": the
            // name is taken.
            if ("30051".equals(errorCode)) {
                toastResId = R.string.diy_name_repeated;
            } else if ("200".equals(errorCode)) {
                toastResId = R.string.diy_name_repeated;
            } else if ("10000".equals(errorCode)) {
                toastResId = R.string.make_font_server_error_toast;
            } else {
                // Any other code falls back to the generic commit-failed toast.
                toastResId = R.string.make_font_commit_failed_toast;
            }

        }
        // With no callback the check still runs, but its result is dropped.
        if (callback != null) {
            if (isOk) {
                callback.onNameValid();
            } else {
                callback.onNameInvalid(errorCode, toastResId);
            }
        }

    }

    public interface CheckFontNameCallback {
        public void onNameValid();

        public void onNameInvalid(String errorCode, int toastResId);
    }
}
