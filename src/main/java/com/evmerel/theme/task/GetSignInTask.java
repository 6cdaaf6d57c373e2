/*
 * Checks point sign-in status and chooses the next UI step. doInBackground POSTs to the status URI
 * and parses the reply into mSignInInfo. It returns the marker "30030" when the user has already
 * signed, the sign page URL when not, and an empty or null value otherwise. onPostExecute reads
 * that value together with mSignInInfo and calls updateHasSigned or startSignHtmlActivity.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.point.SignInInfo;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;

public class GetSignInTask  extends AsyncTask<String, String, String> {
    private static final String TAG = "GetSignInTask";

    public interface Callbacks {
        void startSignHtmlActivity(String signHtmlUrl);
        void updateSignFail(String error);
        void updateHasSigned(String result,SignInInfo info);
        void updatePopUpLayout(SignInInfo info);
    }

    // 积分签到信息
    private SignInInfo mSignInInfo = null;


    private Callbacks mCallbacks;

    public GetSignInTask(Callbacks callbacks) {
        mCallbacks = callbacks;
    }

    public void resetCallbacks() {
        mCallbacks = null;
    }


    @Override
    public String doInBackground(String... strings) {
        if(isCancelled()) {
            mCallbacks = null;
            return "";
        }
        if(NetworkUtilities.isNetworkDisConnect()){
            ThemeLog.d(TAG, "network is disconnect!");
            return "";
        }
        String statusurl = ThemeUriUtils.getInstance().getPointSignStatusUri();
        ThemeLog.http(TAG,"statusurl is ---" + statusurl);
        String statusResponseStr = NetworkUtilities.doPost(statusurl);
        mSignInInfo = JsonParserUtils.getSignStatus(statusResponseStr,true);
        ThemeLog.d(TAG,"statusResponseStr ===" + statusResponseStr);
        // The string "30030" is an in-band marker that onPostExecute compares against to tell this
        // case apart from a URL.
        if((mSignInInfo != null && mSignInInfo.getHasSigned())) {
            return "30030";
        }else if(mSignInInfo != null && !mSignInInfo.getHasSigned()){
            if(!TextUtils.isEmpty(mSignInInfo.getSignUrl()) ) {
                return mSignInInfo.getSignUrl();
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(String signUrl){
        super.onPostExecute(signUrl);
        if(isCancelled()) {
            mCallbacks = null;
            return;
        }
        // Empty or null results, including the cancelled and disconnected paths, produce no
        // callback at all.
        if(mCallbacks != null && !TextUtils.isEmpty(signUrl)) {
            if(mSignInInfo == null){
                mCallbacks.updateSignFail("");
            }else{
                if(signUrl.equals("30030")){
                    mCallbacks.updateHasSigned("30030",mSignInInfo);
                }else {
                    // 启动webview,参数为签到的网页地址
                    mCallbacks.startSignHtmlActivity(signUrl);
                }
            }

        }
    }

}
