/*
 * Requests the first-gift offer using the privilege token stored in shared preferences, then
 * decrypts and parses the reply into a FirstGiftInfo. The result is passed to the callback on the
 * UI thread, which gets null when the device is offline.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.payment.utils.JsonParseUtils;
import com.evmerel.theme.splash.FirstGiftInfo;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeUriUtils;

public class GetFirstGiftTask extends AsyncTask<String, String, FirstGiftInfo>{

    private static final String TAG = "GetFirstGiftTask";

    public interface Callback {
        public void getGiftResource(FirstGiftInfo mFirstGiftInfo);
    }

    private Callback mCallback;

    public GetFirstGiftTask(Callback callback) {
        mCallback = callback;
    }

    @Override
    public FirstGiftInfo doInBackground(String... params) {
        if (isCancelled()) {
            mCallback = null;
            return null;
        }
        if (NetworkUtilities.isNetworkDisConnect()) {
            return null;
        }

        // An unset token falls back to an empty string, which is still passed to the URI builder.
        String privilegeToken = SharedPrefUtils.getStringSPValue("coldstart_privilegeToken","");
        String url = ThemeUriUtils.getInstance().getFirstGiftUri(1, 20, privilegeToken);
        ThemeLog.http(TAG, "url is "+ url);
        String response = NetworkUtilities.doPost(url);
        return JsonParseUtils.getFirstGift(ThemeUriUtils.getInstance().decryptSeckeysdkResponse(response));
    }

    @Override
    public void onPostExecute(FirstGiftInfo firstGiftInfo) {
        super.onPostExecute(firstGiftInfo);
        if (mCallback != null) {
            mCallback.getGiftResource(firstGiftInfo);
        }
    }
}
