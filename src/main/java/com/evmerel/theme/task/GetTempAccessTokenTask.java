/*
 * Fetches a temporary access token for one ThemeItem: it builds the URL from the item, sends a
 * GET, decrypts the reply through ThemeUriUtils and parses it into a TempAccessBean. The Callbacks
 * are not a constructor argument, so setCallbacks must be called before the task finishes, or the
 * result reaches no one.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.download.LogHelper;
import com.evmerel.theme.common.TempAccessBean;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;

public class GetTempAccessTokenTask extends AsyncTask<String, Integer, TempAccessBean> {
    private static final String TAG = "GetTempAccessTokenTask";
    private ThemeItem mThemeItem;
    private Callbacks mCallback;

    public interface Callbacks {
        void getTempAccessToken(TempAccessBean tempAccessTokenBean);
    }

    public GetTempAccessTokenTask (ThemeItem item) {
        mThemeItem = item;
    }

    @Override
    public TempAccessBean doInBackground(String... strings) {
        // A null item, an empty URL, a null response or a null decryption result all end with null
        // delivered to the callback.
        if (mThemeItem == null) {
            ThemeLog.d(TAG, "item is null");
            return null;
        }
        String url = ThemeUriUtils.getInstance().getTempAccessTokenUrl(mThemeItem);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String responseStr = NetworkUtilities.doGet(url, null);
        LogHelper.logHttp("doInBackground: GetTempAccessTask responseStr= ", responseStr, TAG);
        if (responseStr != null) {
            responseStr = ThemeUriUtils.getInstance().decryptSeckeysdkResponse(responseStr);
        }
        if (responseStr != null) {
            return JsonParserUtils.getTempAccessToken(responseStr);
        }
        return null;
    }

    @Override
    public void onPostExecute(TempAccessBean result) {
        super.onPostExecute(result);
        if (mCallback != null) {
            mCallback.getTempAccessToken(result);
        }
    }

    public void setCallbacks(Callbacks callback) {
        mCallback = callback;
    }
}
