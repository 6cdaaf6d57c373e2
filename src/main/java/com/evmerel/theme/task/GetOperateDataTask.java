/*
 * Posts a request built from a theme item and a VIP flag, decrypts the reply, and parses it into
 * mOperateDateVo on the worker thread. mStatus carries the parse outcome from doInBackground to
 * onPostExecute. That method reports either operateData with the filled object or
 * getOperateDataFail, then clears the callback so it fires at most once.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;

import com.evmerel.theme.common.OperateDateVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.download.LogHelper;

public class GetOperateDataTask extends AsyncTask<String, String, String> {

    private static final String TAG = "GetOperateDataTask";

    public interface Callbacks {
        void operateData(Object object);
        void getOperateDataFail();
    }
    private Callbacks mCallback;
    private boolean isVipUser;
    private ThemeItem mThemeItem;
    /**
     * Final and created with the task, so it is never null. It is filled in place by JsonParserUtils.
     */
    private final OperateDateVo mOperateDateVo = new OperateDateVo();
    private boolean mStatus;

    public GetOperateDataTask(ThemeItem themeItem,boolean isVipUser) {
        mThemeItem = themeItem;
        this.isVipUser = isVipUser;
    }

    @Override
    public String doInBackground(String... strings) {

        String url;
        String responseStr;
        if (NetworkUtilities.isNetworkDisConnect()) {
            // With mStatus false, an offline run is reported through getOperateDataFail rather
            // than skipped silently.
            mStatus = false;
            return null;
        }
        url = ThemeUriUtils.getInstance().getGetOperateDataUri(mThemeItem,isVipUser);
        responseStr = NetworkUtilities.doPost(url);
        responseStr = ThemeUriUtils.getInstance().decryptSeckeysdkResponse(responseStr);
        LogHelper.logHttp("doInBackground: responseStr == ", responseStr, TAG);
        // The parser fills mOperateDateVo in place, and its boolean return decides which callback
        // method runs.
        mStatus = JsonParserUtils.getAnalyzeOperateData(mOperateDateVo, responseStr);
        // Returns null because the result travels through mOperateDateVo and mStatus, not through
        // the AsyncTask result.
        return null;
    }

    @Override
    public void onPostExecute(String respose) {
        super.onPostExecute(respose);
        // A cancelled task clears its callback without reporting success or failure.
        if (isCancelled()) {
            mCallback = null;
            return;
        }
        if (mCallback != null) {
            if (mStatus) {
                if (mOperateDateVo != null) {
                    mCallback.operateData(mOperateDateVo);
                }
            } else {
                mCallback.getOperateDataFail();
            }
        }
        mCallback = null;
    }

    /**
     * Must be called before the task finishes. The callback is cleared after one delivery.
     */
    public void setCallbacks(Callbacks callbacks) {
        this.mCallback = callbacks;
    }
}
