/*
 * Fetches cold-start settings with a POST to the URL given as the first argument, decrypts the
 * reply, and builds a ColdStartInfo from its data object. The info is kept in a field rather than
 * returned, since doInBackground always returns null. onPostExecute hands that field to the
 * callback on the UI thread. The callback therefore receives null whenever the device is offline,
 * the reply is empty or has no data, or parsing throws.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.splash.ColdStartInfo;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.download.LogHelper;

import org.json.JSONObject;

public class GetColdStartTask extends AsyncTask<String, String, String> {
    public static final String TAG = "GetColdStratTask";
    private ColdStartInfo mColdStartInfo = null;
    private ColdStartCallBack coldStratCallBack;

    public void setColdStartCallBack(ColdStartCallBack coldStratCallBack) {
        this.coldStratCallBack = coldStratCallBack;
    }

    public interface ColdStartCallBack {
        void getColdStart(ColdStartInfo coldStartInfo);
    }

    @Override
    public String doInBackground(String... args) {
        if (!NetworkUtilities.isNetworkDisConnect()) {
            String responseStr = NetworkUtilities.doPost(args[0]);
            LogHelper.logHttp("doInBackground: responseStr = ", responseStr, TAG);
            try {
                String decryptResponse = ThemeUriUtils.getInstance().decryptSeckeysdkResponse(responseStr);
                ThemeLog.http(TAG, "doInBackground: " + decryptResponse);

                if (!TextUtils.isEmpty(decryptResponse)) {
                    JSONObject jsonObj = new JSONObject(decryptResponse);
                    // isNull is true both when data is absent and when it is JSON null, so either
                    // case leaves mColdStartInfo null.
                    if (!jsonObj.isNull("data")) {
                        JSONObject dataObj = jsonObj.getJSONObject("data");
                        // optInt gives 0 for an absent key, so a missing coldstart reads as false
                        // and a missing version as 0.
                        int coldstart = dataObj.optInt("coldstart");
                        int version = dataObj.optInt("version");
                        // On a pad the server version is replaced by 1. For example, a reply with
                        // version 3 yields 3 on a phone and 1 on a pad.
                        if (CommonUtils2.getInstance().isPad()) {
                            version = 1;
                        }
                        String privilegeToken = dataObj.optString("privilegeToken");
                        mColdStartInfo = new ColdStartInfo();
                        mColdStartInfo.setColdstart(coldstart == 1);
                        mColdStartInfo.setVersion(version);
                        mColdStartInfo.setPrivilegeToken(privilegeToken);
                    }
                }
            } catch (Exception e) {
                ThemeLog.httpe(TAG, " err :", e);
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        ThemeLog.i(TAG, "onPostExecute: ");
        if (coldStratCallBack != null) {
            coldStratCallBack.getColdStart(mColdStartInfo);
        }
    }
}
