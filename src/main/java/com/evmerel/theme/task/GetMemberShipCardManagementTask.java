/*
 * Fetches membership-card copywriting from a server in the background and reports it to a callback
 * as success or error. doInBackground takes the request URL as params[0], downloads it with a GET,
 * decrypts the response and parses it into a MemberCopyWritingFromServer. onPostExecute routes the
 * result by its code. Callbacks are set only through setCallbacks, and realeaseCallBack cancels
 * the task and detaches them.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;

import com.evmerel.theme.common.MemberCopyWritingFromServer;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.CommonUtils2;

public class GetMemberShipCardManagementTask extends AsyncTask<String, String, MemberCopyWritingFromServer> {
    private static final String TAG = "GetMemberShipCardManagementTask";

    private Callbacks mCallbacks = null;
    private String SUCCESS = "200";

    public interface Callbacks {
        public void updateMemberCopyWritingFromServerInfo(MemberCopyWritingFromServer memberCopyWritingFromServer);

        void updateMemberCopyWritingFromServerError(MemberCopyWritingFromServer memberCopyWritingFromServer);
    }

    @Override
    public MemberCopyWritingFromServer doInBackground(String... params) {
        MemberCopyWritingFromServer responseData = null;
        // Without a network connection or VIP support no request is made and a new object is
        // returned, still routed by its code below.
        if(!NetworkUtilities.isNetworkDisConnect() && CommonUtils2.getInstance().isSupportVip()) {
            String url = params[0];
            ThemeLog.http(TAG, "request url = " + url);
            String responseStr = NetworkUtilities.doGet(url, null);
            String decryptData = ThemeUriUtils.getInstance().decryptSeckeysdkResponse(responseStr); ThemeLog.http(TAG, "response str = "+responseStr);
            responseData = JsonParserUtils.getMemberCopyWritingFromServer(decryptData);
            ThemeLog.http(TAG, "responseData str = "+decryptData);
        }else{
            responseData = new MemberCopyWritingFromServer();
        }

        return responseData;
    }

    @Override
    public void onPostExecute(MemberCopyWritingFromServer memberCopyWritingFromServer) {
        // Code "200" goes to the info callback, any other or null code to the error callback, and
        // a null result to neither.
        if(memberCopyWritingFromServer != null && memberCopyWritingFromServer.getCode() != null && memberCopyWritingFromServer.getCode().equals(SUCCESS)){
            if(mCallbacks != null){
                mCallbacks.updateMemberCopyWritingFromServerInfo(memberCopyWritingFromServer);
            }
        }else if(memberCopyWritingFromServer != null){
            if(mCallbacks != null){
                mCallbacks.updateMemberCopyWritingFromServerError(memberCopyWritingFromServer);
            }
        }
    }

    public void realeaseCallBack() {
        if (!isCancelled()) {
            // cancel(true) may interrupt the running request; clearing the callbacks afterwards
            // stops any later delivery.
            cancel(true);
        }
        setCallbacks(null);
    }

    public void setCallbacks(Callbacks callbacks) {
        this.mCallbacks = callbacks;
    }
}
