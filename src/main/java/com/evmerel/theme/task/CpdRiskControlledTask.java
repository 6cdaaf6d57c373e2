/*
 * Runs a pre-redeem risk check for one ThemeItem in the background. It posts to a URL built from
 * the item, decrypts the reply, and fills riskPreRedeemBean with the CPD status, status and
 * message. onPostExecute hands that bean to the callback on the UI thread, and the callback is
 * cleared after delivery or cancellation.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;

import com.evmerel.theme.download.LogHelper;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.cpd.bean.RiskPreRedeemBean;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;

public class CpdRiskControlledTask extends AsyncTask<String, String, String> {
    private final String TAG = "CpdRiskControlledTask";

    public interface Callbacks {
        void onclickFreeRedemptionButton(RiskPreRedeemBean riskPreRedeemBean);
    }

    private Callbacks mCallbacks = null;

    private ThemeItem mThemeItem;
    /**
     * The same instance is delivered even when the network is down, so its fields then keep their
     * default values.
     */
    private RiskPreRedeemBean riskPreRedeemBean = new RiskPreRedeemBean();

    public CpdRiskControlledTask(ThemeItem themeItem) {
        mThemeItem = themeItem;
    }

    public void setCallbacks(Callbacks data) {
        mCallbacks = data;
    }

    /**
     * Has the same effect as setCallbacks.
     */
    public void setCallback(Callbacks data) {
        mCallbacks = data;
    }

    @Override
    public String doInBackground(String... params) {
        if (isCancelled()) {
            mCallbacks = null;
            return null;
        }
        if (NetworkUtilities.isNetworkDisConnect()) {
            return null;
        }
        String url = ThemeUriUtils.getInstance().getGoldPreRedeemUri(mThemeItem);
        String responseStr = NetworkUtilities.doPost(url);
        // Decryption comes before logging and parsing, so the logs show decrypted text.
        responseStr = ThemeUriUtils.getInstance().decryptSeckeysdkResponse(responseStr);
        ThemeLog.http(TAG,TAG +" : url is "+url);
        ThemeLog.http(TAG,TAG +" : responseStr is "+responseStr);

        riskPreRedeemBean.setCpdStatu(JsonParserUtils.getCPDResponsestatus(responseStr));
        riskPreRedeemBean.setmStatus(JsonParserUtils.getResponsestatus(responseStr));
        riskPreRedeemBean.setmMsg(JsonParserUtils.getResponseMsg(responseStr));
        return null;
    }

    @Override
    public void onPostExecute(String responseStr) {
        if (isCancelled()) {
            mCallbacks = null;
            return;
        }
        if (mCallbacks != null) {
            mCallbacks.onclickFreeRedemptionButton(riskPreRedeemBean);
        } else {
            LogHelper.logHttp("onPostExecute error responseStr: ", responseStr, TAG);
        }
        mCallbacks = null;
    }
}
