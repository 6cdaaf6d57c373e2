/*
 * Fetches member card text from a URL given as the first execute argument, on a background thread.
 * It reports the result to a callback as success or error, depending on the code field. When
 * offline, or when VIP is unsupported, it skips the request and returns an empty
 * MemberCopyWritingFromServer, which goes through the same code check. Callbacks are attached only
 * through setCallbacks and must be set before the task finishes for anything to be delivered.
 */
package com.evmerel.theme.mine.task;

import com.evmerel.theme.utils.CommonUtils2;
import android.os.AsyncTask;

import com.evmerel.theme.common.MemberCopyWritingFromServer;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.StringBuilderUtils;

public class GetMemberShipCardManagementTask extends AsyncTask<String, String, MemberCopyWritingFromServer> {

    public interface Callbacks{
        public void updateMemberCopyWritingFromServerInfo(MemberCopyWritingFromServer data);
        public void updateMemberCopyWritingFromServerError(MemberCopyWritingFromServer data);
    }
    private static final String TAG = "GetMemberShipCardManagementTask";
    private Callbacks mCallbacks = null;
    /**
     * Compared with the code of the result object. Only an exact "200" counts as success.
     */
    private String  SUCCESS  = "200";

    @Override
    public MemberCopyWritingFromServer doInBackground(String... params) {

        MemberCopyWritingFromServer memberScorecopyWritingObject = null;
        String requestUrl = "";
        String responseStr = "";
        // 已联网并且支持会员
        if (!NetworkUtilities.isNetworkDisConnect() && CommonUtils2.getInstance().isSupportVip()) {
            // The URL is read only on this path, so offline runs ignore the arguments.
            requestUrl = params[0];
            ThemeLog.http(TAG, "request url = " + requestUrl);
            responseStr = NetworkUtilities.doGet(requestUrl, null);
            // The parser works on the decrypted text, while the first log line shows the raw
            // response.
            String responseData = ThemeUriUtils.getInstance().decryptSeckeysdkResponse(responseStr);
            ThemeLog.http(TAG, "response str = " + responseStr);

            memberScorecopyWritingObject = JsonParserUtils.getMemberCopyWritingFromServer(responseData);
            logging.LogHelper.logConcat("responseData str = ", responseData, TAG);
        }else{
            // An object is returned instead of null so that onPostExecute still reaches a
            // callback. It goes to the error callback unless its code equals "200".
            memberScorecopyWritingObject = new MemberCopyWritingFromServer();
        }

        return memberScorecopyWritingObject;
    }

    @Override
    public void onPostExecute(MemberCopyWritingFromServer data) {
        // A null result triggers neither callback.
        if ( data != null && data.getCode() != null && data.getCode().equals(SUCCESS)) {
            // 有数据并且成功
            if (mCallbacks != null) {
                mCallbacks.updateMemberCopyWritingFromServerInfo(data);
            }
        }else if(data != null){
            if (mCallbacks != null) {
                mCallbacks.updateMemberCopyWritingFromServerError(data);
            }
        }

    }

    /**
     * Cancels the task if it has not been cancelled and detaches the callback. cancel(true) may
     * interrupt the background thread, and a cancelled AsyncTask calls onCancelled rather than
     * onPostExecute.
     */
    public void realeaseCallBack(){
        if(!isCancelled()){
            cancel(true);
        }
        setCallbacks(null);
    }

    public void setCallbacks(Callbacks mCallbacks) {
        this.mCallbacks = mCallbacks;
    }
}
