/*
 * Reports the gifts a new user selected by sending the task arguments, together with the stored
 * privilege token, as a GET request. It then maps the stat code of the decrypted reply to a result
 * number for the callback. A stat of 200 maps to 1 and the already-accepted code to 2. Any other
 * code, a missing stat, an empty reply or unparsable JSON maps to 3.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeUriUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GetGiftsReportTask extends AsyncTask<String, String, Integer> {

    private static final String TAG = "GetFirstGiftTask";
    public static final String STAT = "stat";
    private static final String SUCCESS = "200";
    //领取过福利包的状态
    private static final String FAILED_HAVE_ACCEPTED = "30082";

    private boolean isSuccess = false;

    private Callback mCallback;

    public GetGiftsReportTask(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        public void getGiftsReportState(int isSuccess);
    }

    // 返回值：1 领取成功，2 已经领取过，3 领取失败
    @Override
    public Integer doInBackground(String... params) {
        if (isCancelled()) {
            mCallback = null;
            return null;
        }
        // Cancellation, missing arguments and no network return null instead of one of the three
        // codes.
        if (params == null || params.length < 1) {
            return null;
        }
        if (NetworkUtilities.isNetworkDisConnect()) {
            return null;
        }
        String privilegeToken = SharedPrefUtils.getStringSPValue("coldstart_privilegeToken","");
        // All arguments are handed to the URI builder as one array.
        String url = ThemeUriUtils.getInstance().generateNewUserSelectedGiftsReportUri(params, privilegeToken);
        ThemeLog.http(TAG, "NewUserSelectedGiftsReportUri is " + url);
        String response = NetworkUtilities.doGet(url, null);
        String result = ThemeUriUtils.getInstance().decryptSeckeysdkResponse(response);
        if (TextUtils.isEmpty(result)){
            return 3;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has(STAT)) {
                // The code is compared as text, so a reply like {"stat":"30082"} gives 2 and
                // {"stat":"500"} gives 3.
                String code = jsonObject.getString(STAT);
                ThemeLog.d(TAG, "GetGiftsReportTask  result:stat code is " + code);
                if (TextUtils.equals(code, SUCCESS)) {
                    return 1;
                } else if (TextUtils.equals(code, FAILED_HAVE_ACCEPTED)){
                    return 2;
                }else{
                    return 3;
                }
            }else {
                return 3;
            }
        }catch (JSONException e) {
            // The log line includes the raw response as received, before decryption.
            ThemeLog.httpe(TAG,  "getGiftsReportTask exec " +e.getMessage()+", json:"+response);
            return 3;
        }
    }

    @Override
    public void onPostExecute(Integer status) {
        super.onPostExecute(status);
        if (mCallback != null) {
            mCallback.getGiftsReportState(status);
        }
    }
}
