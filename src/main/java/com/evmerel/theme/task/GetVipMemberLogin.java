/*
 * Fetches VIP login data in the background with a GET that passes 3000 as an extra argument, then
 * decrypts and parses it. On the main thread, code 200 goes to updateVipRelateInfo and anything
 * else, including null, goes to updateVipError. A widget update is then requested through
 * BusinessAbilityHelper. When the network is down, an empty LogInVipData goes to the error path.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.common.LogInVipData;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeUriUtils;

import app.account.BusinessAbilityHelper;

public class GetVipMemberLogin extends AsyncTask<String, String, LogInVipData> {
    private static final String TAG = "GetVipMemberLogin";
    private Callbacks mCallbacks = null;
    private int SUCCESS = 200;

    public GetVipMemberLogin() {}

    @Override
    public LogInVipData doInBackground(String... params) {
        if (isCancelled()) {
            mCallbacks = null;
            return null;
        }
        if (!CommonUtils2.getInstance().isSupportVip()) {
            return null;
        }
        // Stays null when VIP is unsupported or the URI is empty, and that null is passed to
        // updateVipError.
        LogInVipData logInVipData = null;
        String vipMemberLoginUri = ThemeUriUtils.getInstance().getVipMemberLoginUri();
        if (TextUtils.isEmpty(vipMemberLoginUri)) {
            return null;
        } else {
            // 是否联网
            if (!NetworkUtilities.isNetworkDisConnect()) {
                    String loginStr = NetworkUtilities.doGet(vipMemberLoginUri,null,3000);
                    loginStr = ThemeUriUtils.getInstance().decryptSeckeysdkResponse(loginStr);
                    logInVipData = JsonParserUtils.getLoginVipData(loginStr);
            } else {
                // The state is queried again; if the network came back between the two checks, the
                // result stays null.
                if (NetworkUtilities.isNetworkDisConnect()) {
                    logInVipData = new LogInVipData();
                }
            }
        }
        return logInVipData;
    }

    @Override
    public void onPostExecute(LogInVipData loginVipData) {
        // onPostExecute calls the callback with no null check, so setCallbacks must be given a
        // non-null callback before the task finishes unless it has been cancelled.
        if (loginVipData != null
                && loginVipData.getCode() == SUCCESS) {
            mCallbacks.updateVipRelateInfo(loginVipData);
        } else {
            mCallbacks.updateVipError(loginVipData);
        }
        BusinessAbilityHelper.updateWidget();
    }


    /**
     * Cancelling first keeps onPostExecute from running, since setCallbacks(null) would leave it
     * no callback.
     */
    public void realeaseCallBack() {
        if (!isCancelled()) {
            cancel(true);
        }
        setCallbacks(null);
    }

    public interface Callbacks {
        void updateVipRelateInfo(LogInVipData loginVipData);
        void updateVipError(LogInVipData loginVipData);
    }

    public void setCallbacks(Callbacks callbacks) {
        mCallbacks = callbacks;
    }

}
