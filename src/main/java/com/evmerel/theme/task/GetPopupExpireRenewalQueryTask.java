/*
 * Fetches popup data on renewal and expiry and hands the parsed PopupExpireRenewalBean to one
 * registered Callback. doInBackground returns nothing when offline, otherwise the raw GET body.
 * onPostExecute decrypts that body and parses it with Gson on the main thread. Any exception
 * during that step is caught and logged, and the callback is skipped. setCallback and
 * resetCallbacks attach and detach the single listener.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.task.bean.PlanData;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.download.LogHelper;
import com.google.gson.Gson;

import java.io.Serializable;

public class GetPopupExpireRenewalQueryTask extends AsyncTask<String, String, String> {

    private static final String TAG = "GetPopupExpireRenewalQueryTask";
    public static final int AUTO_RENEWAL_MONTH = 2;
    public static final int AUTO_RENEWAL_DAY = 1;
    public static final int NO_AUTO_RENEWAL = -1;

    public interface Callback {
        void updatePopupExpireRenewal(PopupExpireRenewalBean bean);
    }

    private Callback mCallback;

    public GetPopupExpireRenewalQueryTask() {
    }

    @Override
    public String doInBackground(String... strings) {
        // A null result makes onPostExecute skip parsing, so an offline run produces no callback.
        if (NetworkUtilities.isNetworkDisConnect()) {
            return null;
        }
        String url;
        String responseStr;
        url = ThemeUriUtils.getInstance().getPopupExpireRenewalQuery();
        // The body is returned still encrypted; onPostExecute decrypts it.
        responseStr = NetworkUtilities.doGet(url, null);
        LogHelper.logHttp("responseStr = ", responseStr, TAG);
        return responseStr;
    }


    @Override
    public void onPostExecute(String respose) {
        super.onPostExecute(respose);
        ThemeLog.http(TAG, "GetMembershipPriceTask onPostExecute=" + respose);
        if (!TextUtils.isEmpty(respose)) {
            // Exceptions from decryption or from Gson are caught here, so a bad reply is only
            // logged and never reaches the callback.
            try {
                String responseData = ThemeUriUtils.getInstance().decryptSeckeysdkResponse(respose);
                Gson gson = new Gson();
                PopupExpireRenewalBean bean = gson.fromJson(responseData, PopupExpireRenewalBean.class);
                // A null bean, for example from an empty decrypted string, or a missing callback
                // ends without notification.
                if (bean != null && mCallback != null) {
                    mCallback.updatePopupExpireRenewal(bean);
                }
                // Runs after the callback, so the logged data is what the listener has already
                // received.
                ThemeLog.http(TAG, "onPostExecute: responseData == " + responseData);
            } catch (Exception e) {
                ThemeLog.http(TAG, "e = : "+e.getMessage());
            }
        }

    }

    /**
     * Lets the host detach, so a result still in flight is parsed but delivered to nobody.
     */
    public void resetCallbacks() {
        mCallback = null;
    }

    public void setCallback(Callback mCallback) {
        this.mCallback = mCallback;
    }


    /**
     * Gson fills the private fields by name. The message key lands in message even though its
     * accessors are named getMsg and setMsg.
     */
    public static class PopupExpireRenewalBean  implements Serializable {
        private int code;
        private PopupExpireRenewalData data;
        private String message;

        public int getCode() {
            return code;
        }

        public PopupExpireRenewalData getData() {
            return data;
        }

        public String getMsg() {
            return message;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setData(PopupExpireRenewalData data) {
            this.data = data;
        }

        public void setMsg(String message) {
            this.message = message;
        }
        
        /**
         * Payload under the data key. Fields absent from the JSON stay null, or false for
         * continueRequest.
         */
        public static class PopupExpireRenewalData  implements Serializable {
            private MemberInformationQuery.MemberData memberInfo;
            private PlanData plan;
            private boolean continueRequest;

            public MemberInformationQuery.MemberData getMemberInfo() {
                return memberInfo;
            }

            public PlanData getPlan() {
                return plan;
            }
            
            public boolean isContinueRequest() {
                return continueRequest;
            }
            public void setContinueRequest(boolean continueRequest) {  this.continueRequest = continueRequest; }
            public void setMemberInfo(MemberInformationQuery.MemberData memberInfo) {
                this.memberInfo = memberInfo;
            }
            
            public void setPlan(PlanData plan) {
                this.plan = plan;
            }
        }
    }
}
