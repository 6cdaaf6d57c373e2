/*
 * Fetches the best membership package price, copies its fields into the shared static
 * OptimalVipPriceBean, and reports price, original price and id to the callback. The constructors
 * set either the timeout flag or the callback, so setCallback is needed to combine them.
 * doInBackground returns the raw encrypted response, or an empty string when offline.
 * onPostExecute decrypts and parses it, and any path that does not reach a successful price update
 * reports updateMembershipError.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.bean.OptimalVipPriceBean;
import com.evmerel.theme.common.BusinessConstants;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.download.LogHelper;

import org.json.JSONObject;

public class GetMembershipPriceTask extends AsyncTask<String, String, String> {
    public interface Callback {
        void updateMembershipPrice(int price, int price2, int id);

        void updateMembershipError();
    }

    private Callback mCallback;
    private static final String TAG = "GetMembershipPriceTask";
    /**
     * When true, the request passes a 2000 timeout argument to doGet; otherwise the default doGet
     * overload is used.
     */
    public boolean isNeedTimeOut = false;
    public GetMembershipPriceTask(boolean isNeedTimeOut) {
        this.isNeedTimeOut = isNeedTimeOut;
    }

    public GetMembershipPriceTask(Callback callback) {
        mCallback = callback;
    }

    public GetMembershipPriceTask() {
    }

    @Override
    public String doInBackground(String... contents) {
        // The error is reported here from the background thread; the callback is then cleared, so
        // onPostExecute does not report it a second time.
        if (isCancelled() || !CommonUtils2.getInstance().isSupportVip()) {
            if (mCallback != null) {
                mCallback.updateMembershipError();
            }
            mCallback = null;
            return "";
        }
        ThemeLog.d(TAG, "GetMembershipPriceTask doInBackground");
        String responseStr = "";
        // Offline leaves the response empty, which onPostExecute reports as an error.
        if (!NetworkUtilities.isNetworkDisConnect()) {
            String uriStr = ThemeUriUtils.getInstance().getMembershipPackageUrl();
            if (isNeedTimeOut)
                responseStr = NetworkUtilities.doGet(uriStr, null, 2000);
            else
                responseStr = NetworkUtilities.doGet(uriStr, null);
            LogHelper.logHttp("GetMembershipPriceTask url=", uriStr, TAG);
        }
        LogHelper.logHttp("GetMembershipPriceTask responseStr=", responseStr, TAG);
        return responseStr;
    }

    @Override
    public void onPostExecute(String s) {
        super.onPostExecute(s);
        ThemeLog.http(TAG, "GetMembershipPriceTask onPostExecute=" + s);
        if (!TextUtils.isEmpty(s)) {
            try {
                s = ThemeUriUtils.getInstance().decryptSeckeysdkResponse(s);
                ThemeLog.http(TAG, "onPostExecute: responseData == " + s);
                JSONObject jObject = new JSONObject(s);
                JSONObject obj = jObject.optJSONObject("data");
                // The shared bean is updated only when a callback is attached; with no callback
                // nothing is stored and the error report below is skipped as well.
                if (obj != null && mCallback != null) {
                    int price = obj.optInt("initialPrice");
                    int id = obj.optInt("id");
                    int originalPrice = obj.optInt("initialOriginalPrice");
                    String title = obj.optString("title");
                    int mFirstDuration = obj.optInt("firstDuration");
                    int mFirstDurationType = obj.optInt("firstDurationType");
                    int mSubscribeDurationType = obj.optInt("subscribeDurationType");
                    // Writes go to the single static bean, so each successful run overwrites the
                    // values left by the previous one.
                    OptimalVipPriceBean mOptimalVipPriceBean = BusinessConstants.sOptimalVipPriceBean;
                    mOptimalVipPriceBean.setPrice(price);
                    // A literal "null" title, which optString returns for a JSON null, is stored
                    // as an empty title.
                    if (TextUtils.equals("null", title)) {
                        mOptimalVipPriceBean.setTitle("");
                    }else {
                        mOptimalVipPriceBean.setTitle(title);
                    }
                    mOptimalVipPriceBean.setFirstDuration(mFirstDuration);
                    mOptimalVipPriceBean.setFirstDurationType(mFirstDurationType);
                    mOptimalVipPriceBean.setSubscribeDurationType(mSubscribeDurationType);
                    mCallback.updateMembershipPrice(price, originalPrice, id);
                    // Returning here keeps the error callback below from also firing after a
                    // successful update.
                    return;
                }
            } catch (Exception e) {
                ThemeLog.http(TAG, "e = : " + e.getMessage());
            }
        }
        if (mCallback != null) {
            mCallback.updateMembershipError();
        }
    }

    public void resetCallbacks() {
        mCallback = null;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }
}
